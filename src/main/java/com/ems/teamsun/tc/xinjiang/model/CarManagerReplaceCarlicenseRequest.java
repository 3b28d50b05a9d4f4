package com.ems.teamsun.tc.xinjiang.model;

import android.graphics.Bitmap;

/**
 * 补领机动车行驶证: a lost vehicle licence replaced.
 * The screens of the flow fill it and hand it on through MyApplication.saveModel/getModel;
 * the net tasks send it.
 * The Bitmaps are the images; a String named after an image is the file number the server
 * gave it.
 */
public class CarManagerReplaceCarlicenseRequest extends CarManagerVehicleRequest {

    private String receiveAdrs;
    private Bitmap drivingLicenseImg;
    private Bitmap faceRecognImg;
    private String drivingLicenseNo;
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

    public Bitmap getFaceRecognImg() {
        return faceRecognImg;
    }

    public void setFaceRecognImg(Bitmap faceRecognImg) {
        this.faceRecognImg = faceRecognImg;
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
}
