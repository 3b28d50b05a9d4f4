/*
 * Creates a new-car temporary plate order through the service method xjgv.cgs.templicense.create,
 * then uploads five images for it. setCarManagerTemporaryRequest must be called before the task
 * runs, because setBody reads the applicant and delivery fields from that request. handlerResult
 * reads the images from the same request. handlerResult first posts the TemplicenseCreateModle on
 * one of two keys chosen by the type. It then starts one upload per image, each using a file
 * number and the order number taken from the response data.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerTemporaryRequest;
import com.ems.teamsun.tc.xinjiang.model.TemplicenseCreateModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//核发新车临时牌照    xjgv.cgs.templicense.create
/**
 * Submits a new-car temporary plate order, then uploads the request's images under the file
 * numbers the server returns.
 */
public class TemplicenseCreateNetTask extends BaseNetTask<TemplicenseCreateModle> {
    /**
     * Which of these two keys receives the created order depends only on whether the constructor's
     * type equals 1.
     */
    public static final String BUS_KEY_SIGN_CHENGGONG = "BUS_KEY_SIGN_CHENGGONG";
    public static final String BUS_KEY_SIGN_CHENGGONG_2 = "BUS_KEY_SIGN_CHENGGONG_2";

    /**
     * The text fields in it feed setBody, and its bitmaps feed the uploads in handlerResult, so it
     * must not change between the two.
     */
    private CarManagerTemporaryRequest mCarManagerTemporaryRequest;
    private int type;

    public void setCarManagerTemporaryRequest(CarManagerTemporaryRequest carManagerTemporaryRequest) {
        this.mCarManagerTemporaryRequest = carManagerTemporaryRequest;
    }

    /**
     * A type of 1 posts to BUS_KEY_SIGN_CHENGGONG, and every other value posts to
     * BUS_KEY_SIGN_CHENGGONG_2.
     */
    public TemplicenseCreateNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // No orderNo is sent because the order does not exist yet; the number comes back in
            // the response data.
            jsonObject.put("userName", mCarManagerTemporaryRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerTemporaryRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerTemporaryRequest.getIdCardName());
            // Sex is mapped here: exactly "男" (male) becomes "1", and any other value, including
            // null, becomes "0".
            jsonObject.put("idCardSex", "男".equals(mCarManagerTemporaryRequest.getIdCardSex()) ? "1" : "0");
            jsonObject.put("idCardBirthDate", mCarManagerTemporaryRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerTemporaryRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerTemporaryRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerTemporaryRequest.getIdCardExpiryEnd());
            jsonObject.put("tempLicenseType", mCarManagerTemporaryRequest.getTempLicenseType());
            jsonObject.put("isVisaView", mCarManagerTemporaryRequest.getIsVisaView());
            jsonObject.put("receiveLinker", mCarManagerTemporaryRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerTemporaryRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerTemporaryRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerTemporaryRequest.getReceiveAdrs());
            // postFee and costFee are sent as the request holds them; nothing is computed in this
            // task.
            jsonObject.put("postFee", mCarManagerTemporaryRequest.getPostFee());
            jsonObject.put("costFee", mCarManagerTemporaryRequest.getCostFee());
            body = jsonObject.toString();
            // Runs only when every put succeeded, since a throw skips straight to the catch.
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.templicense.create";
    }

    @NonNull
    @Override
    public TemplicenseCreateModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        TemplicenseCreateModle templicenseCreateModle = null;
        try {
            // Read only to run isSuccess; Gson then reparses the full reply into
            // TemplicenseCreateModle.
            JSONObject jsonObject = new JSONObject(result);
            // A reply that fails the check leaves the model null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                templicenseCreateModle = gson.fromJson(result, TemplicenseCreateModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return templicenseCreateModle;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, TemplicenseCreateModle templicenseCreateModle) {
        // For example, type 1 posts on BUS_KEY_SIGN_CHENGGONG, while type 0 or 2 posts on
        // BUS_KEY_SIGN_CHENGGONG_2.
        if (type == 1) {
            RxBus.get().post(BUS_KEY_SIGN_CHENGGONG, templicenseCreateModle);
        } else {
            RxBus.get().post(BUS_KEY_SIGN_CHENGGONG_2, templicenseCreateModle);
        }

        // Each upload takes one request bitmap and the matching file number from the response data.
        // The uploads are started one after another and are not chained to each other.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(mCarManagerTemporaryRequest.getIdentityImgZheng());
        // The file number comes from the create response, so this upload can only be made after
        // the order is created.
        upload1.setFileNo(templicenseCreateModle.getResponse().getData().getIdCardBefore());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerTemporaryRequest.getIdentityImgFan());
        upload2.setFileNo(templicenseCreateModle.getResponse().getData().getIdCardBack());
        upload2.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), templicenseCreateModle.getResponse().getData().getOrderNo(), templicenseCreateModle.getResponse().getData().getClientSignature());
        upload3.setBitmap(mCarManagerTemporaryRequest.getSignAgreementImg());
        upload3.setFileNo(templicenseCreateModle.getResponse().getData().getClientSignature());
        upload3.execute();

        //人证对比照
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(mCarManagerTemporaryRequest.getIdentityImgBan());
        upload4.setFileNo(templicenseCreateModle.getResponse().getData().getFaceRecogn());
        upload4.execute();

        //出厂合格证
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(mCarManagerTemporaryRequest.getFactoryCertificateImg());
        // This is the last upload started, but since none of them wait on each other it may not be
        // the last to finish.
        upload5.setFileNo(templicenseCreateModle.getResponse().getData().getFactoryCertificate());
        upload5.execute();
    }
}
