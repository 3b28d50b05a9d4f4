package com.ems.teamsun.tc.xinjiang.model;

import android.graphics.Bitmap;

/**
 * 期满换证: the driving licence renewed when it expires.
 * The screens of the flow fill it and hand it on through MyApplication.saveModel/getModel;
 * the net tasks send it.
 * The Bitmaps are the images; a String named after an image is the file number the server
 * gave it.
 */
public class CarManagerExpirationRequest extends CarManagerLicenceRequest {

    private Bitmap oldDrivingLicenseImg;
    private String oldDrivingImg;

    public Bitmap getOldDrivingLicenseImg() {
        return oldDrivingLicenseImg;
    }

    public void setOldDrivingLicenseImg(Bitmap oldDrivingLicenseImg) {
        this.oldDrivingLicenseImg = oldDrivingLicenseImg;
    }

    public String getOldDrivingImg() {
        return oldDrivingImg;
    }

    public void setOldDrivingImg(String oldDrivingImg) {
        this.oldDrivingImg = oldDrivingImg;
    }
}
