/*
 * Submits a driving-licence expiry renewal order built from a request object, which
 * setCarManagerExpirationRequest must supply before the task runs. The reply is turned into a
 * DriverExpirationCreate only when isSuccess accepts it. handlerResult then posts that model on
 * one of two bus keys chosen by type and starts six image uploads. The file numbers for those
 * uploads come from the create response, so no image can be sent before the order exists on the
 * server.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerExpirationRequest;
import com.ems.teamsun.tc.xinjiang.model.DriverExpirationCreate;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//驾驶证期满换证    xjgv.cgs.driver.expiration.create
/**
 * Submits a driving-licence expiry renewal order, then uploads the request's images under the
 * file numbers the server returns.
 */
public class DriverExpirationCreateNetTask extends BaseNetTask<DriverExpirationCreate> {
    public static final String BUS_KEY_EXPRI_CAR_SUCSEE = "BUS_KEY_EXPRI_CAR_SUCSEE";
    public static final String BUS_KEY_EXPRI_CAR_SUCSEE_2 = "BUS_KEY_EXPRI_CAR_SUCSEE_2";

    /**
     * Must be set before the task runs, because both setBody and handlerResult read it without a
     * null check.
     */
    private CarManagerExpirationRequest carManagerExpirationRequest;
    /**
     * Fixed at construction and read only in handlerResult to pick the bus key.
     */
    private int type;

    public void setCarManagerExpirationRequest(CarManagerExpirationRequest carManagerExpirationRequest) {
        this.carManagerExpirationRequest = carManagerExpirationRequest;
    }

    /**
     * A type of 1 posts to BUS_KEY_EXPRI_CAR_SUCSEE, and every other value posts to
     * BUS_KEY_EXPRI_CAR_SUCSEE_2.
     */
    public DriverExpirationCreateNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // A getter that returns null drops its key from the body, because JSONObject.put
            // removes the mapping for a null value.
            jsonObject.put("userName", carManagerExpirationRequest.getUserName());
            jsonObject.put("idCardNo", carManagerExpirationRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerExpirationRequest.getIdCardName());
            // Only the exact string "男" becomes "1". Anything else is sent as "0", including "女",
            // null and an already coded "1".
            jsonObject.put("idCardSex", "男".equals(carManagerExpirationRequest.getIdCardSex()) ? "1" : "0");
            jsonObject.put("idCardBirthDate", carManagerExpirationRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerExpirationRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerExpirationRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerExpirationRequest.getIdCardExpiryEnd());
            // This body carries isVisaView and the two fees, which the modify body does not send.
            jsonObject.put("isVisaView", carManagerExpirationRequest.getIsVisaView());
            jsonObject.put("receiveLinker", carManagerExpirationRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerExpirationRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerExpirationRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerExpirationRequest.getReceiveAdrs());
            jsonObject.put("postFee", carManagerExpirationRequest.getPostFee());
            jsonObject.put("costFee", carManagerExpirationRequest.getCostFee());
            body = jsonObject.toString();
            // The log call sits inside the try, so the body is logged only when it was built.
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // Is null when a put threw JSONException.
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        // The method name selects the create endpoint. The delete, modify and detail tasks use
        // sibling names under the same prefix.
        return "xjgv.cgs.driver.expiration.create";
    }

    @NonNull
    @Override
    public DriverExpirationCreate parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        // Stays null when isSuccess rejects the response or the text is not valid JSON.
        DriverExpirationCreate driverExpirationCreate = null;
        try {
            // A non-JSON reply throws here and skips the Gson step.
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                // Gson parses the same raw text again, this time into the model type, after the
                // envelope check has passed.
                Gson gson = new Gson();
                driverExpirationCreate = gson.fromJson(result, DriverExpirationCreate.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return driverExpirationCreate;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, DriverExpirationCreate driverExpirationCreate) {
        // Posting happens before any upload starts, and it also happens when the model is null.
        // Listeners therefore cannot assume the images are stored.
        if (type == 1) {
            RxBus.get().post(BUS_KEY_EXPRI_CAR_SUCSEE, driverExpirationCreate);
        } else {
            RxBus.get().post(BUS_KEY_EXPRI_CAR_SUCSEE_2, driverExpirationCreate);
        }

        // Each upload takes one request bitmap and the matching file number from the response data.
        // The uploads are started one after another and are not chained to each other.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(carManagerExpirationRequest.getIdentityImgZheng());
        // Every file number is read through getResponse().getData(), so those objects must be
        // present in the reply for the uploads to run.
        upload1.setFileNo(driverExpirationCreate.getResponse().getData().getIdCardBefore());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(carManagerExpirationRequest.getIdentityImgFan());
        upload2.setFileNo(driverExpirationCreate.getResponse().getData().getIdCardBack());
        upload2.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), driverExpirationCreate.getResponse().getData().getOrderNo(), driverExpirationCreate.getResponse().getData().getClientSignature());
        upload3.setBitmap(carManagerExpirationRequest.getSignAgreementImg());
        // The signature file number is given twice: to the constructor together with the order
        // number, and again here.
        upload3.setFileNo(driverExpirationCreate.getResponse().getData().getClientSignature());
        upload3.execute();

        //驾驶证人证对比照
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        // The driving-licence bitmap goes under drivingFaceRecogn, while identityImgBan below goes
        // under faceRecogn. Swapping these getters would store each image under the other's
        // number.
        upload4.setBitmap(carManagerExpirationRequest.getDrivingLicenseImg());
        upload4.setFileNo(driverExpirationCreate.getResponse().getData().getDrivingFaceRecogn());
        upload4.execute();

        //旧驾驶证
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(carManagerExpirationRequest.getOldDrivingLicenseImg());
        upload5.setFileNo(driverExpirationCreate.getResponse().getData().getOldDrivingLicense());
        upload5.execute();

        //人证对比照
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        upload6.setBitmap(carManagerExpirationRequest.getIdentityImgBan());
        // This is the last of the six uploads. None of them waits for another, so they may finish
        // in any order.
        upload6.setFileNo(driverExpirationCreate.getResponse().getData().getFaceRecogn());
        upload6.execute();
    }
}
