/*
 * Carries the extra fields of one licence-exchange application on top of the shared request base:
 * a delivery address, an overdue flag, three images as Bitmaps and the server's file numbers for
 * the images. Each field is private and reached only through its plain getter and setter, with no
 * checks or conversions, so any field reads null until a screen sets it.
 */
package com.ems.teamsun.tc.xinjiang.model.newbusinessModle;

import android.graphics.Bitmap;

import com.ems.teamsun.tc.xinjiang.model.CarManagerRequest;

/**
 * 转入换证: a driving licence from another province exchanged.
 * The screens of the flow fill it and hand it on through MyApplication.saveModel/getModel;
 * the net tasks send it.
 * The Bitmaps are the images; a String named after an image is the file number the server
 * gave it.
 */
public class CarManagerShiftToChangeRequest extends CarManagerRequest {

    private String receiveAdrs;
    /**
     * Kept as a String, not a boolean, so whatever text the setter receives is stored and returned
     * unchanged.
     */
    private String isOverdue;
    /**
     * The Bitmap setters store the reference they are given, so this model and the screen that
     * produced an image share one Bitmap object.
     */
    private Bitmap driveFaceImg;
    private Bitmap oldDriveImg;
    private Bitmap bodyOkImg;
    /**
     * The misspelling Befroe is part of the getter and setter names too, so callers must use it
     * exactly as written.
     */
    private String idCardBefroeNo;
    private String idCardBackNo;
    private String signImgNo;
    private String driveFaceNo;
    private String oldDriveNo;
    /**
     * Despite its name this is a String, not an image; the body Bitmap itself is held in
     * bodyOkImg.
     */
    private String bodyImg;
    private String faceRecognNo;

    public String getReceiveAdrs() {
        return receiveAdrs;
    }

    public void setReceiveAdrs(String receiveAdrs) {
        this.receiveAdrs = receiveAdrs;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public Bitmap getDriveFaceImg() {
        return driveFaceImg;
    }

    public void setDriveFaceImg(Bitmap driveFaceImg) {
        this.driveFaceImg = driveFaceImg;
    }

    public Bitmap getOldDriveImg() {
        return oldDriveImg;
    }

    public void setOldDriveImg(Bitmap oldDriveImg) {
        this.oldDriveImg = oldDriveImg;
    }

    public Bitmap getBodyOkImg() {
        return bodyOkImg;
    }

    public void setBodyOkImg(Bitmap bodyOkImg) {
        this.bodyOkImg = bodyOkImg;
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

    public String getDriveFaceNo() {
        return driveFaceNo;
    }

    public void setDriveFaceNo(String driveFaceNo) {
        this.driveFaceNo = driveFaceNo;
    }

    public String getOldDriveNo() {
        return oldDriveNo;
    }

    public void setOldDriveNo(String oldDriveNo) {
        this.oldDriveNo = oldDriveNo;
    }

    public String getBodyImg() {
        return bodyImg;
    }

    public void setBodyImg(String bodyImg) {
        this.bodyImg = bodyImg;
    }

    public String getFaceRecognNo() {
        return faceRecognNo;
    }

    public void setFaceRecognNo(String faceRecognNo) {
        this.faceRecognNo = faceRecognNo;
    }
}
