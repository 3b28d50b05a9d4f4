/*
 * Holds the car list of a company application, with setters at both levels, so an instance can be
 * built and filled in code as well as read.
 */
package com.ems.teamsun.tc.xinjiang.model;

import java.util.List;

/**
 * The cars of a company's application: {"cars":[{"car","authType"}]}.
 */
public class SaveMeseegeModle {

    /**
     * Null until set; a new instance has no empty list ready to add to.
     */
    private List<DataBean> cars;

    public List<DataBean> getCars() {
        return cars;
    }

    public void setCars(List<DataBean> cars) {
        this.cars = cars;
    }

    public static class DataBean {

        private String car;
        private String authType;

        public String getCar() {
            return car;
        }

        public void setCar(String car) {
            this.car = car;
        }

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }
    }
}
