package com.ems.teamsun.tc.xinjiang.model;

/**
 * The fees of an order type: {"response":{"postFee","costFee"}}, numeric strings; the fees sit in
 * response itself, with no data level.
 */
public class QueryMoneyModel {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {

        private String postFee;
        private String costFee;

        public String getPostFee() {
            return postFee;
        }

        public String getCostFee() {
            return costFee;
        }
    }
}
