package com.ems.teamsun.tc.xinjiang.model;

import android.graphics.Bitmap;

/**
 * 换领机动车号牌: the number plate exchanged.
 * The screens of the flow fill it and hand it on through MyApplication.saveModel/getModel;
 * the net tasks send it.
 * The Bitmaps are the images; a String named after an image is the file number the server
 * gave it.
 */
public class CarManagerRenewalRequest extends CarManagerVehicleRequest {

    private Bitmap oldlicenceImg;
    private Bitmap drivingImg;
    private String oldLicence;
    private String drivingImgNo;

    public Bitmap getOldlicenceImg() {
        return oldlicenceImg;
    }

    public void setOldlicenceImg(Bitmap oldlicenceImg) {
        this.oldlicenceImg = oldlicenceImg;
    }

    public Bitmap getDrivingImg() {
        return drivingImg;
    }

    public void setDrivingImg(Bitmap drivingImg) {
        this.drivingImg = drivingImg;
    }

    public String getOldLicence() {
        return oldLicence;
    }

    public void setOldLicence(String oldLicence) {
        this.oldLicence = oldLicence;
    }

    public String getDrivingImgNo() {
        return drivingImgNo;
    }

    public void setDrivingImgNo(String drivingImgNo) {
        this.drivingImgNo = drivingImgNo;
    }
}
