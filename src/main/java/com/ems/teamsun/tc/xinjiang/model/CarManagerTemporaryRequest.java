package com.ems.teamsun.tc.xinjiang.model;

import android.graphics.Bitmap;

/**
 * 核发新车临时牌照: a temporary plate for a new car.
 * The screens of the flow fill it and hand it on through MyApplication.saveModel/getModel;
 * the net tasks send it.
 * The Bitmaps are the images; a String named after an image is the file number the server
 * gave it.
 */
public class CarManagerTemporaryRequest extends CarManagerRequest {

    private String tempLicenseType;
    private String receiveAdrs;
    private Bitmap factoryCertificateImg;
    private String idCardBefroeNo;
    private String idCardBackNo;
    private String signImgNo;
    private String faceRecognNo;
    private String factoryCertificateNo;

    public String getTempLicenseType() {
        return tempLicenseType;
    }

    public void setTempLicenseType(String tempLicenseType) {
        this.tempLicenseType = tempLicenseType;
    }

    public String getReceiveAdrs() {
        return receiveAdrs;
    }

    public void setReceiveAdrs(String receiveAdrs) {
        this.receiveAdrs = receiveAdrs;
    }

    public Bitmap getFactoryCertificateImg() {
        return factoryCertificateImg;
    }

    public void setFactoryCertificateImg(Bitmap factoryCertificateImg) {
        this.factoryCertificateImg = factoryCertificateImg;
    }

    public String getIdCardBefroeNo() {
        return idCardBefroeNo;
    }

    public void setIdCardBefroeNo(String idCardBefroeNo) {
        this.idCardBefroeNo = idCardBefroeNo;
    }

    public String getIdCardBackNo() {
        return idCardBackNo;
    }

    public void setIdCardBackNo(String idCardBackNo) {
        this.idCardBackNo = idCardBackNo;
    }

    public String getSignImgNo() {
        return signImgNo;
    }

    public void setSignImgNo(String signImgNo) {
        this.signImgNo = signImgNo;
    }

    public String getFaceRecognNo() {
        return faceRecognNo;
    }

    public void setFaceRecognNo(String faceRecognNo) {
        this.faceRecognNo = faceRecognNo;
    }

    public String getFactoryCertificateNo() {
        return factoryCertificateNo;
    }

    public void setFactoryCertificateNo(String factoryCertificateNo) {
        this.factoryCertificateNo = factoryCertificateNo;
    }
}
