/*
 * Builds a JSON order from the request in carManagerDriverSafeRequest and sends it as
 * xjgv.cgs.driver.safe.create. A reply that isSuccess accepts is parsed into a DriverAllModel.
 * handlerResult posts that model on one of two bus keys, then hands five request images to
 * ImgFIleUploadNetTask together with the file numbers found in the reply's response data. The
 * request must be set before the task runs and stay set until handlerResult finishes, because
 * setBody and handlerResult both read it.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.DriverAllModel;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverSafeRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//开具驾驶人安全信用    xjgv.cgs.driver.safe.create
/**
 * Submits a driver safety-record certificate order, then uploads the request's images under the
 * file numbers the server returns.
 */
public class DriverSafeCreateNetTask extends BaseNetTask<DriverAllModel> {
    /**
     * Callers that built the task with type 1 listen on this key.
     */
    public static final String BUS_KEY_DRIVER_SAFE_CREATE_SUSESS = "DriverSafeCreateNetTask_Success";
    /**
     * Every other type value uses this key, including 0 and negative values.
     */
    public static final String BUS_KEY_DRIVER_SAFE_CREATE_SUSESS_2 = "DriverSafeCreateNetTask_Success_2";

    private CarManagerDriverSafeRequest carManagerDriverSafeRequest;
    /**
     * Used only in handlerResult to pick the bus key; it never changes the request body.
     */
    private int type;

    public void setCarManagerDriverSafeRequest(CarManagerDriverSafeRequest carManagerDriverSafeRequest) {
        this.carManagerDriverSafeRequest = carManagerDriverSafeRequest;
    }

    /**
     * A type of 1 posts to BUS_KEY_DRIVER_SAFE_CREATE_SUSESS, and every other value posts to
     * BUS_KEY_DRIVER_SAFE_CREATE_SUSESS_2.
     */
    public DriverSafeCreateNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Stays null if any put throws, because the body is assigned only after the whole object
        // is built.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", carManagerDriverSafeRequest.getUserName());
            jsonObject.put("idCardNo", carManagerDriverSafeRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerDriverSafeRequest.getIdCardName());
            // Only the exact string "男" becomes "1". Any other value, including null or an
            // existing "1", is sent as "0".
            jsonObject.put("idCardSex", "男".equals(carManagerDriverSafeRequest.getIdCardSex()) ? "1" : "0");
            jsonObject.put("idCardBirthDate", carManagerDriverSafeRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerDriverSafeRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerDriverSafeRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerDriverSafeRequest.getIdCardExpiryEnd());
            jsonObject.put("isVisaView", carManagerDriverSafeRequest.getIsVisaView());
            jsonObject.put("isCredit", carManagerDriverSafeRequest.getIsCredit());
            jsonObject.put("receiveLinker", carManagerDriverSafeRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerDriverSafeRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerDriverSafeRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerDriverSafeRequest.getReceiveAdrs());
            // postFee and costFee are sent only on create; the modify body carries neither of
            // them.
            jsonObject.put("postFee", carManagerDriverSafeRequest.getPostFee());
            jsonObject.put("costFee", carManagerDriverSafeRequest.getCostFee());
            body = jsonObject.toString();
            // Logs the full body at info level under the tag "录入".
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.safe.create";
    }

    @NonNull
    @Override
    public DriverAllModel parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        // Stays null when the reply is not JSON or isSuccess rejects it, so parserResult returns
        // null for every failed reply.
        DriverAllModel driverAllModel = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                // Gson maps the whole reply text, so the file numbers read in handlerResult come
                // from this same string.
                driverAllModel = gson.fromJson(result, DriverAllModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return driverAllModel;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, DriverAllModel driverAllModel) {
        // Only the exact value 1 takes this branch.
        if (type == 1) {
            // This is posted before any upload starts, so listeners cannot rely on the images
            // being stored yet.
            RxBus.get().post(BUS_KEY_DRIVER_SAFE_CREATE_SUSESS, driverAllModel);
        } else {
            RxBus.get().post(BUS_KEY_DRIVER_SAFE_CREATE_SUSESS_2, driverAllModel);
        }

        // Each upload takes one request bitmap and the matching file number from the response data.
        // The uploads are started one after another and are not chained to each other.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(carManagerDriverSafeRequest.getIdentityImgZheng());
        // The front ID image goes under the idCardBefore number. ImgFIleUploadNetTask.execute
        // sends nothing when either the bitmap or this number is null.
        upload1.setFileNo(driverAllModel.getResponse().getData().getIdCardBefore());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(carManagerDriverSafeRequest.getIdentityImgFan());
        upload2.setFileNo(driverAllModel.getResponse().getData().getIdCardBack());
        upload2.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), driverAllModel.getResponse().getData().getOrderNo(), driverAllModel.getResponse().getData().getClientSignature());
        upload3.setBitmap(carManagerDriverSafeRequest.getSignAgreementImg());
        // This sets the same clientSignature value the constructor already stored, so both paths
        // give the same file number.
        upload3.setFileNo(driverAllModel.getResponse().getData().getClientSignature());
        upload3.execute();

        //人证对比照
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(carManagerDriverSafeRequest.getIdentityImgBan());
        // The face-comparison bitmap comes from getIdentityImgBan and is filed under the
        // faceRecogn number.
        upload4.setFileNo(driverAllModel.getResponse().getData().getFaceRecogn());
        upload4.execute();

        //驾驶证
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(carManagerDriverSafeRequest.getDrivingLicense());
        upload5.setFileNo(driverAllModel.getResponse().getData().getDrivingLicense());
        upload5.execute();
    }
}
