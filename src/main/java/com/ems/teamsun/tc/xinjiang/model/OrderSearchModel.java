/*
 * Holds an order's detail in three nested levels, each declared Serializable, because Java
 * serialization of the Intent extra walks the whole graph and fails at any member that is not
 * Serializable. Every value is a String, which keeps the graph serializable without further work.
 */
package com.ems.teamsun.tc.xinjiang.model;

import java.io.Serializable;

/**
 * The detail of an order of any business but 6年免检: {"response":{"data":{..}}}. It travels in
 * an Intent (extra "other"). The fees are numeric strings, or null before they are fixed.
 */
public class OrderSearchModel implements Serializable {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Must keep implementing Serializable; dropping it, or adding a field of a non-serializable
     * type at any level, makes writing the model into the Intent fail at run time.
     */
    public static class ResponseBean implements Serializable {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private String auditStatus;
            private String userName;
            private String receiveLinker;
            private String receiveMobilePhone;
            private String receiveAdrs;
            /**
             * createDate is kept as the server's string, with no parsing or format check.
             */
            private String createDate;
            /**
             * costFee and postFee are parsed by the reader, never here; a null fee must be checked
             * first, since Double.parseDouble(null) throws NullPointerException. Example: "12.5"
             * and "10" parse and add to 22.5.
             */
            private String costFee;
            private String postFee;
            // The rest of what the order holds, read back when the order is modified.
            private String idCardNo, idCardName, idCardSex, idCardBirthDate, idCardRegisterAdrs, idCardExpiryStart,
                    idCardExpiryEnd, licensePlateType, licensePlateNo, isVisaView, receiveDistCode, receiveDistName,
                    nationality, delayType, reason, isCredit, tempLicenseType, isOverdue, clientSignature, idCardBefore,
                    idCardBack, faceRecogn, drivingFaceRecogn, drivingLicense, oldDrivingLicense, drivingBodyCertificate,
                    passportInfoPhoto, passportSignPhoto, enlistProof, passportVisa, residentBefore, residentBack,
                    oldLicence, factoryCertificate;

            public String getAuditStatus() {
                return auditStatus;
            }

            public String getUserName() {
                return userName;
            }

            public String getReceiveLinker() {
                return receiveLinker;
            }

            public String getReceiveMobilePhone() {
                return receiveMobilePhone;
            }

            public String getReceiveAdrs() {
                return receiveAdrs;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getCostFee() {
                return costFee;
            }

            public String getPostFee() {
                return postFee;
            }
        }
    }
}
