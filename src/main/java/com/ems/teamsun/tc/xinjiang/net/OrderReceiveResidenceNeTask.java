/*
 * Sends an edit of an existing plate-replacement order to "xjgv.cgs.replacelicenseplate.modify",
 * then starts seven image uploads. As a BaseNetTask subclass it supplies the JSON body, the method
 * name, a parser that yields an OrderReceiveResidence or null, and a handler that posts that value
 * on the bus and launches the uploads. One CarManagerReplacePlateRequest feeds both setBody and
 * handlerResult. It is the only state those two methods share, so setCarManagerReplacePlateRequest
 * has to be called before the task runs.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerReplacePlateRequest;
import com.ems.teamsun.tc.xinjiang.model.OrderReceiveResidence;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//补领机动车号牌修改    xjgv.cgs.replacelicenseplate.modify
/**
 * Updates an existing licence-plate replacement order and re-uploads its images under the file
 * numbers the request holds. Its key text is shared with OrderRenewalResidenceNeTask; the model
 * class keeps the two apart.
 */
public class OrderReceiveResidenceNeTask extends BaseNetTask<OrderReceiveResidence> {
    /**
     * RxBus tag under which handlerResult posts the parsed value; a subscriber must use this exact
     * text to receive it.
     */
    public static final String BUS_KEY_QUERY_RECEIVE_SUCSS = "ReorderUpData_success";

    /**
     * Read without a null check in setBody and handlerResult, so an unset request ends in a
     * NullPointerException.
     */
    private CarManagerReplacePlateRequest mCarManagerReplacePlateRequest;

    public void setCarManagerReplacePlateRequest(CarManagerReplacePlateRequest carManagerReplacePlateRequest) {
        this.mCarManagerReplacePlateRequest = carManagerReplacePlateRequest;
    }

    public OrderReceiveResidenceNeTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Stays null if building the JSON throws, and the method then returns null.
        String body = null;
        // Worked cases for the mapping below: "女" becomes "0" and "1" stays "1". Unrecognised text
        // is sent as it is. A null sex stays null, and its key is then dropped from the body.
        String sex = mCarManagerReplacePlateRequest.getIdCardSex();
        // Map the displayed sex to the server's "1"/"0" codes; other values pass through unchanged
        if ("男".equals(sex) || "1".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex) || "0".equals(sex)) {
            sex = "0";
        }
        try {
            // Keys use the server's field names. Any getter that returns null removes its key,
            // because JSONObject.put with a null value removes the mapping instead of writing a
            // JSON null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", mCarManagerReplacePlateRequest.getOrderNo());
            jsonObject.put("userName", mCarManagerReplacePlateRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerReplacePlateRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerReplacePlateRequest.getIdCardName());
            // Sends the mapped code from above, not the raw getter value.
            jsonObject.put("idCardSex", sex);
            jsonObject.put("idCardBirthDate", mCarManagerReplacePlateRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerReplacePlateRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerReplacePlateRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerReplacePlateRequest.getIdCardExpiryEnd());
            jsonObject.put("licensePlateType", mCarManagerReplacePlateRequest.getLicensePlateType());
            jsonObject.put("licensePlateNo", mCarManagerReplacePlateRequest.getLicensePlateNo());
            jsonObject.put("receiveLinker", mCarManagerReplacePlateRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerReplacePlateRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerReplacePlateRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerReplacePlateRequest.getReceiveAdrs());
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        LogUtils.i("qqq", body);
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.replacelicenseplate.modify";
    }

    @NonNull
    @Override
    public OrderReceiveResidence parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OrderReceiveResidence orderReceiveResidence = null;
        try {
            // Text that is not a JSON object throws JSONException, which is caught below, so the
            // method returns null.
            JSONObject jsonObject = new JSONObject(result);
            // Only a reply that isSuccess accepts is mapped by Gson. The whole text is mapped onto
            // OrderReceiveResidence, not just a sub-object; any other reply leaves the result
            // null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                orderReceiveResidence = gson.fromJson(result, OrderReceiveResidence.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderReceiveResidence;
    }

    /**
     * The argument is not checked: whatever arrives, null included, is posted as is. The uploads
     * below read only the request and never the result, so they do not depend on it.
     */
    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OrderReceiveResidence orderReceiveResidence) {
        // The result is posted before the uploads start, so listeners must not rely on the images
        // being stored yet.
        RxBus.get().post(BUS_KEY_QUERY_RECEIVE_SUCSS, orderReceiveResidence);

        // Each bitmap is paired with a file number already held by the request, as the order detail
        // gave it.
        //身份证正面
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        // Front of the ID card, stored under the number getIdCardBefroe holds. Each upload is a
        // separate task started with execute, and nothing here waits on an earlier one.
        upload1.setBitmap(mCarManagerReplacePlateRequest.getIdentityImgZheng());
        upload1.setFileNo(mCarManagerReplacePlateRequest.getIdCardBefroe());
        upload1.execute();

        //身份证反面
        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerReplacePlateRequest.getIdentityImgFan());
        upload2.setFileNo(mCarManagerReplacePlateRequest.getIdCardBack());
        upload2.execute();

        //居住证正面
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity());
        upload3.setBitmap(mCarManagerReplacePlateRequest.getResidencePermitImg());
        upload3.setFileNo(mCarManagerReplacePlateRequest.getPermitBefore());
        upload3.execute();

        //居住证反面
        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(mCarManagerReplacePlateRequest.getResidencePermitImgFan());
        upload4.setFileNo(mCarManagerReplacePlateRequest.getPermitBack());
        upload4.execute();

        //电子签名
        // Only the signature upload also gets the order number and signature file number through
        // its constructor.
        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity(), mCarManagerReplacePlateRequest.getOrderNo(), mCarManagerReplacePlateRequest.getSignImg());
        // setFileNo gets the same signature number that was passed to the constructor above.
        upload5.setBitmap(mCarManagerReplacePlateRequest.getSignAgreementImg());
        upload5.setFileNo(mCarManagerReplacePlateRequest.getSignImg());
        upload5.execute();

        //人证对比照
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        // The face-comparison photo comes from getIdentityImgBan and is stored under
        // getFaceRecognNo.
        upload6.setBitmap(mCarManagerReplacePlateRequest.getIdentityImgBan());
        upload6.setFileNo(mCarManagerReplacePlateRequest.getFaceRecognNo());
        upload6.execute();

        //行驶证
        ImgFIleUploadNetTask upload7 = new ImgFIleUploadNetTask(getBaseActivity());
        // Last of the seven. Adding an image means pairing a bitmap getter with its file-number
        // getter in the same way.
        upload7.setBitmap(mCarManagerReplacePlateRequest.getDrivingImg());
        upload7.setFileNo(mCarManagerReplacePlateRequest.getDrivingImgNo());
        upload7.execute();
    }
}
