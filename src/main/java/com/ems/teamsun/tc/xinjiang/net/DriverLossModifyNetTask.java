/*
 * Sends the edited fields of an existing lost-licence order, keyed by the request's own orderNo,
 * then re-sends five images. The CarManagerLossRequest passed to setCarManagerLossRequest is the
 * only shared state. setBody reads its text fields and handlerResult reads its bitmaps and stored
 * file numbers, so it must be set before setBody runs and kept intact until the uploads start. The
 * reply becomes an OnlySuccessModle only when isSuccess accepts it, and it goes to a single bus
 * key with no type switch.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerLossRequest;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//驾驶证遗失补证修改    xjgv.cgs.driver.loss.modify
/**
 * Updates an existing lost driving-licence order and re-uploads its images under the file
 * numbers the request holds.
 */
public class DriverLossModifyNetTask extends BaseNetTask<OnlySuccessModle> {
    /**
     * The only bus key here; handlerResult posts on it without checking the result for null.
     */
    public static final String BUS_KEY_DRIVER_LOSS_MODIFY_SUCCESS = "DriverLossModifyNetTask_ModifySuccess";

    private CarManagerLossRequest carManagerLossRequest;

    public void setCarManagerLossRequest(CarManagerLossRequest carManagerLossRequest) {
        this.carManagerLossRequest = carManagerLossRequest;
    }

    public DriverLossModifyNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        // Example: a request holding 女 sends "0", one already holding "1" sends "1", and a null
        // sex leaves idCardSex out of the body, since org.json's put drops a key whose value is
        // null.
        String sex = carManagerLossRequest.getIdCardSex();
        // Map the displayed sex to the server's "1"/"0" codes; other values pass through unchanged
        if ("男".equals(sex) || "1".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex) || "0".equals(sex)) {
            sex = "0";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // orderNo picks which stored order is changed; unlike the create body, the fee fields
            // and isVisaView are not sent.
            jsonObject.put("orderNo", carManagerLossRequest.getOrderNo());
            jsonObject.put("userName", carManagerLossRequest.getUserName());
            jsonObject.put("idCardNo", carManagerLossRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerLossRequest.getIdCardName());
            jsonObject.put("idCardSex", sex);
            jsonObject.put("idCardBirthDate", carManagerLossRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerLossRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerLossRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerLossRequest.getIdCardExpiryEnd());
            jsonObject.put("receiveLinker", carManagerLossRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerLossRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerLossRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerLossRequest.getReceiveAdrs());
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // Logged after the try, so a null body is also logged when building fails.
        LogUtils.i("qqq", body);
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.loss.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        // Stays null when isSuccess rejects the reply or the text is not valid JSON.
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
        RxBus.get().post(BUS_KEY_DRIVER_LOSS_MODIFY_SUCCESS, onlySuccessModle);

        // Each bitmap is paired with a file number already held by the request, as the order detail
        // gave it.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(carManagerLossRequest.getIdentityImgZheng());
        // The number is read from the request, since this task takes nothing from the modify reply
        // for its uploads; each bitmap must keep its own number.
        upload1.setFileNo(carManagerLossRequest.getIdCardBefroe());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(carManagerLossRequest.getIdentityImgFan());
        upload2.setFileNo(carManagerLossRequest.getIdCardBack());
        upload2.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), carManagerLossRequest.getOrderNo(), carManagerLossRequest.getSignImg());
        // The same getSignImg value serves as both the constructor argument and the file number.
        upload3.setBitmap(carManagerLossRequest.getSignAgreementImg());
        upload3.setFileNo(carManagerLossRequest.getSignImg());
        upload3.execute();

        //驾驶证人证对比照
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(carManagerLossRequest.getDrivingLicenseImg());
        upload4.setFileNo(carManagerLossRequest.getDringImg());
        upload4.execute();

        //人证对比照
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(carManagerLossRequest.getIdentityImgBan());
        // This is the last of five uploads; unlike the over-age modify task, no old-licence or
        // body-condition image is sent.
        upload5.setFileNo(carManagerLossRequest.getFaceRecognNo());
        upload5.execute();
    }
}
