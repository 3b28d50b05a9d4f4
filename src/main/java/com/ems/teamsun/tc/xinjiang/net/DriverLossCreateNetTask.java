/*
 * Builds the JSON body of a lost-licence order from a CarManagerLossRequest, names the remote
 * method, and turns an accepted reply into a DriverLossCreate with Gson. It then posts that reply
 * on the bus and starts five image uploads. The request given to setCarManagerLossRequest is
 * shared state. setBody reads its text fields and handlerResult reads its bitmaps, so it has to be
 * set before setBody is called and must still hold the images when the reply arrives. The
 * constructor's type only picks the bus key; the upload work is the same for either key.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerLossRequest;
import com.ems.teamsun.tc.xinjiang.model.DriverLossCreate;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//驾驶证遗失补证    xjgv.cgs.driver.loss.create
/**
 * Submits a lost driving-licence order, then uploads the request's images under the file numbers
 * the server returns. A lost licence has no old-licence photo.
 */
public class DriverLossCreateNetTask extends BaseNetTask<DriverLossCreate> {
    /**
     * Bus key used when type is 1; subscribers are matched by this exact string.
     */
    public static final String BUS_KEY_LOSS_SUCSESS = "BUS_KEY_LOSS_SUCSESS";
    public static final String BUS_KEY_LOSS_SUCSESS_2 = "BUS_KEY_LOSS_SUCSESS_2";

    private CarManagerLossRequest carManagerLossRequest;
    private int type;

    public void setCarManagerLossRequest(CarManagerLossRequest carManagerLossRequest) {
        this.carManagerLossRequest = carManagerLossRequest;
    }

    /**
     * A type of 1 posts to BUS_KEY_LOSS_SUCSESS, and every other value posts to
     * BUS_KEY_LOSS_SUCSESS_2.
     */
    public DriverLossCreateNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Stays null if filling the object throws a JSONException; the error is only logged and
        // null is returned.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", carManagerLossRequest.getUserName());
            jsonObject.put("idCardNo", carManagerLossRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerLossRequest.getIdCardName());
            // Only the exact text 男 becomes "1"; 女, null or a value that is already a code all
            // become "0", while the modify tasks let codes through unchanged.
            jsonObject.put("idCardSex", "男".equals(carManagerLossRequest.getIdCardSex()) ? "1" : "0");
            jsonObject.put("idCardBirthDate", carManagerLossRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerLossRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerLossRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerLossRequest.getIdCardExpiryEnd());
            // isVisaView, postFee and costFee are sent only on create; the modify body leaves them
            // out and adds orderNo instead.
            jsonObject.put("isVisaView", carManagerLossRequest.getIsVisaView());
            jsonObject.put("receiveLinker", carManagerLossRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerLossRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerLossRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerLossRequest.getReceiveAdrs());
            jsonObject.put("postFee", carManagerLossRequest.getPostFee());
            jsonObject.put("costFee", carManagerLossRequest.getCostFee());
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
        return "xjgv.cgs.driver.loss.create";
    }

    @NonNull
    @Override
    public DriverLossCreate parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        // Stays null when isSuccess rejects the reply or the text is not valid JSON; Gson maps the
        // whole reply text, so DriverLossCreate mirrors the full envelope down to
        // getResponse().getData().
        DriverLossCreate driverLossCreate = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                driverLossCreate = gson.fromJson(result, DriverLossCreate.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return driverLossCreate;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, DriverLossCreate driverLossCreate) {
        // The reply is posted before any upload is started, so a listener receives it while the
        // images are still pending.
        if (type == 1) {
            RxBus.get().post(BUS_KEY_LOSS_SUCSESS, driverLossCreate);
        } else {
            RxBus.get().post(BUS_KEY_LOSS_SUCSESS_2, driverLossCreate);
        }

        // Each upload takes one request bitmap and the matching file number from the response data.
        // The uploads are started one after another and are not chained to each other.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(carManagerLossRequest.getIdentityImgZheng());
        // The file number comes from the create reply, so these uploads can only follow a
        // successful create; each bitmap must stay paired with its own number, since swapping two
        // setFileNo calls would file an image under another slot.
        upload1.setFileNo(driverLossCreate.getResponse().getData().getIdCardBefore());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(carManagerLossRequest.getIdentityImgFan());
        upload2.setFileNo(driverLossCreate.getResponse().getData().getIdCardBack());
        upload2.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), driverLossCreate.getResponse().getData().getOrderNo(), driverLossCreate.getResponse().getData().getClientSignature());
        upload3.setBitmap(carManagerLossRequest.getSignAgreementImg());
        // The same clientSignature value given to the constructor is also set as the file number.
        upload3.setFileNo(driverLossCreate.getResponse().getData().getClientSignature());
        upload3.execute();

        //驾驶证人证对比照
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(carManagerLossRequest.getDrivingLicenseImg());
        // The driving-licence comparison photo is filed under drivingFaceRecogn, apart from the
        // identity comparison photo below, which uses faceRecogn.
        upload4.setFileNo(driverLossCreate.getResponse().getData().getDrivingFaceRecogn());
        upload4.execute();

        //人证对比照
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(carManagerLossRequest.getIdentityImgBan());
        upload5.setFileNo(driverLossCreate.getResponse().getData().getFaceRecogn());
        upload5.execute();
    }
}
