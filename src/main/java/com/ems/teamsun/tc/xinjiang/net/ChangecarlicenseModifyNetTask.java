package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerChangeCarliceselRequest;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//换领机动车行驶证修改    xjgv.cgs.changecarlicense.modify
/**
 * Updates an existing vehicle-licence renewal order and re-uploads its images under the file
 * numbers the request holds. Here oldDrivingLicense is the bitmap and oldDrivingLicenseImg its
 * file number.
 */
public class ChangecarlicenseModifyNetTask extends BaseNetTask<OnlySuccessModle> {
    public static final String BUS_KEY_CHANGE_CAR_LICENSE_MODIFY_SUCCESS = "ChangecarlicenseModifyNetTask_ModifySuccess";

    /**
     * Must be set before the task runs, because both setBody and handlerResult read it without a
     * null check.
     */
    private CarManagerChangeCarliceselRequest mCarManagerChangeCarliceselRequest;

    public void setCarManagerChangeCarliceselRequest(CarManagerChangeCarliceselRequest carManagerChangeCarliceselRequest) {
        this.mCarManagerChangeCarliceselRequest = carManagerChangeCarliceselRequest;
    }

    /**
     * Has no type, so results always go to the single modify key.
     */
    public ChangecarlicenseModifyNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        String sex = mCarManagerChangeCarliceselRequest.getIdCardSex();
        // Map the displayed sex to the server's "1"/"0" codes; other values pass through unchanged
        if ("男".equals(sex) || "1".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex) || "0".equals(sex)) {
            sex = "0";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", mCarManagerChangeCarliceselRequest.getOrderNo());
            jsonObject.put("userName", mCarManagerChangeCarliceselRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerChangeCarliceselRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerChangeCarliceselRequest.getIdCardName());
            jsonObject.put("idCardSex", sex);
            jsonObject.put("idCardBirthDate", mCarManagerChangeCarliceselRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerChangeCarliceselRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerChangeCarliceselRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerChangeCarliceselRequest.getIdCardExpiryEnd());
            jsonObject.put("licensePlateType", mCarManagerChangeCarliceselRequest.getLicensePlateType());
            jsonObject.put("licensePlateNo", mCarManagerChangeCarliceselRequest.getLicensePlateNo());
            jsonObject.put("receiveLinker", mCarManagerChangeCarliceselRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerChangeCarliceselRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerChangeCarliceselRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerChangeCarliceselRequest.getReceiveAdrs());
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
        return "xjgv.cgs.changecarlicense.modify";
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
        RxBus.get().post(BUS_KEY_CHANGE_CAR_LICENSE_MODIFY_SUCCESS, onlySuccessModle);

        // Each bitmap is paired with a file number already held by the request, as the order detail
        // gave it.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(mCarManagerChangeCarliceselRequest.getIdentityImgZheng());
        upload1.setFileNo(mCarManagerChangeCarliceselRequest.getIdCardBefroe());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerChangeCarliceselRequest.getIdentityImgFan());
        upload2.setFileNo(mCarManagerChangeCarliceselRequest.getIdCardBack());
        upload2.execute();

        //居住证正面
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity());
        upload3.setBitmap(mCarManagerChangeCarliceselRequest.getResidencePermitImg());
        upload3.setFileNo(mCarManagerChangeCarliceselRequest.getPermitBefore());
        upload3.execute();

        //居住证反面
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(mCarManagerChangeCarliceselRequest.getResidencePermitImgFan());
        upload4.setFileNo(mCarManagerChangeCarliceselRequest.getPermitBack());
        upload4.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity(), mCarManagerChangeCarliceselRequest.getOrderNo(), mCarManagerChangeCarliceselRequest.getSignImg());
        upload5.setBitmap(mCarManagerChangeCarliceselRequest.getSignAgreementImg());
        upload5.setFileNo(mCarManagerChangeCarliceselRequest.getSignImg());
        upload5.execute();

        //行驶证
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        upload6.setBitmap(mCarManagerChangeCarliceselRequest.getDrivingLicenseImg());
        upload6.setFileNo(mCarManagerChangeCarliceselRequest.getDrivingLicenseNo());
        upload6.execute();

        //人证对比照
        ImgFIleUploadNetTask upload7 = new ImgFIleUploadNetTask(getBaseActivity());
        upload7.setBitmap(mCarManagerChangeCarliceselRequest.getFaceRecognImg());
        upload7.setFileNo(mCarManagerChangeCarliceselRequest.getFaceRecognNo());
        upload7.execute();

        //旧驾驶证
        ImgFIleUploadNetTask upload8 = new ImgFIleUploadNetTask(getBaseActivity());
        upload8.setBitmap(mCarManagerChangeCarliceselRequest.getOldDrivingLicense());
        upload8.setFileNo(mCarManagerChangeCarliceselRequest.getOldDrivingLicenseImg());
        upload8.execute();
    }
}
