/*
 * Creates a license-plate replacement order (method "xjgv.cgs.replacelicenseplate.create") and
 * then uploads the applicant's images against the file numbers the reply returns. The caller
 * constructs the task with a type and sets the CarManagerReplacePlateRequest before running it.
 * setBody turns that request into JSON. parserResult keeps the reply only when isSuccess accepts
 * it. handlerResult posts the parsed Replace on RxBus under the key chosen by type and starts
 * seven ImgFIleUploadNetTask uploads. The stored request is read again in handlerResult for the
 * bitmaps, so it must stay set for the whole run.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerReplacePlateRequest;
import com.ems.teamsun.tc.xinjiang.model.Replace;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplaceNetTask extends BaseNetTask<Replace> {
    /**
     * Source of both the body fields and the images uploaded after the order is created; must be
     * set before setBody runs.
     */
    private CarManagerReplacePlateRequest carManagerReplacePlateRequest;
    /**
     * 1 selects BUS_KEY_REPLACE_SUCSESS; any other value, such as 2, selects
     * BUS_KEY_REPLACE_SUCSESS_2.
     */
    private int type;
    public static final String BUS_KEY_REPLACE_SUCSESS="BUS_KEY_REPLACE_SUCSESS";
    public static final String BUS_KEY_REPLACE_SUCSESS_2="BUS_KEY_REPLACE_SUCSESS_2";
    /**
     * Declared with the success keys; handlerErr in this class only delegates to the base class
     * and posts nothing on it.
     */
    public static final String BUS_KEY_REPLACE_ERR="BUS_KEY_REPLACE_ERR";


    public ReplaceNetTask(Context context, int  type) {
        super(context);
        this.type = type;
    }

    public void setCarManagerReplacePlateRequest(CarManagerReplacePlateRequest carManagerReplacePlateRequest) {
        this.carManagerReplacePlateRequest = carManagerReplacePlateRequest;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String jsonBody = null;
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", carManagerReplacePlateRequest.getUserName());
            jsonObject.put("idCardNo", carManagerReplacePlateRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerReplacePlateRequest.getIdCardName());
            // Calls equals on the getter's value, so sex must be non-null here, or a
            // NullPointerException escapes past the JSONException catch; "男" maps to "1" and
            // anything else, such as "女", maps to "0".
            jsonObject.put("idCardSex", carManagerReplacePlateRequest.getIdCardSex().equals("男")?"1":"0");
            jsonObject.put("idCardBirthDate", carManagerReplacePlateRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerReplacePlateRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerReplacePlateRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerReplacePlateRequest.getIdCardExpiryEnd());
            jsonObject.put("licensePlateType", carManagerReplacePlateRequest.getLicensePlateType());
            jsonObject.put("licensePlateNo", carManagerReplacePlateRequest.getLicensePlateNo());
            jsonObject.put("isVisaView", carManagerReplacePlateRequest.getIsVisaView());
            jsonObject.put("receiveLinker", carManagerReplacePlateRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerReplacePlateRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerReplacePlateRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerReplacePlateRequest.getReceiveAdrs());
            jsonObject.put("postFee", carManagerReplacePlateRequest.getPostFee());
            // Fields whose getters return null are dropped from the body by JSONObject.put rather
            // than sent as null.
            jsonObject.put("costFee", carManagerReplacePlateRequest.getCostFee());
            jsonBody = jsonObject.toString();
            LogUtils.i("录入", jsonBody);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        // Null when building the JSON threw, because the catch only prints the stack trace.
        return jsonBody;

    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.replacelicenseplate.create";
    }

    @NonNull
    @Override
    public Replace parserResult(@NonNull Context context, String result) {
        // Logs the raw reply at error level before any check, so successful replies are logged
        // too.
        Log.e("replaceNeTask",result);
        // Stays null if the reply is not JSON or isSuccess rejects it; Gson reparses the full
        // string only on success.
        Replace replace = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                replace = gson.fromJson(result, Replace.class);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return replace;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, Replace replace) {
        // Same routing as the license task: exactly type 1 goes to the first key, everything else
        // to the _2 key.
        if (type==1){
            RxBus.get().post(BUS_KEY_REPLACE_SUCSESS, replace);

        }else {
            RxBus.get().post(BUS_KEY_REPLACE_SUCSESS_2, replace);

        }
        // Each upload pairs a request image with the file number the create reply assigned and is
        // started at once with execute(); results are not awaited or checked here.
        ImgFIleUploadNetTask imgFIleUploadNetTask=new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask.setBitmap(carManagerReplacePlateRequest.getIdentityImgZheng());
        imgFIleUploadNetTask.setFileNo(replace.getResponse().getData().getIdCardBefore());
        imgFIleUploadNetTask.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask1=new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask1.setBitmap( carManagerReplacePlateRequest.getIdentityImgFan());
        imgFIleUploadNetTask1.setFileNo(replace.getResponse().getData().getIdCardBack());
        imgFIleUploadNetTask1.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask2=new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask2.setBitmap( carManagerReplacePlateRequest.getResidencePermitImg());
        imgFIleUploadNetTask2.setFileNo(replace.getResponse().getData().getResidentBefore());
        imgFIleUploadNetTask2.execute();


        ImgFIleUploadNetTask imgFIleUploadNetTask3=new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask3.setBitmap( carManagerReplacePlateRequest.getResidencePermitImgFan());
        imgFIleUploadNetTask3.setFileNo(replace.getResponse().getData().getResidentBack());
        imgFIleUploadNetTask3.execute();


        // The signature upload alone also receives the order number and client-signature number
        // through the constructor.
        ImgFIleUploadNetTask imgFIleUploadNetTask4=new ImgFIleUploadNetTask(getBaseActivity(),replace.getResponse().getData().getOrderNo(),replace.getResponse().getData().getClientSignature());
        imgFIleUploadNetTask4.setBitmap( carManagerReplacePlateRequest.getSignAgreementImg());
        imgFIleUploadNetTask4.setFileNo(replace.getResponse().getData().getClientSignature());
        imgFIleUploadNetTask4.execute();


        ImgFIleUploadNetTask imgFIleUploadNetTask5=new ImgFIleUploadNetTask(getBaseActivity());
        // The image from getIdentityImgBan is stored under the face-recognition file number from
        // the reply.
        imgFIleUploadNetTask5.setBitmap( carManagerReplacePlateRequest.getIdentityImgBan());
        imgFIleUploadNetTask5.setFileNo(replace.getResponse().getData().getFaceRecogn());
        imgFIleUploadNetTask5.execute();


        ImgFIleUploadNetTask imgFIleUploadNetTask6=new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask6.setBitmap( carManagerReplacePlateRequest.getDrivingImg());
        imgFIleUploadNetTask6.setFileNo(replace.getResponse().getData().getDrivingLicense());
        // Logs the driving-license file number just before its upload starts.
        Log.e("行驶证正副照片编码：",replace.getResponse().getData().getDrivingLicense());
        imgFIleUploadNetTask6.execute();

    }

    @Override
    public void handlerErr(String errCode,String errMsg) {
        // Only passes the error code and message on to the base handling.
        super.handlerErr(errCode,errMsg);
    }
}
