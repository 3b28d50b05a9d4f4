package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverCheckRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//驾驶证延期审验修改    xjgv.cgs.driver.delay.check.modify
/**
 * Updates an existing driving-licence deferred review order and re-uploads its nine images under
 * the file numbers the request holds.
 */
public class DriverCheckModifyNetTask extends BaseNetTask<OnlySuccessModle> {
    public static final String BUS_KEY_DRIVER_CHECK_MODIFY_SUCCESS = "DriverCheckModifyNetTask_ModifySuccess";

    /**
     * Must be set before the task runs, because both setBody and handlerResult read it without a
     * null check.
     */
    private CarManagerDriverCheckRequest carManagerDriverCheckRequest;

    public void setCarManagerDriverCheckRequest(CarManagerDriverCheckRequest carManagerDriverCheckRequest) {
        this.carManagerDriverCheckRequest = carManagerDriverCheckRequest;
    }

    /**
     * Has no type, so results always go to the single modify key.
     */
    public DriverCheckModifyNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        String sex = carManagerDriverCheckRequest.getIdCardSex();
        // Map the displayed sex to the server's "1"/"0" codes; other values pass through unchanged
        if ("男".equals(sex) || "1".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex) || "0".equals(sex)) {
            sex = "0";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", carManagerDriverCheckRequest.getOrderNo());
            jsonObject.put("userName", carManagerDriverCheckRequest.getUserName());
            jsonObject.put("idCardNo", carManagerDriverCheckRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerDriverCheckRequest.getIdCardName());
            jsonObject.put("idCardSex", sex);
            jsonObject.put("idCardBirthDate", carManagerDriverCheckRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerDriverCheckRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerDriverCheckRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerDriverCheckRequest.getIdCardExpiryEnd());
            jsonObject.put("nationality", carManagerDriverCheckRequest.getNationality());
            jsonObject.put("receiveLinker", carManagerDriverCheckRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerDriverCheckRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerDriverCheckRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerDriverCheckRequest.getReceiveAdrs());
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // Logs the body even when it is null after a JSONException.
        LogUtils.i("qqq", body);
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.delay.check.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        // Stays null when isSuccess rejects the response or the text is not valid JSON.
        OnlySuccessModle onlySuccessModle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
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
        RxBus.get().post(BUS_KEY_DRIVER_CHECK_MODIFY_SUCCESS, onlySuccessModle);

        // Each bitmap is paired with a file number already held by the request, as the order detail
        // gave it.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(carManagerDriverCheckRequest.getIdentityImgZheng());
        upload1.setFileNo(carManagerDriverCheckRequest.getIdCardBefroeNo());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(carManagerDriverCheckRequest.getIdentityImgFan());
        upload2.setFileNo(carManagerDriverCheckRequest.getIdCardBackNo());
        upload2.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), carManagerDriverCheckRequest.getOrderNo(), carManagerDriverCheckRequest.getSignImgNo());
        upload3.setBitmap(carManagerDriverCheckRequest.getSignAgreementImg());
        upload3.setFileNo(carManagerDriverCheckRequest.getSignImgNo());
        upload3.execute();

        //驾驶证
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(carManagerDriverCheckRequest.getDrivingLicense());
        upload4.setFileNo(carManagerDriverCheckRequest.getDrivingLicenseNo());
        upload4.execute();

        //护照信息页
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(carManagerDriverCheckRequest.getPassportInfoPhoto());
        upload5.setFileNo(carManagerDriverCheckRequest.getPassportInfoPhotoNo());
        upload5.execute();

        //护照签证页
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        upload6.setBitmap(carManagerDriverCheckRequest.getPassportSignPhoto());
        upload6.setFileNo(carManagerDriverCheckRequest.getPassportSignPhotoNo());
        upload6.execute();

        //入伍证明
        ImgFIleUploadNetTask upload7 = new ImgFIleUploadNetTask(getBaseActivity());
        upload7.setBitmap(carManagerDriverCheckRequest.getEnlistProof());
        upload7.setFileNo(carManagerDriverCheckRequest.getEnlistProofNo());
        upload7.execute();

        //人证对比照
        ImgFIleUploadNetTask upload8 = new ImgFIleUploadNetTask(getBaseActivity());
        upload8.setBitmap(carManagerDriverCheckRequest.getIdentityImgBan());
        upload8.setFileNo(carManagerDriverCheckRequest.getFaceRecognNo());
        upload8.execute();

        //驾驶证人证对比照
        ImgFIleUploadNetTask upload9 = new ImgFIleUploadNetTask(getBaseActivity());
        upload9.setBitmap(carManagerDriverCheckRequest.getDrivingFaceImg());
        upload9.setFileNo(carManagerDriverCheckRequest.getDrivingFaceImgNo());
        upload9.execute();
    }
}
