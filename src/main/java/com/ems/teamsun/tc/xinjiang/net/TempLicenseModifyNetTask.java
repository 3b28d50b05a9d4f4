/*
 * Sends the edited fields of an existing new-car temporary plate order to the service method
 * xjgv.cgs.templicense.modify, then starts five image uploads. Both the body and the uploads read
 * from one CarManagerTemporaryRequest, so setCarManagerTemporaryRequest must be called before the
 * task runs. setIdCardSex must also be called before the task runs. handlerResult posts on a
 * single bus key whatever parserResult returned, then queues the uploads. Each upload uses a
 * bitmap and a file number that the request already holds.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerTemporaryRequest;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//核发新车临时牌照修改    xjgv.cgs.templicense.modify
/**
 * Updates an existing new-car temporary plate order and re-uploads its images under the file
 * numbers the request holds.
 */
public class TempLicenseModifyNetTask extends BaseNetTask<OnlySuccessModle> {
    /**
     * Unlike the other order tasks there is one fixed key, since there is no type to choose by.
     */
    public static final String BUS_KEY_TEMP_LICENSE_MODIFY_SUCCESS = "TempLicenseModify_ModifySuccess";

    /**
     * Shared by setBody and handlerResult: the body reads the text fields, and the uploads read
     * the bitmaps and the file numbers.
     */
    private CarManagerTemporaryRequest mCarManagerTemporaryRequest;
    /**
     * Held apart from the request because setBody sends this value and not the request's own sex
     * field.
     */
    private String idCardSex;

    public void setCarManagerTemporaryRequest(CarManagerTemporaryRequest carManagerTemporaryRequest) {
        this.mCarManagerTemporaryRequest = carManagerTemporaryRequest;
    }

    /**
     * The caller passes the sex already mapped to "1"/"0"; it is sent as given.
     */
    public void setIdCardSex(String idCardSex) {
        this.idCardSex = idCardSex;
    }

    public TempLicenseModifyNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // orderNo identifies the order being changed; the fee fields and isVisaView that
            // creation sends are not part of this body.
            jsonObject.put("orderNo", mCarManagerTemporaryRequest.getOrderNo());
            jsonObject.put("userName", mCarManagerTemporaryRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerTemporaryRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerTemporaryRequest.getIdCardName());
            // Taken from the separately set field; if it was never set, org.json omits the key.
            jsonObject.put("idCardSex", idCardSex);
            jsonObject.put("idCardBirthDate", mCarManagerTemporaryRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerTemporaryRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerTemporaryRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerTemporaryRequest.getIdCardExpiryEnd());
            jsonObject.put("tempLicenseType", mCarManagerTemporaryRequest.getTempLicenseType());
            jsonObject.put("receiveLinker", mCarManagerTemporaryRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerTemporaryRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerTemporaryRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerTemporaryRequest.getReceiveAdrs());
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // The logged body can be null if building it threw.
        LogUtils.i("qqq", body);
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.templicense.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OnlySuccessModle onlySuccessModle = null;
        try {
            // The success check needs a JSONObject, while the model comes from Gson parsing the
            // same string.
            JSONObject jsonObject = new JSONObject(result);
            // A reply that fails the check leaves the result null.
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
        RxBus.get().post(BUS_KEY_TEMP_LICENSE_MODIFY_SUCCESS, onlySuccessModle);

        // Each bitmap is paired with a file number already held by the request, as the order detail
        // gave it.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(mCarManagerTemporaryRequest.getIdentityImgZheng());
        upload1.setFileNo(mCarManagerTemporaryRequest.getIdCardBefroeNo());
        // execute only starts the upload; the next upload is built right away without waiting for
        // this one.
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerTemporaryRequest.getIdentityImgFan());
        upload2.setFileNo(mCarManagerTemporaryRequest.getIdCardBackNo());
        upload2.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), mCarManagerTemporaryRequest.getOrderNo(), mCarManagerTemporaryRequest.getSignImgNo());
        upload3.setBitmap(mCarManagerTemporaryRequest.getSignAgreementImg());
        upload3.setFileNo(mCarManagerTemporaryRequest.getSignImgNo());
        upload3.execute();

        //人证对比照
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(mCarManagerTemporaryRequest.getIdentityImgBan());
        upload4.setFileNo(mCarManagerTemporaryRequest.getFaceRecognNo());
        upload4.execute();

        //出厂合格证
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(mCarManagerTemporaryRequest.getFactoryCertificateImg());
        upload5.setFileNo(mCarManagerTemporaryRequest.getFactoryCertificateNo());
        upload5.execute();
    }
}
