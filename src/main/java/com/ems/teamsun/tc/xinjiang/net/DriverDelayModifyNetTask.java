/*
 * Sends the edited fields of a driving-licence deferred renewal order to the server and then
 * re-sends its six images. Both setters must be called before the request runs: the request object
 * supplies every other body field and every image, while the sex is held apart. parserResult
 * yields an OnlySuccessModle only when isSuccess accepts the reply; handlerResult posts that
 * result on a single RxBus key and then starts one ImgFIleUploadNetTask per image, each built on
 * getBaseActivity().
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//驾驶证延期换证修改    xjgv.cgs.driver.delay.modify
/**
 * Updates an existing driving-licence deferred renewal order and re-uploads its images under the
 * file numbers the request holds.
 */
public class DriverDelayModifyNetTask extends BaseNetTask<OnlySuccessModle> {
    public static final String BUS_KEY_DRIVER_DELAY_MODIFY_SUCCESS = "CHANGEDriverDelayModifyNetTask";

    /**
     * Shared by setBody and handlerResult: the first reads its text fields, the second its bitmaps
     * and file numbers, so replacing it between the two calls would send text and images from
     * different orders.
     */
    private CarManagerPostPoneChangRequest mCarManagerPostPoneChangRequest;
    /**
     * Sent in place of any sex the request object holds; setBody never reads the request's own sex
     * value.
     */
    private String idCardSex;

    public void setCarManagerPostPoneChangRequest(CarManagerPostPoneChangRequest carManagerPostPoneChangRequest) {
        this.mCarManagerPostPoneChangRequest = carManagerPostPoneChangRequest;
    }

    /**
     * The caller passes the sex already mapped to "1"/"0"; it is sent as given.
     */
    public void setIdCardSex(String idCardSex) {
        this.idCardSex = idCardSex;
    }

    public DriverDelayModifyNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // orderNo and userName pick the order to change; the remaining keys carry the edited
            // identity-card, reason and delivery details.
            jsonObject.put("orderNo", mCarManagerPostPoneChangRequest.getOrderNo());
            jsonObject.put("userName", mCarManagerPostPoneChangRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerPostPoneChangRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerPostPoneChangRequest.getIdCardName());
            jsonObject.put("idCardSex", idCardSex);
            jsonObject.put("idCardBirthDate", mCarManagerPostPoneChangRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerPostPoneChangRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerPostPoneChangRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerPostPoneChangRequest.getIdCardExpiryEnd());
            // reason is sent only by this task; the expiry renewal modify body has no such key.
            jsonObject.put("reason", mCarManagerPostPoneChangRequest.getReason());
            jsonObject.put("receiveLinker", mCarManagerPostPoneChangRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerPostPoneChangRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerPostPoneChangRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerPostPoneChangRequest.getReceiveAdrs());
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // Logs the body under tag qqq, which is null if building it threw.
        LogUtils.i("qqq", body);
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.delay.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OnlySuccessModle onlySuccessModle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // isSuccess gates the Gson mapping; a rejected or unparsable reply returns null.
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
        RxBus.get().post(BUS_KEY_DRIVER_DELAY_MODIFY_SUCCESS, onlySuccessModle);

        // Each bitmap is paired with a file number already held by the request, as the order detail
        // gave it.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(mCarManagerPostPoneChangRequest.getIdentityImgZheng());
        upload1.setFileNo(mCarManagerPostPoneChangRequest.getIdCardBefroeNo());
        // execute() is called for each upload in turn and none of their outcomes is read by this
        // method, so a failed upload does not change the result already posted.
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerPostPoneChangRequest.getIdentityImgFan());
        upload2.setFileNo(mCarManagerPostPoneChangRequest.getIdCardBackNo());
        upload2.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), mCarManagerPostPoneChangRequest.getOrderNo(), mCarManagerPostPoneChangRequest.getSignImgNo());
        // The same signature file number goes to both the constructor and setFileNo.
        upload3.setBitmap(mCarManagerPostPoneChangRequest.getSignAgreementImg());
        upload3.setFileNo(mCarManagerPostPoneChangRequest.getSignImgNo());
        upload3.execute();

        //人证对比照
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        // The face-comparison image is paired with the request's face-recognition number, not an
        // identity-card number.
        upload4.setBitmap(mCarManagerPostPoneChangRequest.getIdentityImgBan());
        upload4.setFileNo(mCarManagerPostPoneChangRequest.getFaceRecognNo());
        upload4.execute();

        //驾驶证人证对比照
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(mCarManagerPostPoneChangRequest.getDrivingFaceImg());
        upload5.setFileNo(mCarManagerPostPoneChangRequest.getDrivingFaceImgNo());
        upload5.execute();

        //出国证明
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        // This method makes no check of its own for a missing bitmap or file number before any of
        // the six uploads.
        upload6.setBitmap(mCarManagerPostPoneChangRequest.getPassportVisaImg());
        upload6.setFileNo(mCarManagerPostPoneChangRequest.getPassportVisaNo());
        upload6.execute();
    }
}
