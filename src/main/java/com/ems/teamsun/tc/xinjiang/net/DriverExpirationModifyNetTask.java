/*
 * Sends the edited fields of a driving-licence expiry renewal order and then re-sends its six
 * images. One CarManagerExpirationRequest, set before the task runs, is the single source for
 * both: setBody reads its text fields and maps its sex value to the server's code, and
 * handlerResult reads its bitmaps and file numbers. parserResult yields an OnlySuccessModle only
 * for a reply isSuccess accepts; handlerResult posts that result on one RxBus key and then starts
 * one ImgFIleUploadNetTask per image.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerExpirationRequest;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//驾驶证期满换证修改    xjgv.cgs.driver.expiration.modify
/**
 * Updates an existing driving-licence expiry renewal order and re-uploads its images under the
 * file numbers the request holds.
 */
public class DriverExpirationModifyNetTask extends BaseNetTask<OnlySuccessModle> {
    public static final String BUS_KEY_DRIVER_EXPIRATION_MODIFY_SUCCESS = "DriverExpirationModifyNetTask_ModifySuccess";

    /**
     * Must be set before the task runs, because both setBody and handlerResult read it; it is this
     * task's only input, as there is no separate sex setter.
     */
    private CarManagerExpirationRequest carManagerExpirationRequest;

    public void setCarManagerExpirationRequest(CarManagerExpirationRequest carManagerExpirationRequest) {
        this.carManagerExpirationRequest = carManagerExpirationRequest;
    }

    public DriverExpirationModifyNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        String sex = carManagerExpirationRequest.getIdCardSex();
        // Map the displayed sex to the server's "1"/"0" codes; other values pass through unchanged
        if ("男".equals(sex) || "1".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex) || "0".equals(sex)) {
            sex = "0";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Same keys as the deferred renewal modify body, except that no reason is sent.
            jsonObject.put("orderNo", carManagerExpirationRequest.getOrderNo());
            jsonObject.put("userName", carManagerExpirationRequest.getUserName());
            jsonObject.put("idCardNo", carManagerExpirationRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerExpirationRequest.getIdCardName());
            jsonObject.put("idCardSex", sex);
            jsonObject.put("idCardBirthDate", carManagerExpirationRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerExpirationRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerExpirationRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerExpirationRequest.getIdCardExpiryEnd());
            jsonObject.put("receiveLinker", carManagerExpirationRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerExpirationRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerExpirationRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerExpirationRequest.getReceiveAdrs());
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // The body, or null after a JSONException, is logged under tag qqq.
        LogUtils.i("qqq", body);
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.expiration.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OnlySuccessModle onlySuccessModle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Gson runs only after isSuccess accepts the reply; otherwise, or on a JSONException,
            // null is returned.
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
        // The result is posted before the uploads start, so listeners must not rely on the images
        // being stored yet.
        RxBus.get().post(BUS_KEY_DRIVER_EXPIRATION_MODIFY_SUCCESS, onlySuccessModle);

        // Each bitmap is paired with a file number already held by the request, as the order detail
        // gave it.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(carManagerExpirationRequest.getIdentityImgZheng());
        upload1.setFileNo(carManagerExpirationRequest.getIdCardBefroe());
        // Each execute() is started in turn; no upload result is read here, so a failed upload
        // leaves the posted modify result unchanged.
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(carManagerExpirationRequest.getIdentityImgFan());
        upload2.setFileNo(carManagerExpirationRequest.getIdCardBack());
        upload2.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), carManagerExpirationRequest.getOrderNo(), carManagerExpirationRequest.getSignImg());
        // The signature file number from getSignImg is given both to the constructor and to
        // setFileNo.
        upload3.setBitmap(carManagerExpirationRequest.getSignAgreementImg());
        upload3.setFileNo(carManagerExpirationRequest.getSignImg());
        upload3.execute();

        //驾驶证人证对比照
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        // The driving-licence comparison image is paired with getDringImg, and the old licence
        // below with getOldDrivingImg.
        upload4.setBitmap(carManagerExpirationRequest.getDrivingLicenseImg());
        upload4.setFileNo(carManagerExpirationRequest.getDringImg());
        upload4.execute();

        //旧驾驶证
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(carManagerExpirationRequest.getOldDrivingLicenseImg());
        upload5.setFileNo(carManagerExpirationRequest.getOldDrivingImg());
        upload5.execute();

        //人证对比照
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        // No check of bitmap or file number is made before any of the six uploads, so each is
        // started whatever the request holds.
        upload6.setBitmap(carManagerExpirationRequest.getIdentityImgBan());
        upload6.setFileNo(carManagerExpirationRequest.getFaceRecognNo());
        upload6.execute();
    }
}
