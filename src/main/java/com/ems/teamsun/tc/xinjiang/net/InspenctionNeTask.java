/*
 * Builds an inspection-mark replacement request from a caller-supplied
 * CarManagerInspectionRequest, parses the reply into an Inspenction, and hands that result to
 * listeners and image uploads. setBody turns the request's identity, plate, receiver and fee
 * fields into JSON for the replacequalifymark.create method. parserResult keeps a reply only when
 * isSuccess accepts it. handlerResult first posts the model on one of two bus keys chosen by type.
 * It then starts seven ImgFIleUploadNetTask uploads, each pairing a request bitmap with a file
 * number from the reply data.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerInspectionRequest;
import com.ems.teamsun.tc.xinjiang.model.Inspenction;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//补领检验合格标志    xjgv.cgs.replacequalifymark.create
/**
 * Submits an inspection-mark replacement order, then uploads the request's images under the file
 * numbers the server returns.
 */
public class InspenctionNeTask extends BaseNetTask<Inspenction> {
    /**
     * Posted with the parsed Inspenction when type is 1.
     */
    public static final String BUS_KEY_INS_SUCSESS = "BUS_KEY_INS_SUCSESS";
    /**
     * Posted for every other type, including 0 and negative values.
     */
    public static final String BUS_KEY_INS_SUCSESS_2 = "BUS_KEY_INS_SUCSESS_2";

    /**
     * Must be set before the task runs, because both setBody and handlerResult read it without a
     * null check.
     */
    private CarManagerInspectionRequest mCarManagerInspectionRequest;
    /**
     * Fixed at construction and read only in handlerResult to pick the bus key.
     */
    private int type;

    /**
     * The stored reference is read again in handlerResult, so changes made to the request after
     * this call show up in both the body and the uploaded bitmaps.
     */
    public void setCarManagerInspectionRequest(CarManagerInspectionRequest carManagerInspectionRequest) {
        this.mCarManagerInspectionRequest = carManagerInspectionRequest;
    }

    /**
     * A type of 1 posts to BUS_KEY_INS_SUCSESS, and every other value posts to
     * BUS_KEY_INS_SUCSESS_2.
     */
    public InspenctionNeTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value drops the key, so any field the request leaves null
            // is simply missing from the body rather than sent as null.
            jsonObject.put("userName", mCarManagerInspectionRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerInspectionRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerInspectionRequest.getIdCardName());
            // Only the exact string "男" becomes "1". Every other value, including null, "女" and an
            // already-coded "1", becomes "0".
            jsonObject.put("idCardSex", "男".equals(mCarManagerInspectionRequest.getIdCardSex()) ? "1" : "0");
            jsonObject.put("idCardBirthDate", mCarManagerInspectionRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerInspectionRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerInspectionRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerInspectionRequest.getIdCardExpiryEnd());
            jsonObject.put("licensePlateType", mCarManagerInspectionRequest.getLicensePlateType());
            jsonObject.put("licensePlateNo", mCarManagerInspectionRequest.getLicensePlateNo());
            jsonObject.put("isVisaView", mCarManagerInspectionRequest.getIsVisaView());
            jsonObject.put("receiveLinker", mCarManagerInspectionRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerInspectionRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerInspectionRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerInspectionRequest.getReceiveAdrs());
            // Fees go in as whatever type the getters return, so their JSON form, number or
            // string, follows the request model.
            jsonObject.put("postFee", mCarManagerInspectionRequest.getPostFee());
            jsonObject.put("costFee", mCarManagerInspectionRequest.getCostFee());
            body = jsonObject.toString();
            // Logged only when the whole body was built, since this line is skipped once a put
            // throws.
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
        return "xjgv.cgs.replacequalifymark.create";
    }

    @NonNull
    @Override
    public Inspenction parserResult(@NonNull Context context, String result) {
        // Logs the raw reply before parsing, so rejected and malformed replies still appear in the
        // log.
        LogUtils.i("qqq", result);
        // Stays null when isSuccess rejects the response or the text is not valid JSON.
        Inspenction inspenction = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                // Gson reads the full reply text, not just a data part, so Inspenction has to
                // mirror the whole response envelope.
                inspenction = gson.fromJson(result, Inspenction.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inspenction;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, Inspenction inspenction) {
        // Listeners are told before any upload starts, so they cannot count on the images being on
        // the server yet.
        if (type == 1) {
            RxBus.get().post(BUS_KEY_INS_SUCSESS, inspenction);
        } else {
            RxBus.get().post(BUS_KEY_INS_SUCSESS_2, inspenction);
        }

        // Each upload takes one request bitmap and the matching file number from the response data.
        // The uploads are started one after another and are not chained to each other.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(mCarManagerInspectionRequest.getIdentityImgZheng());
        // An upload whose bitmap or file number is null does nothing, because
        // ImgFIleUploadNetTask.execute checks both. Images the user skipped therefore need no
        // guard here.
        upload1.setFileNo(inspenction.getResponse().getData().getIdCardBefore());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerInspectionRequest.getIdentityImgFan());
        upload2.setFileNo(inspenction.getResponse().getData().getIdCardBack());
        upload2.execute();

        //居住证正面
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity());
        upload3.setBitmap(mCarManagerInspectionRequest.getResidencePermitImg());
        upload3.setFileNo(inspenction.getResponse().getData().getResidentBefore());
        upload3.execute();

        //居住证反面
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(mCarManagerInspectionRequest.getResidencePermitImgFan());
        upload4.setFileNo(inspenction.getResponse().getData().getResidentBack());
        upload4.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity(), inspenction.getResponse().getData().getOrderNo(), inspenction.getResponse().getData().getClientSignature());
        upload5.setBitmap(mCarManagerInspectionRequest.getSignAgreementImg());
        // Sets again the same signature file number the constructor was given.
        upload5.setFileNo(inspenction.getResponse().getData().getClientSignature());
        upload5.execute();

        //人证对比照
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        // The face-comparison photo is stored under the reply's faceRecogn number.
        upload6.setBitmap(mCarManagerInspectionRequest.getIdentityImgBan());
        upload6.setFileNo(inspenction.getResponse().getData().getFaceRecogn());
        upload6.execute();

        //行驶证
        ImgFIleUploadNetTask upload7 = new ImgFIleUploadNetTask(getBaseActivity());
        upload7.setBitmap(mCarManagerInspectionRequest.getDrivingImg());
        upload7.setFileNo(inspenction.getResponse().getData().getDrivingLicense());
        upload7.execute();
    }
}
