/*
 * Submits edited driver details for an order and then uploads the related images. setBody turns a
 * CarManagerDriverCheckRequest into JSON, normalising the sex field to a code, and sends it under
 * a fixed method name. A reply accepted by isSuccess becomes an OnlySuccessModle. handlerResult
 * posts that model on one RxBus key and then starts nine separate image uploads, each pairing a
 * picture from the request with its file number. The request must be set before setBody or
 * handlerResult runs, because both read it directly.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverCheckRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机信息修改
 */

public class DriverCancellationModifyNetTask extends BaseNetTask<OnlySuccessModle> {

    public static final String BUS_KEY_DRIVER_MODIFY_SUCCESS = "DriverCancellationModifyNetTask_ModifySuccess";

    /**
     * This single object holds all the driver, address and image data, and both the JSON body and
     * the image uploads are drawn from it.
     */
    private CarManagerDriverCheckRequest carManagerDriverCheckRequest;

    public void setCarManagerDriverCheckRequest(CarManagerDriverCheckRequest carManagerDriverCheckRequest) {
        this.carManagerDriverCheckRequest = carManagerDriverCheckRequest;
    }

    public DriverCancellationModifyNetTask(Context context) {
        super(context);
    }
    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        // Sex may arrive as text or as a code. 男 and 1 become 1, 女 and 0 become 0, and any other
        // value, null included, is sent unchanged.
        String sex=carManagerDriverCheckRequest.getIdCardSex();
        if("男".equals(sex)||"1".equals(sex)){
            sex="1";
        }else if("女".equals(sex)||"0".equals(sex)){
            sex="0";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo",carManagerDriverCheckRequest.getOrderNo());
            // Each getter feeds the key named after it, except idCardSex, which takes the
            // normalised value. A getter that returns null leaves its key out of the body.
            jsonObject.put("userName",carManagerDriverCheckRequest.getUserName());
            jsonObject.put("idCardNo",carManagerDriverCheckRequest.getIdCardNo());
            jsonObject.put("idCardName",carManagerDriverCheckRequest.getIdCardName());
            jsonObject.put("idCardSex",sex);
            jsonObject.put("idCardBirthDate",carManagerDriverCheckRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs",carManagerDriverCheckRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart",carManagerDriverCheckRequest.getIdCardExpiryStart());
            jsonObject.put("nationality",carManagerDriverCheckRequest.getNationality());
            jsonObject.put("idCardExpiryEnd",carManagerDriverCheckRequest.getIdCardExpiryEnd());
            jsonObject.put("receiveLinker",carManagerDriverCheckRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone",carManagerDriverCheckRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode",carManagerDriverCheckRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs",carManagerDriverCheckRequest.getReceiveAdrs());
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // This logs the body as it will be sent, which is null if building the JSON failed.
        LogUtils.i("qqq",body);
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.cancellation.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        // Null is returned when the reply fails isSuccess or is not valid JSON.
        OnlySuccessModle modle=null;
        try {
            JSONObject jsonObject=new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson=new Gson();
                modle=gson.fromJson(result,OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle modle) {
        // The model is posted as received, before any upload is started.
        RxBus.get().post(BUS_KEY_DRIVER_MODIFY_SUCCESS,modle);
        // Each upload is its own task built on the base activity. The tasks are started one after
        // another with execute and are not chained, so nothing here fixes the order in which they
        // finish.
        ImgFIleUploadNetTask img1=new ImgFIleUploadNetTask(getBaseActivity());
        img1.setBitmap(carManagerDriverCheckRequest.getIdentityImgZheng());
        img1.setFileNo(carManagerDriverCheckRequest.getIdCardBefroeNo());
        img1.execute();
        ImgFIleUploadNetTask img2=new ImgFIleUploadNetTask(getBaseActivity());
        img2.setBitmap(carManagerDriverCheckRequest.getIdentityImgFan());
        img2.setFileNo(carManagerDriverCheckRequest.getIdCardBackNo());
        img2.execute();
        ImgFIleUploadNetTask img3=new ImgFIleUploadNetTask(getBaseActivity());
        img3.setBitmap(carManagerDriverCheckRequest.getSignAgreementImg());
        img3.setFileNo(carManagerDriverCheckRequest.getSignImgNo());
        img3.execute();
        ImgFIleUploadNetTask img4=new ImgFIleUploadNetTask(getBaseActivity());
        img4.setBitmap(carManagerDriverCheckRequest.getDrivingLicense());
        img4.setFileNo(carManagerDriverCheckRequest.getDrivingLicenseNo());
        img4.execute();
        ImgFIleUploadNetTask img5=new ImgFIleUploadNetTask(getBaseActivity());
        img5.setBitmap(carManagerDriverCheckRequest.getPassportInfoPhoto());
        img5.setFileNo(carManagerDriverCheckRequest.getPassportInfoPhotoNo());
        img5.execute();
        // This task is started sixth, after img5, so the variable numbers do not follow the order
        // in which the uploads begin.
        ImgFIleUploadNetTask img9=new ImgFIleUploadNetTask(getBaseActivity());
        img9.setBitmap(carManagerDriverCheckRequest.getPassportSignPhoto());
        img9.setFileNo(carManagerDriverCheckRequest.getPassportSignPhotoNo());
        img9.execute();
        ImgFIleUploadNetTask img6=new ImgFIleUploadNetTask(getBaseActivity());
        img6.setBitmap(carManagerDriverCheckRequest.getEnlistProof());
        img6.setFileNo(carManagerDriverCheckRequest.getEnlistProofNo());
        img6.execute();
        ImgFIleUploadNetTask img7=new ImgFIleUploadNetTask(getBaseActivity());
        img7.setBitmap(carManagerDriverCheckRequest.getIdentityImgBan());
        img7.setFileNo(carManagerDriverCheckRequest.getFaceRecognNo());
        img7.execute();
        ImgFIleUploadNetTask img8=new ImgFIleUploadNetTask(getBaseActivity());
        img8.setBitmap(carManagerDriverCheckRequest.getDrivingFaceImg());
        img8.setFileNo(carManagerDriverCheckRequest.getDrivingFaceImgNo());
        img8.execute();
    }
}
