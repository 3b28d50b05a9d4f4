/*
 * Every value is reached through two wrapper levels, so a reader calls getResponse().getData() and
 * must check each step for null before reading a number. The innermost DataBean exposes getters
 * only, and nothing in this class assigns its fields, so any field left unassigned keeps Java's
 * default null. It holds the union of image kinds across the businesses, one String each, and a
 * kind a given reply does not carry stays null.
 */
package com.ems.teamsun.tc.xinjiang.model;

/**
 * The reply to a create-order method: {"response":{"data":{"orderNo", <file numbers>}}}. The
 * server gives one file number per image of the business; the create task uploads each image
 * under its number. Each business has its own subclass, because bus subscribers match the class.
 */
public class CreateOrderModel {

    /**
     * Null until set, so getResponse().getData() throws NullPointerException when nothing has
     * filled it.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Adds one level and holds only data, so the class shape follows the nesting of the reply.
     */
    public static class ResponseBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String orderNo;
            /**
             * clientSignature, idCardBefore and the fields below each hold one image's file
             * number; the getters have no fallback, so a kind the reply lacks comes back null.
             */
            private String clientSignature;
            private String idCardBefore;
            private String idCardBack;
            private String faceRecogn;
            /**
             * Kept apart from faceRecogn, so a single reply may carry both face numbers without
             * one overwriting the other.
             */
            private String drivingFaceRecogn;
            /**
             * drivingLicense and oldDrivingLicense are distinct numbers; the first shares its
             * name, but not its type, with the Bitmap drivingLicense of the driver request
             * classes.
             */
            private String drivingLicense;
            private String oldDrivingLicense;
            private String drivingBodyCertificate;
            private String passportInfoPhoto;
            private String passportSignPhoto;
            private String enlistProof;
            private String residentBefore;
            private String residentBack;
            private String oldLicence;
            private String factoryCertificate;
            private String passportVisa;

            public String getOrderNo() {
                return orderNo;
            }

            public String getClientSignature() {
                return clientSignature;
            }

            public String getIdCardBefore() {
                return idCardBefore;
            }

            public String getIdCardBack() {
                return idCardBack;
            }

            public String getFaceRecogn() {
                return faceRecogn;
            }

            public String getDrivingFaceRecogn() {
                return drivingFaceRecogn;
            }

            public String getDrivingLicense() {
                return drivingLicense;
            }

            public String getOldDrivingLicense() {
                return oldDrivingLicense;
            }

            public String getDrivingBodyCertificate() {
                return drivingBodyCertificate;
            }

            public String getPassportInfoPhoto() {
                return passportInfoPhoto;
            }

            public String getPassportSignPhoto() {
                return passportSignPhoto;
            }

            public String getEnlistProof() {
                return enlistProof;
            }

            public String getResidentBefore() {
                return residentBefore;
            }

            public String getResidentBack() {
                return residentBack;
            }

            public String getOldLicence() {
                return oldLicence;
            }

            public String getFactoryCertificate() {
                return factoryCertificate;
            }

            public String getPassportVisa() {
                return passportVisa;
            }
        }
    }
}
