/*
 * Sends a driving-licence deferred renewal order and then stores its images on the server. The
 * caller must set the request with setCarManagerPostPoneChangRequest before running the task,
 * because setBody builds the JSON body from its fields. parserResult builds a
 * DriverDelayCreateModle only when isSuccess accepts the reply. handlerResult then posts that
 * model on the bus key chosen by type. It also starts six image uploads, each pairing a bitmap
 * from the same request with a file number taken from the reply data.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.DriverDelayCreateModle;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//驾驶证延期换证    xjgv.cgs.driver.delay.create
/**
 * Submits a driving-licence deferred renewal order, then uploads the request's images under the
 * file numbers the server returns.
 */
public class DriverDelayCreateNetTask extends BaseNetTask<DriverDelayCreateModle> {
    /**
     * Both keys carry the same model, so a screen subscribes to one of them and receives only the
     * results for its own type.
     */
    public static final String BUS_KEY_CREAT_SUESESS = "BUS_KEY_CREAT_SUESESS";
    public static final String BUS_KEY_CREAT_SUESESS_2 = "BUS_KEY_CREAT_SUESESS_2";

    /**
     * Must be set before the task runs, because both setBody and handlerResult read it without a
     * null check.
     */
    private CarManagerPostPoneChangRequest mCarManagerPostPoneChangRequest;
    /**
     * Only the value 1 is tested, and every other value, including 0 and negatives, goes to the
     * second key.
     */
    private int type;

    /**
     * The request supplies the form fields read in setBody and the bitmaps read in handlerResult,
     * so the same object must stay valid until both have run.
     */
    public void setCarManagerPostPoneChangRequest(CarManagerPostPoneChangRequest carManagerPostPoneChangRequest) {
        this.mCarManagerPostPoneChangRequest = carManagerPostPoneChangRequest;
    }

    /**
     * A type of 1 posts to BUS_KEY_CREAT_SUESESS, and every other value posts to
     * BUS_KEY_CREAT_SUESESS_2.
     */
    public DriverDelayCreateNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // If a getter returns null, JSONObject.put removes that key rather than sending a JSON
            // null, so the field is simply absent from the body.
            jsonObject.put("userName", mCarManagerPostPoneChangRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerPostPoneChangRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerPostPoneChangRequest.getIdCardName());
            // Only the exact text "男" becomes "1". Every other value becomes "0", including null,
            // "女" and an already coded "1": for example, getIdCardSex() returning "1" sends "0".
            jsonObject.put("idCardSex", "男".equals(mCarManagerPostPoneChangRequest.getIdCardSex()) ? "1" : "0");
            jsonObject.put("idCardBirthDate", mCarManagerPostPoneChangRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerPostPoneChangRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerPostPoneChangRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerPostPoneChangRequest.getIdCardExpiryEnd());
            jsonObject.put("reason", mCarManagerPostPoneChangRequest.getReason());
            jsonObject.put("isVisaView", mCarManagerPostPoneChangRequest.getIsVisaView());
            jsonObject.put("receiveLinker", mCarManagerPostPoneChangRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerPostPoneChangRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerPostPoneChangRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerPostPoneChangRequest.getReceiveAdrs());
            jsonObject.put("postFee", mCarManagerPostPoneChangRequest.getPostFee());
            jsonObject.put("costFee", mCarManagerPostPoneChangRequest.getCostFee());
            body = jsonObject.toString();
            // The body is logged only when it was built, because this line sits inside the try and
            // is skipped after an exception.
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
        return "xjgv.cgs.driver.delay.create";
    }

    @NonNull
    @Override
    public DriverDelayCreateModle parserResult(@NonNull Context context, String result) {
        // The raw reply is logged before parsing, so error replies that isSuccess rejects are
        // logged too.
        LogUtils.i("qqq", result);
        // Stays null when isSuccess rejects the response or the text is not valid JSON.
        DriverDelayCreateModle driverDelayCreateModle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                // Gson maps the whole reply text, not just a sub-object, which is why the uploads
                // reach the file numbers through getResponse().getData().
                driverDelayCreateModle = gson.fromJson(result, DriverDelayCreateModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return driverDelayCreateModle;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, DriverDelayCreateModle driverDelayCreateModle) {
        // The post does not check the model for null. The uploads below call
        // getResponse().getData() on it without checks, so they need a model whose response and
        // data are present.
        if (type == 1) {
            RxBus.get().post(BUS_KEY_CREAT_SUESESS, driverDelayCreateModle);
        } else {
            RxBus.get().post(BUS_KEY_CREAT_SUESESS_2, driverDelayCreateModle);
        }

        // Each upload takes one request bitmap and the matching file number from the response data.
        // The uploads are started one after another and are not chained to each other.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(mCarManagerPostPoneChangRequest.getIdentityImgZheng());
        // Each file number comes from the server's reply and not from the request, so the images
        // can only be sent after the create call has answered.
        upload1.setFileNo(driverDelayCreateModle.getResponse().getData().getIdCardBefore());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerPostPoneChangRequest.getIdentityImgFan());
        upload2.setFileNo(driverDelayCreateModle.getResponse().getData().getIdCardBack());
        upload2.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), driverDelayCreateModle.getResponse().getData().getOrderNo(), driverDelayCreateModle.getResponse().getData().getClientSignature());
        upload3.setBitmap(mCarManagerPostPoneChangRequest.getSignAgreementImg());
        upload3.setFileNo(driverDelayCreateModle.getResponse().getData().getClientSignature());
        upload3.execute();

        //人证对比照
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(mCarManagerPostPoneChangRequest.getIdentityImgBan());
        upload4.setFileNo(driverDelayCreateModle.getResponse().getData().getFaceRecogn());
        upload4.execute();

        //驾驶证人证对比照
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(mCarManagerPostPoneChangRequest.getDrivingFaceImg());
        upload5.setFileNo(driverDelayCreateModle.getResponse().getData().getDrivingFaceRecogn());
        upload5.execute();

        //出国证明
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        // The visa image goes under the reply's passportVisa number.
        upload6.setBitmap(mCarManagerPostPoneChangRequest.getPassportVisaImg());
        upload6.setFileNo(driverDelayCreateModle.getResponse().getData().getPassportVisa());
        upload6.execute();
    }
}
