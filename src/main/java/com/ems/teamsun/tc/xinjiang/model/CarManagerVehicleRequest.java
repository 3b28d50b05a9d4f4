/*
 * Carries the vehicle part of an application as plain stored values: plate type and number, the
 * delivery phone and address, the two sides of the residence permit as Bitmaps, and five Strings
 * for uploaded images. Every setter stores exactly what it is given, null included, and every
 * getter returns that same reference, so nothing is validated or copied. The class is abstract, so
 * only a subclass can be created and filled.
 */
package com.ems.teamsun.tc.xinjiang.model;

import android.graphics.Bitmap;

/**
 * An application for a vehicle: its plate, the residence permit, and the file numbers the server
 * gave the ID card, permit and signature images.
 */
public abstract class CarManagerVehicleRequest extends CarManagerRequest {

    /**
     * Stored as an opaque string; nothing ties it to licensePlateNo, so the two may be set in
     * either order and either may stay null.
     */
    private String licensePlateType;
    private String licensePlateNo;
    private String receiveLinkMobile;
    private String receivetAddr;
    /**
     * A Bitmap reference shared with the caller; recycling it elsewhere also leaves this field
     * holding a recycled image.
     */
    private Bitmap residencePermitImg;
    private Bitmap residencePermitImgFan;
    /**
     * The misspelling is part of the accessor names, so renaming the field alone leaves
     * getIdCardBefroe and setIdCardBefroe as they are.
     */
    private String idCardBefroe;
    private String idCardBack;
    private String permitBefore;
    private String permitBack;
    private String signImg;

    public String getLicensePlateType() {
        return licensePlateType;
    }

    public void setLicensePlateType(String licensePlateType) {
        this.licensePlateType = licensePlateType;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public String getReceiveLinkMobile() {
        return receiveLinkMobile;
    }

    public void setReceiveLinkMobile(String receiveLinkMobile) {
        this.receiveLinkMobile = receiveLinkMobile;
    }

    public String getReceivetAddr() {
        return receivetAddr;
    }

    public void setReceivetAddr(String receivetAddr) {
        this.receivetAddr = receivetAddr;
    }

    public Bitmap getResidencePermitImg() {
        return residencePermitImg;
    }

    public void setResidencePermitImg(Bitmap residencePermitImg) {
        this.residencePermitImg = residencePermitImg;
    }

    public Bitmap getResidencePermitImgFan() {
        return residencePermitImgFan;
    }

    public void setResidencePermitImgFan(Bitmap residencePermitImgFan) {
        this.residencePermitImgFan = residencePermitImgFan;
    }

    public String getIdCardBefroe() {
        return idCardBefroe;
    }

    public void setIdCardBefroe(String idCardBefroe) {
        this.idCardBefroe = idCardBefroe;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getPermitBefore() {
        return permitBefore;
    }

    public void setPermitBefore(String permitBefore) {
        this.permitBefore = permitBefore;
    }

    public String getPermitBack() {
        return permitBack;
    }

    public void setPermitBack(String permitBack) {
        this.permitBack = permitBack;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }
}
