/*
 * Nests the quote under response and data; the inner class has getters only, and payFee and payNo
 * are both Strings, so the fee is parsed by whoever reads it and either may be null.
 */
package com.ems.teamsun.tc.xinjiang.model;

/**
 * The quote of a company's application: {"response":{"data":{"payFee","payNo"}}}; payNo is the
 * order to pay.
 */
public class PublicApplyPayModle {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String payFee;
            /**
             * Null when unset, which leaves no order to pay.
             */
            private String payNo;

            public String getPayFee() {
                return payFee;
            }

            public String getPayNo() {
                return payNo;
            }
        }
    }
}
