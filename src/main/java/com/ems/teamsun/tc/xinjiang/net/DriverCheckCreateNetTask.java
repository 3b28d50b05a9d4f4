/*
 * Submits a driver delay-check application built from a CarManagerDriverCheckRequest, then, when
 * the reply arrives, notifies RxBus subscribers and uploads the application's images.
 * setCarManagerDriverCheckRequest must be called before the task runs, because setBody reads every
 * text field from it and handlerResult later reads its bitmaps. The server reply carries a file
 * number for each image slot. handlerResult pairs each bitmap from the request with the matching
 * number through a separate ImgFIleUploadNetTask. The bus post is made before any upload is
 * started.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ems.teamsun.tc.xinjiang.model.DriverAllModel;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverCheckRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverCheckCreateNetTask extends BaseNetTask<DriverAllModel> {
    /**
     * Supplies both the text fields sent in setBody and the bitmaps uploaded in handlerResult, so
     * it must stay set from before execution until the result is handled.
     */
    private CarManagerDriverCheckRequest carManagerDriverCheckRequest;
    /**
     * A value of 1 posts on BUS_KEY_DRIVER_CHECK_CREATE_SUSESS, and any other value, including 0,
     * posts on the _2 key.
     */
    private int type;

    public static final String BUS_KEY_DRIVER_CHECK_CREATE_SUSESS = "DriverCheckCreateNetTask_Success";
    public static final String BUS_KEY_DRIVER_CHECK_CREATE_SUSESS_2 = "DriverCheckCreateNetTask_Success_2";
    public void setCarManagerDriverCheckRequest(CarManagerDriverCheckRequest carManagerDriverCheckRequest) {
        this.carManagerDriverCheckRequest = carManagerDriverCheckRequest;
    }
    public DriverCheckCreateNetTask(Context context,int type){
        super(context);
        this.type = type;

    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // Every field is copied from the request unchanged except idCardSex, which is
            // converted below.
            jsonObject.put("userName", carManagerDriverCheckRequest.getUserName());
            jsonObject.put("idCardNo", carManagerDriverCheckRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerDriverCheckRequest.getIdCardName());
            // The value "男" is sent as "1", and any other value is sent as "0". getIdCardSex must
            // not return null, because equals would then throw a NullPointerException, which the
            // JSONException handler does not catch.
            jsonObject.put("idCardSex", carManagerDriverCheckRequest.getIdCardSex().equals("男")?"1":"0");
            jsonObject.put("idCardBirthDate", carManagerDriverCheckRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerDriverCheckRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerDriverCheckRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerDriverCheckRequest.getIdCardExpiryEnd());
            jsonObject.put("isVisaView", carManagerDriverCheckRequest.getIsVisaView());
            jsonObject.put("nationality", carManagerDriverCheckRequest.getNationality());
            jsonObject.put("delayType", carManagerDriverCheckRequest.getDelayType());
            jsonObject.put("receiveLinker", carManagerDriverCheckRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerDriverCheckRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerDriverCheckRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerDriverCheckRequest.getReceiveAdrs());
            jsonObject.put("postFee", carManagerDriverCheckRequest.getPostFee());
            jsonObject.put("costFee", carManagerDriverCheckRequest.getCostFee());

            body = jsonObject.toString();
            LogUtils.i("录入",body);
        } catch (JSONException e) {
            // On failure body stays null and the exception is only printed.
            e.printStackTrace();
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.delay.check.create";
    }

    @NonNull
    @Override
    public DriverAllModel parserResult(@NonNull Context context, String result) {
        DriverAllModel model = null;
        try {
            // Malformed reply text throws JSONException here, which is caught below, so null is
            // returned.
            JSONObject jsonObject = new JSONObject(result);
            if(isSuccess(jsonObject)){
                Gson gson = new Gson();
                model = gson.fromJson(result, DriverAllModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
    /**
     * 处理请求结果
     */
    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, DriverAllModel model) {
        // The post happens before any upload. The uploads below read
        // model.getResponse().getData(), so model, its response and its data must all be non-null
        // at this point.
        if (type == 1) {
            RxBus.get().post(BUS_KEY_DRIVER_CHECK_CREATE_SUSESS, model);
        } else {
            RxBus.get().post(BUS_KEY_DRIVER_CHECK_CREATE_SUSESS_2, model);
        }
        // Each upload pairs one request bitmap with the file number the server assigned to that
        // slot, for example the front identity image with getIdCardBefore and the back image with
        // getIdCardBack. Nine uploads are started, in the order written.
        ImgFIleUploadNetTask imgFIleUploadNetTask = new ImgFIleUploadNetTask(getBaseActivity());
                imgFIleUploadNetTask.setBitmap(carManagerDriverCheckRequest.getIdentityImgZheng());
                imgFIleUploadNetTask.setFileNo(model.getResponse().getData().getIdCardBefore());
                imgFIleUploadNetTask.execute();

                ImgFIleUploadNetTask imgFIleUploadNetTask1 = new ImgFIleUploadNetTask(getBaseActivity());
                imgFIleUploadNetTask1.setBitmap(carManagerDriverCheckRequest.getIdentityImgFan());
                imgFIleUploadNetTask1.setFileNo(model.getResponse().getData().getIdCardBack());
                imgFIleUploadNetTask1.execute();

                // Only the signature upload uses the constructor that also receives the order
                // number and the client-signature file number. Its file number is still set again
                // below, as for the other uploads.
                ImgFIleUploadNetTask imgFIleUploadNetTask4 = new ImgFIleUploadNetTask(getBaseActivity(),model.getResponse().getData().getOrderNo(),model.getResponse().getData().getClientSignature());
                imgFIleUploadNetTask4.setBitmap(carManagerDriverCheckRequest.getSignAgreementImg());
                imgFIleUploadNetTask4.setFileNo(model.getResponse().getData().getClientSignature());
                imgFIleUploadNetTask4.execute();

                ImgFIleUploadNetTask imgFIleUploadNetTask8 = new ImgFIleUploadNetTask(getBaseActivity());
                imgFIleUploadNetTask8.setBitmap(carManagerDriverCheckRequest.getIdentityImgBan());
                // The identity image named Ban is sent to the face-recognition slot. The driving
                // face image further down goes to the separate driving face-recognition slot.
                imgFIleUploadNetTask8.setFileNo(model.getResponse().getData().getFaceRecogn());
                imgFIleUploadNetTask8.execute();
                ImgFIleUploadNetTask imgFIleUploadNetTask2 = new ImgFIleUploadNetTask(getBaseActivity());
                imgFIleUploadNetTask2.setBitmap(carManagerDriverCheckRequest.getDrivingLicense());
                imgFIleUploadNetTask2.setFileNo(model.getResponse().getData().getDrivingLicense());
                imgFIleUploadNetTask2.execute();

                ImgFIleUploadNetTask imgFIleUploadNetTask3 = new ImgFIleUploadNetTask(getBaseActivity());
                // The passport info and passport sign photos are uploaded separately, each to its
                // own file number from the reply.
                imgFIleUploadNetTask3.setBitmap(carManagerDriverCheckRequest.getPassportInfoPhoto());
                imgFIleUploadNetTask3.setFileNo(model.getResponse().getData().getPassportInfoPhoto());
                imgFIleUploadNetTask3.execute();
                ImgFIleUploadNetTask imgFIleUploadNetTask9 = new ImgFIleUploadNetTask(getBaseActivity());
                imgFIleUploadNetTask9.setBitmap(carManagerDriverCheckRequest.getPassportSignPhoto());
                imgFIleUploadNetTask9.setFileNo(model.getResponse().getData().getPassportSignPhoto());
                imgFIleUploadNetTask9.execute();
                ImgFIleUploadNetTask imgFIleUploadNetTask10 = new ImgFIleUploadNetTask(getBaseActivity());
                imgFIleUploadNetTask10.setBitmap(carManagerDriverCheckRequest.getEnlistProof());
                imgFIleUploadNetTask10.setFileNo(model.getResponse().getData().getEnlistProof());
                imgFIleUploadNetTask10.execute();
                ImgFIleUploadNetTask imgFIleUploadNetTask5 = new ImgFIleUploadNetTask(getBaseActivity());
                imgFIleUploadNetTask5.setBitmap(carManagerDriverCheckRequest.getDrivingFaceImg());
                imgFIleUploadNetTask5.setFileNo(model.getResponse().getData().getDrivingFaceRecogn());
                imgFIleUploadNetTask5.execute();


    }
}
