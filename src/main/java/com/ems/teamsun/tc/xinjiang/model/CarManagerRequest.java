/*
 * Holds the fields every business application shares, as a base that CarManagerLicenceRequest and
 * the vehicle requests extend. Being abstract, it is only ever created as a subclass.
 * CarManagerVetifyFragment creates one by reflection and fills the user name, the ID card fields
 * and the two ID card photos before saving it. The recipient, fees, order number and remaining
 * images stay null until other code sets them. Every value is a String except the four Bitmaps.
 */
package com.ems.teamsun.tc.xinjiang.model;

import android.graphics.Bitmap;

/**
 * What every business application holds: the applicant and the ID card, the recipient and fees,
 * the signed agreement and the order. The screens of a flow fill one and hand it on through
 * MyApplication.saveModel/getModel; the net tasks send it.
 */
public abstract class CarManagerRequest {

    /**
     * Taken from the logged-in User, not from the form.
     */
    private String userName;
    private String idCardNo;
    private String idCardName;
    /**
     * Set to 男 or 女 from the sex radio buttons.
     */
    private String idCardSex;
    /**
     * The birth and expiry dates are the trimmed text as typed; nothing here parses or checks
     * them.
     */
    private String idCardBirthDate;
    private String idCardRegisterAdrs;
    private String idCardExpiryStart;
    private String idCardExpiryEnd;
    /**
     * isVisaView and isAllCome are flags held as Strings, and this class gives them no set of
     * allowed values.
     */
    private String isVisaView;
    private String receiveLinker;
    private String receiveMobilePhone;
    /**
     * The district code and name are separate fields; setting one does not update the other.
     */
    private String receiveDistCode;
    private String receiveDistName;
    /**
     * Fees are Strings, so they keep whatever format they arrived in and must be parsed before any
     * sum.
     */
    private String postFee;
    private String costFee;
    private String orderNo;
    private String isAllCome;
    /**
     * Front and back of the ID card, taken with the camera on the identity screen; both are
     * non-null once that screen has saved the model.
     */
    private Bitmap identityImgZheng;
    private Bitmap identityImgFan;
    private Bitmap identityImgBan;
    private Bitmap signAgreementImg;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public String getIdCardSex() {
        return idCardSex;
    }

    public void setIdCardSex(String idCardSex) {
        this.idCardSex = idCardSex;
    }

    public String getIdCardBirthDate() {
        return idCardBirthDate;
    }

    public void setIdCardBirthDate(String idCardBirthDate) {
        this.idCardBirthDate = idCardBirthDate;
    }

    public String getIdCardRegisterAdrs() {
        return idCardRegisterAdrs;
    }

    public void setIdCardRegisterAdrs(String idCardRegisterAdrs) {
        this.idCardRegisterAdrs = idCardRegisterAdrs;
    }

    public String getIdCardExpiryStart() {
        return idCardExpiryStart;
    }

    public void setIdCardExpiryStart(String idCardExpiryStart) {
        this.idCardExpiryStart = idCardExpiryStart;
    }

    public String getIdCardExpiryEnd() {
        return idCardExpiryEnd;
    }

    public void setIdCardExpiryEnd(String idCardExpiryEnd) {
        this.idCardExpiryEnd = idCardExpiryEnd;
    }

    public String getIsVisaView() {
        return isVisaView;
    }

    public void setIsVisaView(String isVisaView) {
        this.isVisaView = isVisaView;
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

    public String getReceiveDistName() {
        return receiveDistName;
    }

    public void setReceiveDistName(String receiveDistName) {
        this.receiveDistName = receiveDistName;
    }

    public String getPostFee() {
        return postFee;
    }

    public void setPostFee(String postFee) {
        this.postFee = postFee;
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

    public String getIsAllCome() {
        return isAllCome;
    }

    public void setIsAllCome(String isAllCome) {
        this.isAllCome = isAllCome;
    }

    public Bitmap getIdentityImgZheng() {
        return identityImgZheng;
    }

    public void setIdentityImgZheng(Bitmap identityImgZheng) {
        this.identityImgZheng = identityImgZheng;
    }

    public Bitmap getIdentityImgFan() {
        return identityImgFan;
    }

    public void setIdentityImgFan(Bitmap identityImgFan) {
        this.identityImgFan = identityImgFan;
    }

    public Bitmap getIdentityImgBan() {
        return identityImgBan;
    }

    public void setIdentityImgBan(Bitmap identityImgBan) {
        this.identityImgBan = identityImgBan;
    }

    public Bitmap getSignAgreementImg() {
        return signAgreementImg;
    }

    public void setSignAgreementImg(Bitmap signAgreementImg) {
        this.signAgreementImg = signAgreementImg;
    }
}
