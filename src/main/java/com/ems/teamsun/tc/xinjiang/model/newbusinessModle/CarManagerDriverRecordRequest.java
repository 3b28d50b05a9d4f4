/*
 * Holds a record-statement application: the isCredit flag and delivery address, one Bitmap for the
 * driving licence, and five server file numbers, of which only drivingLicenseNo has a matching
 * Bitmap here. Setters store what they get, null included, and getters return the same references;
 * the class is abstract, so only a subclass is filled.
 */
package com.ems.teamsun.tc.xinjiang.model.newbusinessModle;

import android.graphics.Bitmap;

import com.ems.teamsun.tc.xinjiang.model.CarManagerRequest;

/**
 * A statement drawn from the driver's record (开具证明). The Bitmaps are the images; a String
 * named after an image is the file number the server gave it.
 */
public abstract class CarManagerDriverRecordRequest extends CarManagerRequest {

    /**
     * A String, not a boolean; its values are not checked here, so the encoding is up to the code
     * that sets it.
     */
    private String isCredit;
    private String receiveAdrs;
    /**
     * Its number goes in drivingLicenseNo once the server has given it; the Bitmap is kept
     * alongside.
     */
    private Bitmap drivingLicense;
    private String idCardBefroeNo;
    private String idCardBackNo;
    private String signImgNo;
    private String drivingLicenseNo;
    private String faceRecognNo;

    public String getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(String isCredit) {
        this.isCredit = isCredit;
    }

    public String getReceiveAdrs() {
        return receiveAdrs;
    }

    public void setReceiveAdrs(String receiveAdrs) {
        this.receiveAdrs = receiveAdrs;
    }

    public Bitmap getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(Bitmap drivingLicense) {
        this.drivingLicense = drivingLicense;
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
