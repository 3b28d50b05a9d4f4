/*
 * Holds a 6年免检 order detail in three nested levels, each Serializable so the whole graph can be
 * written into the Intent extra, and every leaf is a String. Its names differ from
 * OrderSearchModel's for like values, receiveLinkMobile against receiveMobilePhone and receiveAddr
 * against receiveAdrs, so code that handles both kinds of order reads each through its own
 * getters.
 */
package com.ems.teamsun.tc.xinjiang.model;

import java.io.Serializable;

/**
 * The detail of a 6年免检 order: {"response":{"data":{..}}}. It travels in an Intent (extra "six").
 */
public class SixYearSearchModel implements Serializable {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Must stay Serializable at every level, or writing the detail into the Intent fails.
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

            private String licensePlateType;
            /**
             * Kept as a String exactly as given; no lookup of a district name is done here.
             */
            private String receiveDistCode;
            private String auditStatus;
            private String receiveLinker;
            private String receiveLinkMobile;
            private String receiveAddr;
            private String createDate;
            /**
             * Sender name and phone sit beside the receiver's; OrderSearchModel has no such pair.
             */
            private String sendLinker;
            private String sendLinkMobile;

            public String getLicensePlateType() {
                return licensePlateType;
            }

            public String getReceiveDistCode() {
                return receiveDistCode;
            }

            public String getAuditStatus() {
                return auditStatus;
            }

            public String getReceiveLinker() {
                return receiveLinker;
            }

            public String getReceiveLinkMobile() {
                return receiveLinkMobile;
            }

            public String getReceiveAddr() {
                return receiveAddr;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getSendLinker() {
                return sendLinker;
            }

            public String getSendLinkMobile() {
                return sendLinkMobile;
            }
        }
    }
}
