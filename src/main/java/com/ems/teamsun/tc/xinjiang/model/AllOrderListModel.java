/*
 * Holds the order list reply: response wraps data, a list of orders, each with its type name,
 * number, creation date and user name.
 */
package com.ems.teamsun.tc.xinjiang.model;

import java.util.List;

/**
 * The user's orders: {"response":{"data":[{"orderTypeName","orderNo","createDate","userName"}]}}.
 */
public class AllOrderListModel {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {

        /**
         * Stays null unless it is set or filled from a reply that carries a data list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * It has getters only, so its values come from whatever fills the fields directly.
         */
        public static class DataBean {

            private String orderTypeName;
            private String orderNo;
            private String createDate;
            private String userName;

            public String getOrderTypeName() {
                return orderTypeName;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
