/*
 * Sends a new owner-information record to the "xjgv.cgs.driver.info.create" method, then announces
 * the reply on RxBus and uploads the record's images. A caller must pass the request object
 * through setCarManagerDriverInfoRequest before the task runs, because setBody reads it to build
 * the JSON body and handlerResult reads it again for the bitmaps. parserResult turns the reply
 * into a DriverAllModel. That model's data supplies the file number each image upload is tagged
 * with, so the uploads depend on the create reply. The constructor's type value only selects which
 * of two bus keys is posted.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ems.teamsun.tc.xinjiang.model.DriverAllModel;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverInfoRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * driver.info.create
 * 车主信息办理
 */
public class DriverInfoCreateNetTask extends BaseNetTask<DriverAllModel> {

    /**
     * 当车主Bus通过
     */
    public static final String BUS_KEY_DRIVER_INFO_CREATE_SUSESS = "DriverInfoCreateNetTask_Success";
    /**
     * Posted instead of the key above when the task was built with any type other than 1.
     */
    public static final String BUS_KEY_DRIVER_INFO_CREATE_SUSESS_2 = "DriverInfoCreateNetTask_Success_2";


    private CarManagerDriverInfoRequest carManagerDriverInfoRequest;

    public void setCarManagerDriverInfoRequest(CarManagerDriverInfoRequest carManagerDriverInfoRequest) {
        this.carManagerDriverInfoRequest = carManagerDriverInfoRequest;
    }

    /**
     * Only compared with 1 in handlerResult; every other value, such as 0 or 2, routes the result
     * to the second bus key.
     */
    private int type;

    public DriverInfoCreateNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {

        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // Android's JSONObject.put removes the key for a null value, so a field left unset in
            // the request is missing from the body rather than sent as null.
            jsonObject.put("userName", carManagerDriverInfoRequest.getUserName());
            jsonObject.put("idCardNo", carManagerDriverInfoRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerDriverInfoRequest.getIdCardName());
            // Only the exact text "男" becomes "1"; every other value, such as "女" or an already
            // coded "1", is sent as "0".
            jsonObject.put("idCardSex", carManagerDriverInfoRequest.getIdCardSex().equals("男") ? "1" : "0");
            jsonObject.put("idCardBirthDate", carManagerDriverInfoRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerDriverInfoRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerDriverInfoRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerDriverInfoRequest.getIdCardExpiryEnd());
            jsonObject.put("isVisaView", carManagerDriverInfoRequest.getIsVisaView());
            jsonObject.put("isCredit", carManagerDriverInfoRequest.getIsCredit());
            jsonObject.put("receiveLinker", carManagerDriverInfoRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerDriverInfoRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerDriverInfoRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerDriverInfoRequest.getReceiveAdrs());
            jsonObject.put("postFee", carManagerDriverInfoRequest.getPostFee());
            jsonObject.put("costFee", carManagerDriverInfoRequest.getCostFee());
            body = jsonObject.toString();
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stays null when any put throws JSONException, since the exception is only printed.
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.info.create";
    }

    @NonNull
    @Override
    public DriverAllModel parserResult(@NonNull Context context, String result) {
        DriverAllModel driverAllModel = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The whole reply text is mapped by Gson into DriverAllModel only when isSuccess
            // accepts it; a rejected reply, or one that is not valid JSON, gives null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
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
        // The event is posted before any upload task is created.
        if (type == 1){
            RxBus.get().post(BUS_KEY_DRIVER_INFO_CREATE_SUSESS, driverAllModel);
        }else{
            RxBus.get().post(BUS_KEY_DRIVER_INFO_CREATE_SUSESS_2, driverAllModel);
        }

        // Each upload pairs a bitmap kept in the request with a file number from the create reply;
        // here the ID card front goes under idCardBefore.
        ImgFIleUploadNetTask idFrontUploadTask = new ImgFIleUploadNetTask(getBaseActivity());
        idFrontUploadTask.setBitmap(carManagerDriverInfoRequest.getIdentityImgZheng());
        idFrontUploadTask.setFileNo(driverAllModel.getResponse().getData().getIdCardBefore());
        idFrontUploadTask.execute();

        ImgFIleUploadNetTask idBackUploadTask = new ImgFIleUploadNetTask(getBaseActivity());
        idBackUploadTask.setBitmap(carManagerDriverInfoRequest.getIdentityImgFan());
        idBackUploadTask.setFileNo(driverAllModel.getResponse().getData().getIdCardBack());
        idBackUploadTask.execute();


        // Unlike the other uploads, the signature task also receives the order number and the
        // clientSignature file number through its constructor, and the same file number again
        // through setFileNo.
        ImgFIleUploadNetTask signUploadTask = new ImgFIleUploadNetTask(getBaseActivity(), driverAllModel.getResponse().getData().getOrderNo(), driverAllModel.getResponse().getData().getClientSignature());
        signUploadTask.setBitmap(carManagerDriverInfoRequest.getSignAgreementImg());
        signUploadTask.setFileNo(driverAllModel.getResponse().getData().getClientSignature());
        signUploadTask.execute();

        //人脸识别照片上传
        ImgFIleUploadNetTask faceUploadTask = new ImgFIleUploadNetTask(getBaseActivity());
        // The face photo comes from getIdentityImgBan and is stored under the faceRecogn number
        // from the reply.
        faceUploadTask.setBitmap(carManagerDriverInfoRequest.getIdentityImgBan());
        faceUploadTask.setFileNo(driverAllModel.getResponse().getData().getFaceRecogn());
        faceUploadTask.execute();

        //驾驶证
        ImgFIleUploadNetTask licenseUploadTask = new ImgFIleUploadNetTask(getBaseActivity());
        licenseUploadTask.setBitmap(carManagerDriverInfoRequest.getDrivingLicense());
        licenseUploadTask.setFileNo(driverAllModel.getResponse().getData().getDrivingLicense());
        licenseUploadTask.execute();

    }

}
