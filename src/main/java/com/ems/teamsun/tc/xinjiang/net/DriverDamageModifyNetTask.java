/*
 * Updates an existing driver-damage order through "xjgv.cgs.driver.damage.modify" and then
 * re-uploads its images. setBody builds the body from the CarManagerDamageRequest, including its
 * orderNo, and normalises the sex code first. handlerResult posts one success key and starts five
 * uploads. Unlike create, the file numbers come from the request itself rather than from the
 * reply, so the request must already carry the numbers of the existing order.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerDamageRequest;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverDamageModifyNetTask extends BaseNetTask<OnlySuccessModle> {

    public static final String BUS_KEY_DRIVER_DAMAGE_MODIFY_SUCCESS = "DriverDamageModifyNetTask_ModifySuccess";
    /**
     * Read by both setBody and handlerResult, so it must be set before execute.
     */
    private CarManagerDamageRequest carManagerDamageRequest;

    public void setCarManagerDamageRequest(CarManagerDamageRequest carManagerDamageRequest) {
        this.carManagerDamageRequest = carManagerDamageRequest;
    }

    public DriverDamageModifyNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {

        String body = null;

        // The comparisons below call equals on the literals, so a null sex does not throw: it
        // stays null, and JSONObject.put then leaves idCardSex out of the body. For example, "女"
        // gives "0" and "1" stays "1".
        String sex = carManagerDamageRequest.getIdCardSex();

        // Map the displayed sex to the server's "1"/"0" codes; other values pass through unchanged
        if ("男".equals(sex) || "1".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex) || "0".equals(sex)) {
            sex = "0";
        }

        try {

            JSONObject jsonObject = new JSONObject();
            // orderNo selects the order to change; isVisaView, postFee and costFee are not sent on
            // modify.
            jsonObject.put("orderNo", carManagerDamageRequest.getOrderNo());
            jsonObject.put("userName", carManagerDamageRequest.getUserName());
            jsonObject.put("idCardNo", carManagerDamageRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerDamageRequest.getIdCardName());
            jsonObject.put("idCardSex", sex);
            jsonObject.put("idCardBirthDate", carManagerDamageRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerDamageRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerDamageRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerDamageRequest.getIdCardExpiryEnd());
            jsonObject.put("receiveLinker", carManagerDamageRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerDamageRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerDamageRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerDamageRequest.getReceiveAdrs());
            body = jsonObject.toString();

        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // This runs after the try, so it also logs when building the body failed and body is still
        // null.
        LogUtils.i("qqq", body);

        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.damage.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {

        OnlySuccessModle modle = null;

        try {

            JSONObject jsonObject = new JSONObject(result);

            // A reply rejected by isSuccess, or text that is not JSON, leaves modle null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, OnlySuccessModle.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return modle;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle onlySuccessModle) {
        // Runs only with a parsed reply (a failed modify goes to handlerErr), so the uploads below
        // follow an accepted modify.
        RxBus.get().post(BUS_KEY_DRIVER_DAMAGE_MODIFY_SUCCESS, onlySuccessModle);

        // The five uploads start one after another without waiting for each other. Their file
        // numbers come from getIdCardBefroe, getIdCardBack, getSignImg, getDringImg and
        // getOldDrivingImg on the request.
        ImgFIleUploadNetTask idCardFrontUpload = new ImgFIleUploadNetTask(getBaseActivity());
        idCardFrontUpload.setBitmap(carManagerDamageRequest.getIdentityImgZheng());
        idCardFrontUpload.setFileNo(carManagerDamageRequest.getIdCardBefroe());
        idCardFrontUpload.execute();

        ImgFIleUploadNetTask idCardBackUpload = new ImgFIleUploadNetTask(getBaseActivity());
        idCardBackUpload.setBitmap(carManagerDamageRequest.getIdentityImgFan());
        idCardBackUpload.setFileNo(carManagerDamageRequest.getIdCardBack());
        idCardBackUpload.execute();

        // As in create, the signature upload alone also receives the order number and the
        // signature file number through its constructor.
        ImgFIleUploadNetTask signUpload = new ImgFIleUploadNetTask(getBaseActivity(), carManagerDamageRequest.getOrderNo(), carManagerDamageRequest.getSignImg());
        signUpload.setBitmap(carManagerDamageRequest.getSignAgreementImg());
        signUpload.setFileNo(carManagerDamageRequest.getSignImg());
        signUpload.execute();

        ImgFIleUploadNetTask drivingLicenseUpload = new ImgFIleUploadNetTask(getBaseActivity());
        drivingLicenseUpload.setBitmap(carManagerDamageRequest.getDrivingLicenseImg());
        drivingLicenseUpload.setFileNo(carManagerDamageRequest.getDringImg());
        drivingLicenseUpload.execute();

        ImgFIleUploadNetTask oldDrivingLicenseUpload = new ImgFIleUploadNetTask(getBaseActivity());
        oldDrivingLicenseUpload.setBitmap(carManagerDamageRequest.getOldDrivingLicenseImg());
        oldDrivingLicenseUpload.setFileNo(carManagerDamageRequest.getOldDrivingImg());
        oldDrivingLicenseUpload.execute();
    }

}
