/*
 * Sends the edited fields of an existing driver order, keyed by its orderNo, as
 * xjgv.cgs.driver.safe.modify and parses an accepted reply into an OnlySuccessModle. handlerResult
 * posts that model on a single bus key. It then re-uploads five request images, pairing each one
 * with a file number the request already holds rather than one taken from the reply. The same
 * carManagerDriverSafeRequest feeds both steps, so it must be set before execution and left
 * unchanged until the uploads have been started.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverSafeRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//开具驾驶人安全信用修改    xjgv.cgs.driver.safe.modify
/**
 * Updates an existing driver safety-record certificate order and re-uploads its images under the
 * file numbers the request holds.
 */
public class DriverSafeModifyNetTask extends BaseNetTask<OnlySuccessModle> {
    /**
     * The only key this task posts on; unlike create, delete and search, there is no type switch.
     */
    public static final String BUS_KEY_DRIVER_SAFE_MODIFY_SUCCESS = "DriverSafeModifyNetTask_ModifySuccess";

    /**
     * setBody reads the fields from this request, and handlerResult reads the bitmaps and their
     * file numbers from it.
     */
    private CarManagerDriverSafeRequest carManagerDriverSafeRequest;

    public void setCarManagerDriverSafeRequest(CarManagerDriverSafeRequest carManagerDriverSafeRequest) {
        this.carManagerDriverSafeRequest = carManagerDriverSafeRequest;
    }

    public DriverSafeModifyNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        // Unlike create, which maps only "男", this accepts both the displayed word and an existing
        // code. A sex read back as "1" or "0" therefore keeps its value.
        String sex = carManagerDriverSafeRequest.getIdCardSex();
        // Map the displayed sex to the server's "1"/"0" codes; other values pass through unchanged
        if ("男".equals(sex) || "1".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex) || "0".equals(sex)) {
            sex = "0";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // orderNo names the order being changed, so it must already be set on the request.
            jsonObject.put("orderNo", carManagerDriverSafeRequest.getOrderNo());
            jsonObject.put("userName", carManagerDriverSafeRequest.getUserName());
            jsonObject.put("idCardNo", carManagerDriverSafeRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerDriverSafeRequest.getIdCardName());
            jsonObject.put("idCardSex", sex);
            jsonObject.put("idCardBirthDate", carManagerDriverSafeRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerDriverSafeRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerDriverSafeRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerDriverSafeRequest.getIdCardExpiryEnd());
            // This body has no isVisaView, isCredit, postFee or costFee, so those values are never
            // sent on modify.
            jsonObject.put("receiveLinker", carManagerDriverSafeRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerDriverSafeRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerDriverSafeRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerDriverSafeRequest.getReceiveAdrs());
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // The log runs after the try block, so it also records a null body when a put fails.
        LogUtils.i("qqq", body);
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.safe.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        // Stays null for a reply that is not JSON or that isSuccess rejects.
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
        RxBus.get().post(BUS_KEY_DRIVER_SAFE_MODIFY_SUCCESS, onlySuccessModle);

        // Each bitmap is paired with a file number already held by the request, as the order detail
        // gave it.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(carManagerDriverSafeRequest.getIdentityImgZheng());
        // The front ID image goes under the number held in the request. ImgFIleUploadNetTask skips
        // the upload when either the bitmap or this number is null.
        upload1.setFileNo(carManagerDriverSafeRequest.getIdCardBefroeNo());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(carManagerDriverSafeRequest.getIdentityImgFan());
        upload2.setFileNo(carManagerDriverSafeRequest.getIdCardBackNo());
        upload2.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), carManagerDriverSafeRequest.getOrderNo(), carManagerDriverSafeRequest.getSignImgNo());
        upload3.setBitmap(carManagerDriverSafeRequest.getSignAgreementImg());
        // This sets the same getSignImgNo value the constructor already stored.
        upload3.setFileNo(carManagerDriverSafeRequest.getSignImgNo());
        upload3.execute();

        //驾驶证
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        // The driving licence and face-comparison uploads run in the reverse order from create.
        // This changes nothing, because no upload waits for another.
        upload4.setBitmap(carManagerDriverSafeRequest.getDrivingLicense());
        upload4.setFileNo(carManagerDriverSafeRequest.getDrivingLicenseNo());
        upload4.execute();

        //人证对比照
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(carManagerDriverSafeRequest.getIdentityImgBan());
        upload5.setFileNo(carManagerDriverSafeRequest.getFaceRecognNo());
        upload5.execute();
    }
}
