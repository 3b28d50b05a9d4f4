/*
 * Carries the extra fields of one licence-cancellation application on top of the shared request
 * base: a delivery address, two images as Bitmaps and the file numbers the server assigned. Every
 * field is a private value behind a plain getter and setter that neither checks nor converts, so
 * an unset field reads null.
 */
package com.ems.teamsun.tc.xinjiang.model.newbusinessModle;

import android.graphics.Bitmap;

import com.ems.teamsun.tc.xinjiang.model.CarManagerRequest;

/**
 * 驾驶证注销: the driving licence cancelled.
 * The screens of the flow fill it and hand it on through MyApplication.saveModel/getModel;
 * the net tasks send it.
 * The Bitmaps are the images; a String named after an image is the file number the server
 * gave it.
 */
public class CarManagerlicenseLogout extends CarManagerRequest {

    private String receiveAdrs;
    /**
     * Though its name lacks Img, this field is a Bitmap, and its setter keeps the given reference
     * rather than a copy.
     */
    private Bitmap drivingFaceRecogn;
    /**
     * Here oldDrivingLicenseImg is the Bitmap and oldDrivingLicenseImgNo its file number, the
     * reverse of the renewal request, where oldDrivingLicenseImg holds the file number.
     */
    private Bitmap oldDrivingLicenseImg;
    /**
     * The Befroe spelling carries into getIdCardBefroeNo and setIdCardBefroeNo, so callers must
     * match it exactly.
     */
    private String idCardBefroeNo;
    private String idCardBackNo;
    private String faceRecognNo;
    private String signImgNo;
    private String drivingFaceImgNo;
    private String oldDrivingLicenseImgNo;

    public String getReceiveAdrs() {
        return receiveAdrs;
    }

    public void setReceiveAdrs(String receiveAdrs) {
        this.receiveAdrs = receiveAdrs;
    }

    public Bitmap getDrivingFaceRecogn() {
        return drivingFaceRecogn;
    }

    public void setDrivingFaceRecogn(Bitmap drivingFaceRecogn) {
        this.drivingFaceRecogn = drivingFaceRecogn;
    }

    public Bitmap getOldDrivingLicenseImg() {
        return oldDrivingLicenseImg;
    }

    public void setOldDrivingLicenseImg(Bitmap oldDrivingLicenseImg) {
        this.oldDrivingLicenseImg = oldDrivingLicenseImg;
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

    public String getFaceRecognNo() {
        return faceRecognNo;
    }

    public void setFaceRecognNo(String faceRecognNo) {
        this.faceRecognNo = faceRecognNo;
    }

    public String getSignImgNo() {
        return signImgNo;
    }

    public void setSignImgNo(String signImgNo) {
        this.signImgNo = signImgNo;
    }

    public String getDrivingFaceImgNo() {
        return drivingFaceImgNo;
    }

    public void setDrivingFaceImgNo(String drivingFaceImgNo) {
        this.drivingFaceImgNo = drivingFaceImgNo;
    }

    public String getOldDrivingLicenseImgNo() {
        return oldDrivingLicenseImgNo;
    }

    public void setOldDrivingLicenseImgNo(String oldDrivingLicenseImgNo) {
        this.oldDrivingLicenseImgNo = oldDrivingLicenseImgNo;
    }
}
