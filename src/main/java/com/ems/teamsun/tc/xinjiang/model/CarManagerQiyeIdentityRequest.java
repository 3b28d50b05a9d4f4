/*
 * Carries a company's application, such as a mortgage release, through its flow. Unlike the
 * business requests, it does not extend CarManagerRequest, so it has no ID card block or images
 * and is not among the models CarManagerVetifyFragment creates. Every field is a String, the fee
 * and the order number included.
 */
package com.ems.teamsun.tc.xinjiang.model;

/**
 * 企业证明 / release of a mortgage: the company's application.
 * The screens of the flow fill it and hand it on through MyApplication.saveModel/getModel;
 * the net tasks send it.
 */
public class CarManagerQiyeIdentityRequest {

    private String company;
    private String car;
    private String ownerPhone;
    /**
     * The recipient fields repeat those of CarManagerRequest under the same names, but the two
     * classes share no type, so code written for one cannot take the other.
     */
    private String receiveLinker;
    private String receiveMobilePhone;
    private String receiveDistCode;
    private String receiveAdrs;
    /**
     * The fee is kept as text, so any arithmetic must parse it first.
     */
    private String costFee;
    private String orderNo;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getReceiveLinker() {
        return receiveLinker;
    }

    public void setReceiveLinker(String receiveLinker) {
        this.receiveLinker = receiveLinker;
    }

    public String getReceiveMobilePhone() {
        return receiveMobilePhone;
    }

    public void setReceiveMobilePhone(String receiveMobilePhone) {
        this.receiveMobilePhone = receiveMobilePhone;
    }

    public String getReceiveDistCode() {
        return receiveDistCode;
    }

    public void setReceiveDistCode(String receiveDistCode) {
        this.receiveDistCode = receiveDistCode;
    }

    public String getReceiveAdrs() {
        return receiveAdrs;
    }

    public void setReceiveAdrs(String receiveAdrs) {
        this.receiveAdrs = receiveAdrs;
    }

    public String getCostFee() {
        return costFee;
    }

    public void setCostFee(String costFee) {
        this.costFee = costFee;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
