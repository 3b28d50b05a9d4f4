/*
 * Creates a plate-exchange order through "xjgv.cgs.changelicenseplate.create" from a
 * CarManagerRenewalRequest, then uploads eight images. setBody builds the JSON from the request
 * plus an optional address override, and parserResult maps an accepted reply onto Renewal.
 * handlerResult posts that Renewal on one of two bus keys chosen by type. It then takes every
 * upload's file number from renewal.getResponse().getData(), so unlike the modify tasks the
 * numbers come from the server's reply. The request must be set before running, and handlerResult
 * needs a Renewal whose response data is present.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerRenewalRequest;
import com.ems.teamsun.tc.xinjiang.model.Renewal;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//换领机动车号牌    xjgv.cgs.changelicenseplate.create
/**
 * Submits a licence-plate renewal order, then uploads the request's images under the file
 * numbers the server returns.
 */
public class RenewalNeTask extends BaseNetTask<Renewal> {
    public static final String BUS_KEY_RENEWAL_SUCSESS = "BUS_KEY_RENEWAL_SUCSESS";
    public static final String BUS_KEY_RENEWAL_SUCSESS_2 = "BUS_KEY_RENEWAL_SUCSESS_2";

    /**
     * Read in setBody for the fields and again in handlerResult for the bitmaps; it must be set
     * before the task runs.
     */
    private CarManagerRenewalRequest mCarManagerRenewalRequest;
    /**
     * Fixed at construction. It selects only the bus key and changes neither the body nor the
     * uploads.
     */
    private int type;
    /**
     * Null until setReceiveAdrs is called. Only null falls back to the request's address, so an
     * empty string set here still overrides it.
     */
    private String receiveAdrs;

    public void setCarManagerRenewalRequest(CarManagerRenewalRequest carManagerRenewalRequest) {
        this.mCarManagerRenewalRequest = carManagerRenewalRequest;
    }

    /**
     * The delivery address. When unset, the request's receivetAddr is sent.
     */
    public void setReceiveAdrs(String receiveAdrs) {
        this.receiveAdrs = receiveAdrs;
    }

    /**
     * A type of 1 posts to BUS_KEY_RENEWAL_SUCSESS, and every other value posts to
     * BUS_KEY_RENEWAL_SUCSESS_2.
     */
    public RenewalNeTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Null when a JSONException is thrown, and the method then returns null.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", mCarManagerRenewalRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerRenewalRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerRenewalRequest.getIdCardName());
            // Only the exact text "男" becomes "1". Any other value, such as "女", "1" or null, is
            // sent as "0".
            jsonObject.put("idCardSex", "男".equals(mCarManagerRenewalRequest.getIdCardSex()) ? "1" : "0");
            jsonObject.put("idCardBirthDate", mCarManagerRenewalRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerRenewalRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerRenewalRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerRenewalRequest.getIdCardExpiryEnd());
            jsonObject.put("licensePlateType", mCarManagerRenewalRequest.getLicensePlateType());
            jsonObject.put("licensePlateNo", mCarManagerRenewalRequest.getLicensePlateNo());
            // A null from any getter removes that key from the body, because JSONObject.put with a
            // null value removes the mapping.
            jsonObject.put("isVisaView", mCarManagerRenewalRequest.getIsVisaView());
            jsonObject.put("receiveLinker", mCarManagerRenewalRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerRenewalRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerRenewalRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", receiveAdrs != null ? receiveAdrs : mCarManagerRenewalRequest.getReceivetAddr());
            jsonObject.put("postFee", mCarManagerRenewalRequest.getPostFee());
            jsonObject.put("costFee", mCarManagerRenewalRequest.getCostFee());
            body = jsonObject.toString();
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.changelicenseplate.create";
    }

    @NonNull
    @Override
    public Renewal parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        Renewal renewal = null;
        try {
            // Text that is not a JSON object throws JSONException, which is caught, so the method
            // returns null.
            JSONObject jsonObject = new JSONObject(result);
            // Only a reply that isSuccess accepts is mapped whole onto Renewal; otherwise null is
            // returned.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                renewal = gson.fromJson(result, Renewal.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return renewal;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, Renewal renewal) {
        // The post happens before any upload starts, and each call posts on exactly one of the two
        // keys.
        if (type == 1) {
            RxBus.get().post(BUS_KEY_RENEWAL_SUCSESS, renewal);
        } else {
            RxBus.get().post(BUS_KEY_RENEWAL_SUCSESS_2, renewal);
        }

        // Each upload takes one request bitmap and the matching file number from the response data.
        // The uploads are started one after another and are not chained to each other.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(mCarManagerRenewalRequest.getIdentityImgZheng());
        // The response data is read afresh for each upload. A null renewal, response or data
        // throws a NullPointerException here, after the bus post has gone out and before any
        // upload starts.
        upload1.setFileNo(renewal.getResponse().getData().getIdCardBefore());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerRenewalRequest.getIdentityImgFan());
        upload2.setFileNo(renewal.getResponse().getData().getIdCardBack());
        upload2.execute();

        //居住证正面
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity());
        upload3.setBitmap(mCarManagerRenewalRequest.getResidencePermitImg());
        // The residence permit front and back use getResidentBefore and getResidentBack from the
        // reply.
        upload3.setFileNo(renewal.getResponse().getData().getResidentBefore());
        upload3.execute();

        //居住证反面
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(mCarManagerRenewalRequest.getResidencePermitImgFan());
        upload4.setFileNo(renewal.getResponse().getData().getResidentBack());
        upload4.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity(), renewal.getResponse().getData().getOrderNo(), renewal.getResponse().getData().getClientSignature());
        // The signature bitmap is stored under getClientSignature, the same number given to the
        // constructor above.
        upload5.setBitmap(mCarManagerRenewalRequest.getSignAgreementImg());
        upload5.setFileNo(renewal.getResponse().getData().getClientSignature());
        upload5.execute();

        //人证对比照
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        upload6.setBitmap(mCarManagerRenewalRequest.getIdentityImgBan());
        upload6.setFileNo(renewal.getResponse().getData().getFaceRecogn());
        upload6.execute();

        //旧号牌
        ImgFIleUploadNetTask upload7 = new ImgFIleUploadNetTask(getBaseActivity());
        // The old-plate photo appears only in this task, which is why it makes eight uploads
        // rather than seven.
        upload7.setBitmap(mCarManagerRenewalRequest.getOldlicenceImg());
        upload7.setFileNo(renewal.getResponse().getData().getOldLicence());
        upload7.execute();

        //行驶证
        ImgFIleUploadNetTask upload8 = new ImgFIleUploadNetTask(getBaseActivity());
        // Last upload: the driving licence image, stored under getDrivingLicense from the reply.
        upload8.setBitmap(mCarManagerRenewalRequest.getDrivingImg());
        upload8.setFileNo(renewal.getResponse().getData().getDrivingLicense());
        upload8.execute();
    }
}
