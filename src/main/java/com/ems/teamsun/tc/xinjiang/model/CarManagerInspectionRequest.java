package com.ems.teamsun.tc.xinjiang.model;

import android.graphics.Bitmap;

/**
 * 补领检验合格标志: a lost inspection mark replaced.
 * The screens of the flow fill it and hand it on through MyApplication.saveModel/getModel;
 * the net tasks send it.
 * The Bitmaps are the images; a String named after an image is the file number the server
 * gave it.
 */
public class CarManagerInspectionRequest extends CarManagerVehicleRequest {

    private String receiveAdrs;
    private Bitmap drivingImg;
    private String drivingImgNo;
    private String faceRecognNo;

    public String getReceiveAdrs() {
        return receiveAdrs;
    }

    public void setReceiveAdrs(String receiveAdrs) {
        this.receiveAdrs = receiveAdrs;
    }

    public Bitmap getDrivingImg() {
        return drivingImg;
    }

    public void setDrivingImg(Bitmap drivingImg) {
        this.drivingImg = drivingImg;
    }

    public String getDrivingImgNo() {
        return drivingImgNo;
    }

    public void setDrivingImgNo(String drivingImgNo) {
        this.drivingImgNo = drivingImgNo;
    }

    public String getFaceRecognNo() {
        return faceRecognNo;
    }

    public void setFaceRecognNo(String faceRecognNo) {
        this.faceRecognNo = faceRecognNo;
    }
}
