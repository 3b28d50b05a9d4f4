package com.ems.teamsun.tc.xinjiang.model;

import android.graphics.Bitmap;

/**
 * 换领机动车行驶证: the vehicle licence exchanged. Here oldDrivingLicense is the
 * image and oldDrivingLicenseImg its file number.
 * The screens of the flow fill it and hand it on through MyApplication.saveModel/getModel;
 * the net tasks send it.
 * The Bitmaps are the images; a String named after an image is the file number the server
 * gave it.
 */
public class CarManagerChangeCarliceselRequest extends CarManagerVehicleRequest {

    private String receiveAdrs;
    private Bitmap drivingLicenseImg;
    private Bitmap faceRecognImg;
    private Bitmap oldDrivingLicense;
    private String drivingLicenseNo;
    private String faceRecognNo;
    private String oldDrivingLicenseImg;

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

    public Bitmap getFaceRecognImg() {
        return faceRecognImg;
    }

    public void setFaceRecognImg(Bitmap faceRecognImg) {
        this.faceRecognImg = faceRecognImg;
    }

    public Bitmap getOldDrivingLicense() {
        return oldDrivingLicense;
    }

    public void setOldDrivingLicense(Bitmap oldDrivingLicense) {
        this.oldDrivingLicense = oldDrivingLicense;
    }

    public String getDrivingLicenseNo() {
        return drivingLicenseNo;
    }

    public void setDrivingLicenseNo(String drivingLicenseNo) {
        this.drivingLicenseNo = drivingLicenseNo;
    }

    public String getFaceRecognNo() {
        return faceRecognNo;
    }

    public void setFaceRecognNo(String faceRecognNo) {
        this.faceRecognNo = faceRecognNo;
    }

    public String getOldDrivingLicenseImg() {
        return oldDrivingLicenseImg;
    }

    public void setOldDrivingLicenseImg(String oldDrivingLicenseImg) {
        this.oldDrivingLicenseImg = oldDrivingLicenseImg;
    }
}
