/*
 * Sends an edited vehicle-licence replacement order to "xjgv.cgs.replacecarlicense.modify" from a
 * CarManagerReplaceCarlicenseRequest. It then starts seven image uploads whose file numbers come
 * from that same request rather than from the reply. setBody maps the sex field and builds the
 * JSON, parserResult yields an OnlySuccessModle or null, and handlerResult posts that value before
 * launching the uploads. setBody and handlerResult both read the request, so
 * setCarManagerReplaceCarlicenseRequest has to be called before the task runs.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerReplaceCarlicenseRequest;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//补领机动车行驶证修改    xjgv.cgs.replacecarlicense.modify
/**
 * Updates an existing vehicle-licence replacement (补领行驶证) order, despite the class name, and
 * re-uploads its images under the file numbers the request holds.
 */
public class ReplacelicenseplateModifyNetTask extends BaseNetTask<OnlySuccessModle> {
    /**
     * The signing screen listens on this exact spelling, with a double k.
     */
    public static final String BUS_KEY_REPLACE_LICENSE_PLATE_MODIFY_SUCCESS = "ReplacelicenseplateModifyNetTaskk_Success";

    /**
     * Read without a null check in setBody and handlerResult, so an unset request ends in a
     * NullPointerException.
     */
    private CarManagerReplaceCarlicenseRequest mCarManagerReplaceCarlicenseRequest;

    public void setCarManagerReplaceCarlicenseRequest(CarManagerReplaceCarlicenseRequest carManagerReplaceCarlicenseRequest) {
        this.mCarManagerReplaceCarlicenseRequest = carManagerReplaceCarlicenseRequest;
    }

    public ReplacelicenseplateModifyNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Stays null if building the JSON throws, and the method then returns null.
        String body = null;
        // Worked cases for the mapping below: "女" becomes "0" and "0" stays "0". Unrecognised text
        // is sent as it is. A null sex stays null, and its key is dropped from the body.
        String sex = mCarManagerReplaceCarlicenseRequest.getIdCardSex();
        // Map the displayed sex to the server's "1"/"0" codes; other values pass through unchanged
        if ("男".equals(sex) || "1".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex) || "0".equals(sex)) {
            sex = "0";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Any getter that returns null removes its key, because JSONObject.put with a null
            // value removes the mapping.
            jsonObject.put("orderNo", mCarManagerReplaceCarlicenseRequest.getOrderNo());
            jsonObject.put("userName", mCarManagerReplaceCarlicenseRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerReplaceCarlicenseRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerReplaceCarlicenseRequest.getIdCardName());
            // Sends the mapped code from above, not the raw getter value.
            jsonObject.put("idCardSex", sex);
            jsonObject.put("idCardBirthDate", mCarManagerReplaceCarlicenseRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerReplaceCarlicenseRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerReplaceCarlicenseRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerReplaceCarlicenseRequest.getIdCardExpiryEnd());
            jsonObject.put("licensePlateType", mCarManagerReplaceCarlicenseRequest.getLicensePlateType());
            jsonObject.put("licensePlateNo", mCarManagerReplaceCarlicenseRequest.getLicensePlateNo());
            jsonObject.put("receiveLinker", mCarManagerReplaceCarlicenseRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerReplaceCarlicenseRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerReplaceCarlicenseRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerReplaceCarlicenseRequest.getReceiveAdrs());
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        LogUtils.i("qqq", body);
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.replacecarlicense.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OnlySuccessModle onlySuccessModle = null;
        try {
            // Text that is not a JSON object throws JSONException, which is caught below, so null
            // is returned.
            JSONObject jsonObject = new JSONObject(result);
            // Only a reply that isSuccess accepts is mapped whole onto OnlySuccessModle; any other
            // reply leaves the result null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                onlySuccessModle = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return onlySuccessModle;
    }

    /**
     * The argument is not checked, so a null result is posted as is. The uploads read only the
     * request and run regardless of the result.
     */
    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle onlySuccessModle) {
        // The result is posted before the uploads start, so listeners must not rely on the images
        // being stored yet.
        RxBus.get().post(BUS_KEY_REPLACE_LICENSE_PLATE_MODIFY_SUCCESS, onlySuccessModle);

        // Each bitmap is paired with a file number already held by the request, as the order detail
        // gave it.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        // Each upload is a separate task started with execute, and nothing here waits for an
        // earlier one to finish.
        upload1.setBitmap(mCarManagerReplaceCarlicenseRequest.getIdentityImgZheng());
        upload1.setFileNo(mCarManagerReplaceCarlicenseRequest.getIdCardBefroe());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerReplaceCarlicenseRequest.getIdentityImgFan());
        upload2.setFileNo(mCarManagerReplaceCarlicenseRequest.getIdCardBack());
        upload2.execute();

        //居住证正面
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity());
        upload3.setBitmap(mCarManagerReplaceCarlicenseRequest.getResidencePermitImg());
        upload3.setFileNo(mCarManagerReplaceCarlicenseRequest.getPermitBefore());
        upload3.execute();

        //居住证反面
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(mCarManagerReplaceCarlicenseRequest.getResidencePermitImgFan());
        upload4.setFileNo(mCarManagerReplaceCarlicenseRequest.getPermitBack());
        upload4.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity(), mCarManagerReplaceCarlicenseRequest.getOrderNo(), mCarManagerReplaceCarlicenseRequest.getSignImg());
        upload5.setBitmap(mCarManagerReplaceCarlicenseRequest.getSignAgreementImg());
        // setFileNo gets the same signature number that was passed to the constructor above.
        upload5.setFileNo(mCarManagerReplaceCarlicenseRequest.getSignImg());
        upload5.execute();

        //行驶证
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        // The driving licence uses the getDrivingLicenseImg and getDrivingLicenseNo pair of this
        // request type.
        upload6.setBitmap(mCarManagerReplaceCarlicenseRequest.getDrivingLicenseImg());
        upload6.setFileNo(mCarManagerReplaceCarlicenseRequest.getDrivingLicenseNo());
        upload6.execute();

        //人证对比照
        ImgFIleUploadNetTask upload7 = new ImgFIleUploadNetTask(getBaseActivity());
        // The face-comparison photo comes from getFaceRecognImg and is stored under
        // getFaceRecognNo.
        upload7.setBitmap(mCarManagerReplaceCarlicenseRequest.getFaceRecognImg());
        upload7.setFileNo(mCarManagerReplaceCarlicenseRequest.getFaceRecognNo());
        upload7.execute();
    }
}
