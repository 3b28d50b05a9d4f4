/*
 * Stores the deferred-exchange form as plain values: a reason, the delivery address, two Bitmaps
 * and six server file numbers, with every setter storing its argument as given and every getter
 * returning the same reference. It extends CarManagerRequest directly rather than
 * CarManagerDriverDelayRequest, so it has reason where that class has delayType, and the two are
 * not interchangeable.
 */
package com.ems.teamsun.tc.xinjiang.model.newbusinessModle;

import android.graphics.Bitmap;

import com.ems.teamsun.tc.xinjiang.model.CarManagerRequest;

/**
 * 延期换证: the exchange of the driving licence put off.
 * The screens of the flow fill it and hand it on through MyApplication.saveModel/getModel;
 * the net tasks send it.
 * The Bitmaps are the images; a String named after an image is the file number the server
 * gave it.
 */
public class CarManagerPostPoneChangRequest extends CarManagerRequest {

    /**
     * A free string; nothing here checks it or ties it to which images are set.
     */
    private String reason;
    private String receiveAdrs;
    private Bitmap drivingFaceImg;
    /**
     * Here the Bitmap carries the Img suffix and its number is passportVisaNo, not
     * passportVisaImgNo, so this pair follows a different pattern from drivingFaceImg and
     * drivingFaceImgNo.
     */
    private Bitmap passportVisaImg;
    private String idCardBefroeNo;
    private String idCardBackNo;
    private String signImgNo;
    /**
     * Kept apart from drivingFaceImgNo; only the latter has a Bitmap in this class.
     */
    private String faceRecognNo;
    private String drivingFaceImgNo;
    private String passportVisaNo;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReceiveAdrs() {
        return receiveAdrs;
    }

    public void setReceiveAdrs(String receiveAdrs) {
        this.receiveAdrs = receiveAdrs;
    }

    public Bitmap getDrivingFaceImg() {
        return drivingFaceImg;
    }

    public void setDrivingFaceImg(Bitmap drivingFaceImg) {
        this.drivingFaceImg = drivingFaceImg;
    }

    public Bitmap getPassportVisaImg() {
        return passportVisaImg;
    }

    public void setPassportVisaImg(Bitmap passportVisaImg) {
        this.passportVisaImg = passportVisaImg;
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

    public String getDrivingFaceImgNo() {
        return drivingFaceImgNo;
    }

    public void setDrivingFaceImgNo(String drivingFaceImgNo) {
        this.drivingFaceImgNo = drivingFaceImgNo;
    }

    public String getPassportVisaNo() {
        return passportVisaNo;
    }

    public void setPassportVisaNo(String passportVisaNo) {
        this.passportVisaNo = passportVisaNo;
    }
}
