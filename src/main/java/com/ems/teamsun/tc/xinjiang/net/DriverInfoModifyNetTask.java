/*
 * Sends edited owner information to "xjgv.cgs.driver.info.modify", then posts the reply on RxBus
 * and uploads the five images again. Everything comes from the CarManagerDriverInfoRequest given
 * through setCarManagerDriverInfoRequest. It must be set before the task runs, because both
 * setBody and handlerResult read it. Unlike the create task, this request already carries the
 * orderNo and a file number for each image, so the uploads use those stored numbers and not values
 * from the server reply. The body leaves out the isVisaView, isCredit, postFee and costFee fields
 * that the create task sends.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverInfoRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改车主信息
 */
public class DriverInfoModifyNetTask extends BaseNetTask<OnlySuccessModle> {

    /**
     * 修改车主Bus通过
     */
    public static final String BUS_KEY_DRIVER_INFO_MODIFY_SUCCESS = "DriverInfoModifyNetTask_ModifySuccess";



    private CarManagerDriverInfoRequest carManagerDriverInfoRequest;

    public void setCarManagerDriverInfoRequest(CarManagerDriverInfoRequest carManagerDriverInfoRequest) {
        this.carManagerDriverInfoRequest = carManagerDriverInfoRequest;
    }


    public DriverInfoModifyNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String jsonBody = null;
        // Sex is normalised to a code: "男" or "1" becomes "1", and "女" or "0" becomes "0". Any
        // other value, including null, is sent unchanged, and the constant-first equals calls keep
        // a null sex from throwing here.
        String idCardSex = carManagerDriverInfoRequest.getIdCardSex();
        if("男".equals(idCardSex)||"1".equals(idCardSex)){
            idCardSex = "1";
        }else if("女".equals(idCardSex)||"0".equals(idCardSex)){
            idCardSex = "0";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // orderNo tells the server which existing record to change; like every field here, a
            // null value makes put drop the key.
            jsonObject.put("orderNo", carManagerDriverInfoRequest.getOrderNo());
            jsonObject.put("userName", carManagerDriverInfoRequest.getUserName());
            jsonObject.put("idCardNo", carManagerDriverInfoRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerDriverInfoRequest.getIdCardName());
            jsonObject.put("idCardSex", idCardSex);
            jsonObject.put("idCardBirthDate", carManagerDriverInfoRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerDriverInfoRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerDriverInfoRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerDriverInfoRequest.getIdCardExpiryEnd());
            jsonObject.put("receiveLinker", carManagerDriverInfoRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerDriverInfoRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerDriverInfoRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerDriverInfoRequest.getReceiveAdrs());
            jsonBody = jsonObject.toString();

        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // Logs the body, which is null if building it threw JSONException.
        LogUtils.i("qqq",jsonBody);

        return jsonBody;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.info.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        OnlySuccessModle onlySuccessModle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only a reply that isSuccess accepts is mapped into OnlySuccessModle; otherwise, or
            // on invalid JSON, null is returned.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                onlySuccessModle = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return onlySuccessModle;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle onlySuccessModle) {

        // Runs only with a parsed reply (a failed modify goes to handlerErr), then the uploads start.
        RxBus.get().post(BUS_KEY_DRIVER_INFO_MODIFY_SUCCESS, onlySuccessModle);
        // Each upload pairs a bitmap with a file number already stored in the request; for
        // example, the ID card front goes under getIdCardBefroeNo.
        ImgFIleUploadNetTask idFrontUploadTask = new ImgFIleUploadNetTask(getBaseActivity());
        idFrontUploadTask.setBitmap(carManagerDriverInfoRequest.getIdentityImgZheng());
        idFrontUploadTask.setFileNo(carManagerDriverInfoRequest.getIdCardBefroeNo());
        idFrontUploadTask.execute();

        ImgFIleUploadNetTask idBackUploadTask = new ImgFIleUploadNetTask(getBaseActivity());
        idBackUploadTask.setBitmap(carManagerDriverInfoRequest.getIdentityImgFan());
        idBackUploadTask.setFileNo(carManagerDriverInfoRequest.getIdCardBackNo());
        idBackUploadTask.execute();


        // The signature task gets the order number and sign file number through its constructor,
        // and the same file number again through setFileNo.
        ImgFIleUploadNetTask signUploadTask = new ImgFIleUploadNetTask(getBaseActivity(), carManagerDriverInfoRequest.getOrderNo(), carManagerDriverInfoRequest.getSignImgNo());
        signUploadTask.setBitmap(carManagerDriverInfoRequest.getSignAgreementImg());
        signUploadTask.setFileNo(carManagerDriverInfoRequest.getSignImgNo());
        signUploadTask.execute();

        //驾驶证
        ImgFIleUploadNetTask licenseUploadTask = new ImgFIleUploadNetTask(getBaseActivity());
        // The driving licence image is stored under the licence file number kept in the request.
        licenseUploadTask.setBitmap(carManagerDriverInfoRequest.getDrivingLicense());
        licenseUploadTask.setFileNo(carManagerDriverInfoRequest.getDrivingLicenseNo());
        licenseUploadTask.execute();

        //人脸识别照片上传
        ImgFIleUploadNetTask faceUploadTask = new ImgFIleUploadNetTask(getBaseActivity());
        // The face photo from getIdentityImgBan is stored under getFaceRecognNo.
        faceUploadTask.setBitmap(carManagerDriverInfoRequest.getIdentityImgBan());
        faceUploadTask.setFileNo(carManagerDriverInfoRequest.getFaceRecognNo());
        faceUploadTask.execute();


    }

}
