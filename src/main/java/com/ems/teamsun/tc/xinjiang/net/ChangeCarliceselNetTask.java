/*
 * Drives the create step of the vehicle-licence renewal flow: the caller builds the task with a
 * type, sets the filled request, and calls execute. setBody turns the request into the create
 * method's data, parserResult keeps only replies that isSuccess accepts and maps the full JSON
 * reply into ChangeCarlicesel with Gson, and handlerResult announces the order on the bus key
 * chosen by type before starting eight separate image uploads. The response data supplies both the
 * order number and each image's file number, so the uploads depend on a successful create reply.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerChangeCarliceselRequest;
import com.ems.teamsun.tc.xinjiang.model.ChangeCarlicesel;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//换领机动车行驶证    xjgv.cgs.changecarlicense.create
/**
 * Submits a vehicle-licence renewal order, then uploads the request's images under the file
 * numbers the server returns.
 */
public class ChangeCarliceselNetTask extends BaseNetTask<ChangeCarlicesel> {
    /**
     * The signing screen listens on this exact spelling ("REnPLACE").
     */
    public static final String BUS_KEY_REnPLACE_LICE_SUCSESS = "BUS_KEY_REnPLACE_lice_SUCSESS";
    public static final String BUS_KEY_REnPLACE_LICE_SUCSESS_2 = "BUS_KEY_REnPLACE_lice_SUCSESS_2";

    /**
     * Must be set before the task runs, because both setBody and handlerResult read it without a
     * null check.
     */
    private CarManagerChangeCarliceselRequest mCarManagerChangeCarliceselRequest;
    /**
     * Fixed at construction; handlerResult compares it only with 1.
     */
    private int type;

    public void setCarManagerChangeCarliceselRequest(CarManagerChangeCarliceselRequest carManagerChangeCarliceselRequest) {
        this.mCarManagerChangeCarliceselRequest = carManagerChangeCarliceselRequest;
    }

