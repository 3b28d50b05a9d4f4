/*
 * Adds to the applicant block what the driving licence businesses share. That is the delivery
 * address, the new licence photo as a Bitmap and, as Strings, the file numbers of the ID card
 * sides, the signature and the face check. CarManagerLossRequest adds nothing to it. The damage,
 * expiry and overage requests add the old licence image, and the overage request also adds a body
 * check image.
 */
package com.ems.teamsun.tc.xinjiang.model;

import android.graphics.Bitmap;

/**
 * A driving licence replaced (遗失, 损毁, 期满, 超龄): the new licence photo and the file numbers
 * the server gave the ID card, licence and signature images.
 */
public abstract class CarManagerLicenceRequest extends CarManagerRequest {

    private String receiveAdrs;
    private Bitmap drivingLicenseImg;
    /**
     * idCardBefroe and idCardBack hold numbers, not images; the ID card Bitmaps themselves are in
     * CarManagerRequest.
     */
    private String idCardBefroe;
    private String idCardBack;
    private String signImg;
    private String dringImg;
    private String faceRecognNo;

    public String getReceiveAdrs() {
        return receiveAdrs;
    }

    public void setReceiveAdrs(String receiveAdrs) {
        this.receiveAdrs = receiveAdrs;
    }

    public Bitmap getDrivingLicenseImg() {
        return drivingLicenseImg;
    }

    public void setDrivingLicenseImg(Bitmap drivingLicenseImg) {
        this.drivingLicenseImg = drivingLicenseImg;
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

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getDringImg() {
        return dringImg;
    }

    public void setDringImg(String dringImg) {
        this.dringImg = dringImg;
    }

    public String getFaceRecognNo() {
        return faceRecognNo;
    }

    public void setFaceRecognNo(String faceRecognNo) {
        this.faceRecognNo = faceRecognNo;
    }
}
