/*
 * Reads every body field from mCarManagerInspectionRequest and sends it as
 * xjgv.cgs.replacequalifymark.modify, with the sex mapped to a code. A reply that isSuccess
 * accepts is parsed into OrderReceiveInspenction. handlerResult posts that result on one key and
 * then starts seven independent image uploads: ID front and back, residence permit front and back,
 * signature, face comparison and vehicle licence. The request must be set before execution and
 * remain the same object until handlerResult has run, because both the body and the uploads read
 * it.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerInspectionRequest;
import com.ems.teamsun.tc.xinjiang.model.OrderReceiveInspenction;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//补领检验合格标志修改    xjgv.cgs.replacequalifymark.modify
/**
 * Updates an existing inspection-mark replacement order and re-uploads its images under the file
 * numbers the request holds.
 */
public class OrderReceiveInspenctionNeTask extends BaseNetTask<OrderReceiveInspenction> {
    /**
     * The single key for every result this task posts; there is no type switch.
     */
    public static final String BUS_KEY_QUERY_INSPECTION_SUCSS = "ReorderinspUpData_success";

    /**
     * setBody reads the fields from this request, and handlerResult reads the bitmaps and their
     * file numbers from it.
     */
    private CarManagerInspectionRequest mCarManagerInspectionRequest;

    public void setCarManagerInspectionRequest(CarManagerInspectionRequest carManagerInspectionRequest) {
        this.mCarManagerInspectionRequest = carManagerInspectionRequest;
    }

    public OrderReceiveInspenctionNeTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        // For example, "女" becomes "0", "0" stays "0", and a null sex stays null.
        String sex = mCarManagerInspectionRequest.getIdCardSex();
        // Map the displayed sex to the server's "1"/"0" codes; other values pass through unchanged
        if ("男".equals(sex) || "1".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex) || "0".equals(sex)) {
            sex = "0";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // orderNo selects the order to change, so the request must already carry it.
            jsonObject.put("orderNo", mCarManagerInspectionRequest.getOrderNo());
            jsonObject.put("userName", mCarManagerInspectionRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerInspectionRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerInspectionRequest.getIdCardName());
            jsonObject.put("idCardSex", sex);
            jsonObject.put("idCardBirthDate", mCarManagerInspectionRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerInspectionRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerInspectionRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerInspectionRequest.getIdCardExpiryEnd());
            // The plate type and number are the only fields here that the driver-order bodies do
            // not have.
            jsonObject.put("licensePlateType", mCarManagerInspectionRequest.getLicensePlateType());
            jsonObject.put("licensePlateNo", mCarManagerInspectionRequest.getLicensePlateNo());
            jsonObject.put("receiveLinker", mCarManagerInspectionRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerInspectionRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerInspectionRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerInspectionRequest.getReceiveAdrs());
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // The log runs after the try block, so it also records a null body when a put fails.
        LogUtils.i("qqq", body);
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.replacequalifymark.modify";
    }

    @NonNull
    @Override
    public OrderReceiveInspenction parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        // Stays null when the reply is not JSON or isSuccess rejects it.
        OrderReceiveInspenction orderReceiveInspenction = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                orderReceiveInspenction = gson.fromJson(result, OrderReceiveInspenction.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderReceiveInspenction;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OrderReceiveInspenction orderReceiveInspenction) {
        // The result is posted before the uploads start, so listeners must not rely on the images
        // being stored yet.
        RxBus.get().post(BUS_KEY_QUERY_INSPECTION_SUCSS, orderReceiveInspenction);

        // Each bitmap is paired with a file number already held by the request, as the order detail
        // gave it.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(mCarManagerInspectionRequest.getIdentityImgZheng());
        // The front ID image goes under the getIdCardBefroe number. The upload is skipped when
        // either the bitmap or this number is null.
        upload1.setFileNo(mCarManagerInspectionRequest.getIdCardBefroe());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerInspectionRequest.getIdentityImgFan());
        upload2.setFileNo(mCarManagerInspectionRequest.getIdCardBack());
        upload2.execute();

        //居住证正面
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity());
        upload3.setBitmap(mCarManagerInspectionRequest.getResidencePermitImg());
        // Residence permit front and back have no counterpart in the driver-order flows. Each one
        // is skipped when its bitmap or file number is null.
        upload3.setFileNo(mCarManagerInspectionRequest.getPermitBefore());
        upload3.execute();

        //居住证反面
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(mCarManagerInspectionRequest.getResidencePermitImgFan());
        upload4.setFileNo(mCarManagerInspectionRequest.getPermitBack());
        upload4.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity(), mCarManagerInspectionRequest.getOrderNo(), mCarManagerInspectionRequest.getSignImg());
        upload5.setBitmap(mCarManagerInspectionRequest.getSignAgreementImg());
        // This sets the same getSignImg value the constructor already stored.
        upload5.setFileNo(mCarManagerInspectionRequest.getSignImg());
        upload5.execute();

        //人证对比照
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        upload6.setBitmap(mCarManagerInspectionRequest.getIdentityImgBan());
        upload6.setFileNo(mCarManagerInspectionRequest.getFaceRecognNo());
        upload6.execute();

        //行驶证
        ImgFIleUploadNetTask upload7 = new ImgFIleUploadNetTask(getBaseActivity());
        upload7.setBitmap(mCarManagerInspectionRequest.getDrivingImg());
        // The vehicle licence image goes under the drivingImgNo number; it is the last of the
        // seven uploads, and none of them waits for another.
        upload7.setFileNo(mCarManagerInspectionRequest.getDrivingImgNo());
        upload7.execute();
    }
}
