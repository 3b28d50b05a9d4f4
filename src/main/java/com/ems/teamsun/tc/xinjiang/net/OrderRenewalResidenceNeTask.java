/*
 * Builds and sends the modify request for a license plate renewal order from a single
 * CarManagerRenewalRequest, then starts one image upload per picture that request holds. setBody
 * turns the request into the JSON body, with the sex value normalized to a digit, and setMethod
 * names the remote method. parserResult turns the reply into an OrderRenewalResidence only when
 * isSuccess accepts it. handlerResult announces the reply on RxBus under
 * BUS_KEY_QUERY_RENEWA_SUCSS, then launches seven ImgFIleUploadNetTask instances, each pairing a
 * bitmap with its file number from the same request.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarManagerRenewalRequest;
import com.ems.teamsun.tc.xinjiang.model.OrderRenewalResidence;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits the modified license plate renewal order, then uploads the images held by the request.
 * setCarManagerRenewalRequest must be called before execution, because every method here reads
 * that request without a null check.
 */
public class OrderRenewalResidenceNeTask extends BaseNetTask<OrderRenewalResidence> {

    /**
     * Bus tag under which handlerResult posts the parsed reply; subscribers must listen on this
     * exact string.
     */
    public static final String BUS_KEY_QUERY_RENEWA_SUCSS = "ReorderUpData_success";

    /**
     * Read both when the body is built and when the uploads are started, so each of those steps
     * sees whatever the object holds at that moment.
     */
    private CarManagerRenewalRequest mCarManagerRenewalRequest;

    private String receiveAdrs;
    private String receiveDistCode;

    public void setReceiveDistCode(String receiveDistCode) {
        this.receiveDistCode = receiveDistCode;
    }

    public OrderRenewalResidenceNeTask(Context context) {
        super(context);
    }

    public void setCarManagerRenewalRequest(CarManagerRenewalRequest carManagerRenewalRequest) {
        mCarManagerRenewalRequest = carManagerRenewalRequest;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String jsonBody = null;
        // Normalizes sex to a digit: "男" or "1" becomes "1", and "女" or "0" becomes "0". Any other
        // value, such as "M", is sent unchanged, and a null stays null because both equals checks
        // fail on it.
        String sex = mCarManagerRenewalRequest.getIdCardSex();
        if ("男".equals(sex) || "1".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex) || "0".equals(sex)) {
            sex = "0";
        }
        try {
            JSONObject json = new JSONObject();
            // Each put copies one getter straight into the body. Android's org.json removes a key
            // whose value is null, so unset fields are left out rather than sent as null.
            json.put("orderNo", mCarManagerRenewalRequest.getOrderNo());
            json.put("userName", mCarManagerRenewalRequest.getUserName());
            json.put("idCardNo", mCarManagerRenewalRequest.getIdCardNo());
            json.put("idCardName", mCarManagerRenewalRequest.getIdCardName());
            json.put("idCardSex", sex);
            json.put("idCardBirthDate", mCarManagerRenewalRequest.getIdCardBirthDate());
            json.put("idCardRegisterAdrs", mCarManagerRenewalRequest.getIdCardRegisterAdrs());
            json.put("idCardExpiryStart", mCarManagerRenewalRequest.getIdCardExpiryStart());
            json.put("idCardExpiryEnd", mCarManagerRenewalRequest.getIdCardExpiryEnd());
            json.put("licensePlateType", mCarManagerRenewalRequest.getLicensePlateType());
            json.put("licensePlateNo", mCarManagerRenewalRequest.getLicensePlateNo());
            json.put("receiveLinker", mCarManagerRenewalRequest.getReceiveLinker());
            json.put("receiveMobilePhone", mCarManagerRenewalRequest.getReceiveMobilePhone());
            json.put("receiveDistCode", mCarManagerRenewalRequest.getReceiveDistCode());
            json.put("receiveAdrs", mCarManagerRenewalRequest.getReceivetAddr());
            jsonBody = json.toString();
            LogUtils.i("", jsonBody);
        } catch (JSONException e) {
            // On a JSONException jsonBody keeps its null start value, and that null is what
            // setBody returns.
            Log.e(TAG, "setBody: " + e.toString());
        }
        return jsonBody;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.changelicenseplate.modify";
    }

    @NonNull
    @Override
    public OrderRenewalResidence parserResult(@NonNull Context context, String result) {
        Log.e("msg", result);
        OrderRenewalResidence response = null;
        try {
            // A reply that is not JSON throws here and is caught below, leaving response null; a
            // reply that isSuccess rejects also yields null.
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                response = gson.fromJson(result, OrderRenewalResidence.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void handlerResult(@NonNull Context context, OrderRenewalResidence response) {
        // The bus event goes out first. BaseNetTask runs this only with a parsed reply, so a
        // rejected modify reaches handlerErr instead.
        RxBus.get().post(BUS_KEY_QUERY_RENEWA_SUCSS, response);
        // Each picture gets its own new task instance, and all seven are started one after another
        // in this method. This method reads none of their results.
        ImgFIleUploadNetTask taskOne = new ImgFIleUploadNetTask(getBaseActivity());
        taskOne.setBitmap(mCarManagerRenewalRequest.getIdentityImgZheng());
        taskOne.setFileNo(mCarManagerRenewalRequest.getIdCardBefroe());
        taskOne.execute();
        ImgFIleUploadNetTask taskTwo = new ImgFIleUploadNetTask(getBaseActivity());
        taskTwo.setBitmap(mCarManagerRenewalRequest.getIdentityImgFan());
        taskTwo.setFileNo(mCarManagerRenewalRequest.getIdCardBack());
        taskTwo.execute();
        ImgFIleUploadNetTask taskZu = new ImgFIleUploadNetTask(getBaseActivity());
        taskZu.setBitmap(mCarManagerRenewalRequest.getResidencePermitImg());
        taskZu.setFileNo(mCarManagerRenewalRequest.getPermitBefore());
        taskZu.execute();
        ImgFIleUploadNetTask taskZuThree = new ImgFIleUploadNetTask(getBaseActivity());
        taskZuThree.setBitmap(mCarManagerRenewalRequest.getResidencePermitImgFan());
        taskZuThree.setFileNo(mCarManagerRenewalRequest.getPermitBack());
        taskZuThree.execute();
        // Unlike the other uploads, this one also receives the order number and the signature file
        // number through its constructor, and the same file number is set again through setFileNo.
        ImgFIleUploadNetTask taskFour = new ImgFIleUploadNetTask(getBaseActivity(), mCarManagerRenewalRequest.getOrderNo(), mCarManagerRenewalRequest.getSignImg());
        taskFour.setBitmap(mCarManagerRenewalRequest.getSignAgreementImg());
        taskFour.setFileNo(mCarManagerRenewalRequest.getSignImg());
        taskFour.execute();
        ImgFIleUploadNetTask taskFive = new ImgFIleUploadNetTask(getBaseActivity());
        taskFive.setBitmap(mCarManagerRenewalRequest.getOldlicenceImg());
        taskFive.setFileNo(mCarManagerRenewalRequest.getOldLicence());
        taskFive.execute();
        ImgFIleUploadNetTask taskSix = new ImgFIleUploadNetTask(getBaseActivity());
        taskSix.setBitmap(mCarManagerRenewalRequest.getDrivingImg());
        taskSix.setFileNo(mCarManagerRenewalRequest.getDrivingImgNo());
        Log.e("换领机动车号牌修改（驾驶证编码）",mCarManagerRenewalRequest.getDrivingImgNo());
        taskSix.execute();
    }
}
