/*
 * Holds a deferred driving-licence application as pairs: a Bitmap for each image taken on the
 * device and a String ending in No for the number the server gave that image, plus four numbers
 * (ID card front and back, signature, face) whose images are not held here. Nothing links a Bitmap
 * to its number, so the number can be set only after the server has given it, and keeping a pair
 * matched is up to the caller. Setters store what they get, null included, and getters return the
 * same references.
 */
package com.ems.teamsun.tc.xinjiang.model.newbusinessModle;

import android.graphics.Bitmap;

import com.ems.teamsun.tc.xinjiang.model.CarManagerRequest;

/**
 * A driving-licence matter put off (延期): the nationality, the reason (delayType) and the proofs
 * of being abroad or in the army. The Bitmaps are the images; a String named after an image is the
 * file number the server gave it.
 */
public abstract class CarManagerDriverDelayRequest extends CarManagerRequest {

    /**
     * nationality and delayType are free strings; neither is checked against the other or against
     * which proof images are set.
     */
    private String nationality;
    private String delayType;
    private String receiveAdrs;
    /**
     * Same name as the String drivingLicense in the create reply's DataBean, but a Bitmap here;
     * its number goes in drivingLicenseNo.
     */
    private Bitmap drivingLicense;
    /**
     * passportInfoPhoto, passportSignPhoto and enlistProof are each paired with the field of the
     * same name plus No.
     */
    private Bitmap passportInfoPhoto;
    private Bitmap passportSignPhoto;
    private Bitmap enlistProof;
    /**
     * Paired with drivingFaceImgNo; the separate faceRecognNo below has no Bitmap in this class.
     */
    private Bitmap drivingFaceImg;
    /**
     * Misspelt as in the other request classes; the accessors carry the same spelling, so a rename
     * must change all three names.
     */
    private String idCardBefroeNo;
    private String idCardBackNo;
    private String signImgNo;
    private String drivingLicenseNo;
    private String passportInfoPhotoNo;
    private String passportSignPhotoNo;
    private String enlistProofNo;
    /**
     * faceRecognNo and drivingFaceImgNo are two distinct face numbers; setting one in place of the
     * other mismatches the pairs.
     */
    private String faceRecognNo;
    private String drivingFaceImgNo;

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getDelayType() {
        return delayType;
    }

    public void setDelayType(String delayType) {
        this.delayType = delayType;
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

    public Bitmap getPassportInfoPhoto() {
        return passportInfoPhoto;
    }

    public void setPassportInfoPhoto(Bitmap passportInfoPhoto) {
        this.passportInfoPhoto = passportInfoPhoto;
    }

    public Bitmap getPassportSignPhoto() {
        return passportSignPhoto;
    }

    public void setPassportSignPhoto(Bitmap passportSignPhoto) {
        this.passportSignPhoto = passportSignPhoto;
    }

    public Bitmap getEnlistProof() {
        return enlistProof;
    }

    public void setEnlistProof(Bitmap enlistProof) {
        this.enlistProof = enlistProof;
    }

    public Bitmap getDrivingFaceImg() {
        return drivingFaceImg;
    }

    public void setDrivingFaceImg(Bitmap drivingFaceImg) {
        this.drivingFaceImg = drivingFaceImg;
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

    public String getPassportInfoPhotoNo() {
        return passportInfoPhotoNo;
    }

    public void setPassportInfoPhotoNo(String passportInfoPhotoNo) {
        this.passportInfoPhotoNo = passportInfoPhotoNo;
    }

    public String getPassportSignPhotoNo() {
        return passportSignPhotoNo;
    }

    public void setPassportSignPhotoNo(String passportSignPhotoNo) {
        this.passportSignPhotoNo = passportSignPhotoNo;
    }

    public String getEnlistProofNo() {
        return enlistProofNo;
    }

    public void setEnlistProofNo(String enlistProofNo) {
        this.enlistProofNo = enlistProofNo;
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
}