    /**
     * A type of 1 posts to BUS_KEY_REnPLACE_LICE_SUCSESS, and every other value posts to
     * BUS_KEY_REnPLACE_LICE_SUCSESS_2.
     */
    public ChangeCarliceselNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // A getter returning null makes JSONObject.put drop that key, so an empty field is
            // left out of the data rather than sent as null.
            jsonObject.put("userName", mCarManagerChangeCarliceselRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerChangeCarliceselRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerChangeCarliceselRequest.getIdCardName());
            // Only the exact text 男 becomes "1"; every other value, null included, becomes "0".
            jsonObject.put("idCardSex", "男".equals(mCarManagerChangeCarliceselRequest.getIdCardSex()) ? "1" : "0");
            jsonObject.put("idCardBirthDate", mCarManagerChangeCarliceselRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerChangeCarliceselRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerChangeCarliceselRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerChangeCarliceselRequest.getIdCardExpiryEnd());
            jsonObject.put("licensePlateType", mCarManagerChangeCarliceselRequest.getLicensePlateType());
            jsonObject.put("licensePlateNo", mCarManagerChangeCarliceselRequest.getLicensePlateNo());
            jsonObject.put("isVisaView", mCarManagerChangeCarliceselRequest.getIsVisaView());
            jsonObject.put("receiveLinker", mCarManagerChangeCarliceselRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerChangeCarliceselRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerChangeCarliceselRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerChangeCarliceselRequest.getReceiveAdrs());
            // postFee, costFee and isVisaView appear only in this create body; the modify task
            // sends none of them.
            jsonObject.put("postFee", mCarManagerChangeCarliceselRequest.getPostFee());
            jsonObject.put("costFee", mCarManagerChangeCarliceselRequest.getCostFee());
            // A null body is turned by BaseNetTask into an empty data object, so the request is
            // still posted.
            body = jsonObject.toString();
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
        return "xjgv.cgs.changecarlicense.create";
    }

    @NonNull
    @Override
    public ChangeCarlicesel parserResult(@NonNull Context context, String result) {
        // The raw reply is logged before any check, so failed replies appear in the log too.
        LogUtils.i("qqq", result);
        // Stays null when isSuccess rejects the response or the text is not valid JSON.
        ChangeCarlicesel changeCarlicesel = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // When isSuccess rejects the reply it stores the server's code and message, which
            // BaseNetTask shows after this method returns null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                // Gson maps the whole reply text, envelope included, which is why handlerResult
                // reads fields through getResponse().getData().
                changeCarlicesel = gson.fromJson(result, ChangeCarlicesel.class);
            }
        } catch (JSONException e) {
            // Invalid JSON skips isSuccess, so the user sees the default message 数据解析失败 unless an
            // earlier call on this task set another.
            e.printStackTrace();
        }
        return changeCarlicesel;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, ChangeCarlicesel changeCarlicesel) {
        // BaseNetTask calls this only with a non-null result, so changeCarlicesel needs no null
        // check here.
        if (type == 1) {
            // The bus event goes out before any upload starts, so listeners hear of the order even
            // if an upload later fails.
            RxBus.get().post(BUS_KEY_REnPLACE_LICE_SUCSESS, changeCarlicesel);
        } else {
            RxBus.get().post(BUS_KEY_REnPLACE_LICE_SUCSESS_2, changeCarlicesel);
        }

        // Each upload takes one request bitmap and the matching file number from the response data.
        // The uploads are started one after another and are not chained to each other.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(mCarManagerChangeCarliceselRequest.getIdentityImgZheng());
        // Each upload is its own BaseNetTask with its own worker thread, so the eight finish in no
        // fixed order.
        upload1.setFileNo(changeCarlicesel.getResponse().getData().getIdCardBefore());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerChangeCarliceselRequest.getIdentityImgFan());
        upload2.setFileNo(changeCarlicesel.getResponse().getData().getIdCardBack());
        upload2.execute();

        //居住证正面
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity());
        upload3.setBitmap(mCarManagerChangeCarliceselRequest.getResidencePermitImg());
        upload3.setFileNo(changeCarlicesel.getResponse().getData().getResidentBefore());
        upload3.execute();

        //居住证反面
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(mCarManagerChangeCarliceselRequest.getResidencePermitImgFan());
        upload4.setFileNo(changeCarlicesel.getResponse().getData().getResidentBack());
        upload4.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity(), changeCarlicesel.getResponse().getData().getOrderNo(), changeCarlicesel.getResponse().getData().getClientSignature());
        upload5.setBitmap(mCarManagerChangeCarliceselRequest.getSignAgreementImg());
        // The signature file number is passed twice, once to the constructor and once to
        // setFileNo.
        upload5.setFileNo(changeCarlicesel.getResponse().getData().getClientSignature());
        upload5.execute();

        //行驶证
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        upload6.setBitmap(mCarManagerChangeCarliceselRequest.getDrivingLicenseImg());
        upload6.setFileNo(changeCarlicesel.getResponse().getData().getDrivingLicense());
        upload6.execute();

        //人证对比照
        ImgFIleUploadNetTask upload7 = new ImgFIleUploadNetTask(getBaseActivity());
        upload7.setBitmap(mCarManagerChangeCarliceselRequest.getFaceRecognImg());
        upload7.setFileNo(changeCarlicesel.getResponse().getData().getFaceRecogn());
        upload7.execute();

        //旧驾驶证
        ImgFIleUploadNetTask upload8 = new ImgFIleUploadNetTask(getBaseActivity());
        // getOldDrivingLicense returns the Bitmap in this request type; its file number comes from
        // the response, not the request.
        upload8.setBitmap(mCarManagerChangeCarliceselRequest.getOldDrivingLicense());
        upload8.setFileNo(changeCarlicesel.getResponse().getData().getOldDrivingLicense());
        upload8.execute();
    }
}
