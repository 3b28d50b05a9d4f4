/*
 * Submits a new overage application built from a CarManagerOverageRequest to
 * "xjgv.cgs.driver.overage.create". On a successful reply it posts the result over RxBus and
 * starts one image upload for each of seven pictures held in the request.
 * setCarManagerOverageRequest must be called before the body is built, because setBody and
 * handlerResult both read from that object. The server reply supplies the file numbers that tie
 * each uploaded bitmap to the new order. The upload tasks are started one after another without
 * waiting, so they may finish in any order.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ems.teamsun.tc.xinjiang.model.CarManagerOverageRequest;
import com.ems.teamsun.tc.xinjiang.model.DriverOverageCreate;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverOverageCreateNetTask extends BaseNetTask<DriverOverageCreate> {
    /**
     * Type 1 uses the first key; any other type uses the "_2" key.
     */
    public static final String BUS_KEY_OVERAGE_SUSESS = "BUS_KEY_OVERAGE_SUSESS";
    public static final String BUS_KEY_OVERAGE_SUSESS_2 = "BUS_KEY_OVERAGE_SUSESS_2";
    /**
     * Holds the form values sent in the body, and also the bitmaps uploaded after the server
     * answers.
     */
    private CarManagerOverageRequest carManagerOverageRequest;
    private int type;

    public void setCarManagerOverageRequest(CarManagerOverageRequest carManagerOverageRequest) {
        this.carManagerOverageRequest = carManagerOverageRequest;
    }

    public DriverOverageCreateNetTask(Context context,int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // A JSONException is printed and leaves the body null; other exceptions from the getters
        // are not caught here.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // If the request object was never set, this line throws a NullPointerException, which
            // the JSONException catch does not handle.
            jsonObject.put("userName", carManagerOverageRequest.getUserName());
            jsonObject.put("idCardNo", carManagerOverageRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerOverageRequest.getIdCardName());
            // Sex is sent as a code: "男" becomes "1" and any other text becomes "0"; a null sex
            // throws before the body is built.
            jsonObject.put("idCardSex", carManagerOverageRequest.getIdCardSex().equals("男") ? "1" : "0");
            jsonObject.put("idCardBirthDate", carManagerOverageRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerOverageRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerOverageRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerOverageRequest.getIdCardExpiryEnd());
            jsonObject.put("isVisaView", carManagerOverageRequest.getIsVisaView());
            jsonObject.put("receiveLinker", carManagerOverageRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerOverageRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerOverageRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerOverageRequest.getReceiveAdrs());
            jsonObject.put("postFee", carManagerOverageRequest.getPostFee());
            jsonObject.put("costFee", carManagerOverageRequest.getCostFee());
            body = jsonObject.toString();
            // The full body is logged, including the identity fields.
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.overage.create";
    }

    @NonNull
    @Override
    public DriverOverageCreate parserResult(@NonNull Context context, String result) {
        DriverOverageCreate driverOverageCreate = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only a reply that isSuccess accepts is mapped; otherwise null is returned.
            if (super.isSuccess(jsonObject)) {
                Gson gson = new Gson();
                driverOverageCreate = gson.fromJson(result, DriverOverageCreate.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return driverOverageCreate;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, DriverOverageCreate driverOverageCreate) {
        // Unlike the other tasks, there is no null check before posting, and the uploads below
        // read from the model straight away, so they need the model and its response data to be
        // present.
        if(type==1){
            RxBus.get().post(BUS_KEY_OVERAGE_SUSESS, driverOverageCreate);
        }else{
            RxBus.get().post(BUS_KEY_OVERAGE_SUSESS_2, driverOverageCreate);
        }
        // Each upload pairs a bitmap from the request with a file number from the response data,
        // such as idCardBefore for the front of the identity card.
        ImgFIleUploadNetTask imgFIleUploadNetTask = new ImgFIleUploadNetTask(getBaseActivity());
//        身份证正面
        imgFIleUploadNetTask.setBitmap(carManagerOverageRequest.getIdentityImgZheng());
        imgFIleUploadNetTask.setFileNo(driverOverageCreate.getResponse().getData().getIdCardBefore());
        imgFIleUploadNetTask.execute();
//        身份证反面
        ImgFIleUploadNetTask imgFIleUploadNetTask1 = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask1.setBitmap(carManagerOverageRequest.getIdentityImgFan());
        imgFIleUploadNetTask1.setFileNo(driverOverageCreate.getResponse().getData().getIdCardBack());
        imgFIleUploadNetTask1.execute();

// 电子签名
        ImgFIleUploadNetTask imgFIleUploadNetTask4 = new ImgFIleUploadNetTask(getBaseActivity(), driverOverageCreate.getResponse().getData().getOrderNo(), driverOverageCreate.getResponse().getData().getClientSignature());
        imgFIleUploadNetTask4.setBitmap(carManagerOverageRequest.getSignAgreementImg());
        imgFIleUploadNetTask4.setFileNo(driverOverageCreate.getResponse().getData().getClientSignature());
        imgFIleUploadNetTask4.execute();

//         行驶证人证对比照
        ImgFIleUploadNetTask imgFIleUploadNetTask5 = new ImgFIleUploadNetTask(getBaseActivity());
        // The comparison photo is paired with drivingFaceRecogn, not with faceRecogn, which is
        // used by the last upload.
        imgFIleUploadNetTask5.setBitmap(carManagerOverageRequest.getDrivingLicenseImg());
        imgFIleUploadNetTask5.setFileNo(driverOverageCreate.getResponse().getData().getDrivingFaceRecogn());
        imgFIleUploadNetTask5.execute();

//        行驶证旧版
        ImgFIleUploadNetTask imgFIleUploadNetTask6 = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask6.setBitmap(carManagerOverageRequest.getOldDrivingLicenseImg());
        imgFIleUploadNetTask6.setFileNo(driverOverageCreate.getResponse().getData().getOldDrivingLicense());
        imgFIleUploadNetTask6.execute();

// 身体条件证明
        ImgFIleUploadNetTask imgFIleUploadNetTask7 = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask7.setBitmap(carManagerOverageRequest.getBodyOkImg());
        imgFIleUploadNetTask7.setFileNo(driverOverageCreate.getResponse().getData().getDrivingBodyCertificate());
        imgFIleUploadNetTask7.execute();

//        人证对比照
        ImgFIleUploadNetTask imgFIleUploadNetTask8 = new ImgFIleUploadNetTask(getBaseActivity());
        // The seventh upload sends getIdentityImgBan under the faceRecogn file number; after
        // execute, handlerResult returns without waiting for any upload to finish.
        imgFIleUploadNetTask8.setBitmap(carManagerOverageRequest.getIdentityImgBan());
        imgFIleUploadNetTask8.setFileNo(driverOverageCreate.getResponse().getData().getFaceRecogn());
        imgFIleUploadNetTask8.execute();
    }
}
