/*
 * Nests the mail-track steps under response and then data; each step is a time and a text, both
 * Strings, readable through getters only.
 */
package com.ems.teamsun.tc.xinjiang.model;

import java.util.List;

/**
 * The track of an order's mail: {"response":{"data":[{"time","text"}]}}, one entry per step.
 */
public class OrderMailTrackModel {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {

        /**
         * Null until set, so a caller iterating it checks for null first rather than expecting an
         * empty list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String time;
            private String text;

            public String getTime() {
                return time;
            }

            public String getText() {
                return text;
            }
        }
    }
}
