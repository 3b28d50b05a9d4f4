package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ems.teamsun.tc.xinjiang.model.DriverRollinModifyModle;
import com.ems.teamsun.tc.xinjiang.model.User;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerShiftToChangeRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾驶证转入修改，提交成功后同时上传相关图片
 */

public class DriverRollinModifyNetTask extends BaseNetTask<DriverRollinModifyModle> {
    /**
     * Bus key under which handlerResult posts the parsed response. Subscribers must register with
     * this exact string.
     */
    public static final String BUS_KEY_QUERY_XG_SUCCESS = "BUS_BUS_KEY_QUERY_XG_SUCCESS";
    private String idCardSex;
    /**
     * Supplies most body fields and every image uploaded after success. It must be set before the
     * task runs, because setBody and handlerResult read it without a null check.
     */
    private CarManagerShiftToChangeRequest carManagerSixYearRequest;

    public String getIdCardSex() {
        return idCardSex;
    }

    public void setIdCardSex(String idCardSex) {
        this.idCardSex = idCardSex;
    }

    public CarManagerShiftToChangeRequest getCarManagerShiftToChangeRequest() {
        return carManagerSixYearRequest;
    }

    public void setCarManagerShiftToChangeRequest(CarManagerShiftToChangeRequest carManagerSixYearRequest) {
        this.carManagerSixYearRequest = carManagerSixYearRequest;
    }

    public DriverRollinModifyNetTask(Context context) {
        super(context);
    }

    /**
     * Builds the request JSON. The user name comes from the current User, not from the request
     * object. The sex comes from idCardSex, so it must be set separately. A null value passed to
     * JSONObject.put removes the key, so unset fields are left out of the body.
     */
    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        User user = User.getUser();
        String name = user.getUserName();
        String body = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", name);
            jsonObject.put("idCardNo", carManagerSixYearRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerSixYearRequest.getIdCardName());
            jsonObject.put("idCardSex", idCardSex);
            jsonObject.put("idCardBirthDate", carManagerSixYearRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerSixYearRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerSixYearRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerSixYearRequest.getIdCardExpiryEnd());
            jsonObject.put("orderNo", carManagerSixYearRequest.getOrderNo());
            jsonObject.put("receiveLinker", carManagerSixYearRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerSixYearRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerSixYearRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerSixYearRequest.getReceiveAdrs());
            jsonObject.put("isOverdue", carManagerSixYearRequest.getIsOverdue());
            body = jsonObject.toString();
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.rollin.modify";
    }

    /**
     * Returns null when the response is not valid JSON or isSuccess rejects it. Only a successful
     * response is mapped onto the model with Gson.
     */
    @Override
    @NonNull
    public DriverRollinModifyModle parserResult(@NonNull Context context, String result) {
        DriverRollinModifyModle modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean isSuccess = isSuccess(jsonObject);
            if (isSuccess) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, DriverRollinModifyModle.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    /**
     * Posts the result first, then starts seven separate image uploads. Nothing here waits for
     * them or checks their outcome, so their finishing order is not fixed.
     */
    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, DriverRollinModifyModle driverRollinModifyModle) throws FileNotFoundException, OutOfMemoryError {
        // BaseNetTask runs this only with a parsed reply; a rejected modify goes to handlerErr.
        RxBus.get().post(BUS_KEY_QUERY_XG_SUCCESS, driverRollinModifyModle);
        ImgFIleUploadNetTask getSRCReceiveFee1 = new ImgFIleUploadNetTask(getBaseActivity());
        getSRCReceiveFee1.setBitmap(carManagerSixYearRequest.getIdentityImgZheng());
        getSRCReceiveFee1.setFileNo(carManagerSixYearRequest.getIdCardBefroeNo());
        getSRCReceiveFee1.execute();

        ImgFIleUploadNetTask getSRCReceiveFee2 = new ImgFIleUploadNetTask(getBaseActivity());
        getSRCReceiveFee2.setBitmap(carManagerSixYearRequest.getIdentityImgFan());
        getSRCReceiveFee2.setFileNo(carManagerSixYearRequest.getIdCardBackNo());
        getSRCReceiveFee2.execute();

        // The signature upload is the only one built with the constructor that also takes the
        // order number and the sign image number.
        ImgFIleUploadNetTask getSRCReceiveFee3 = new ImgFIleUploadNetTask(getBaseActivity(), carManagerSixYearRequest.getOrderNo(), carManagerSixYearRequest.getSignImgNo());
        getSRCReceiveFee3.setBitmap(carManagerSixYearRequest.getSignAgreementImg());
        getSRCReceiveFee3.setFileNo(carManagerSixYearRequest.getSignImgNo());
        getSRCReceiveFee3.execute();

        ImgFIleUploadNetTask getSRCReceiveFee4 = new ImgFIleUploadNetTask(getBaseActivity());
        getSRCReceiveFee4.setBitmap(carManagerSixYearRequest.getDriveFaceImg());
        getSRCReceiveFee4.setFileNo(carManagerSixYearRequest.getDriveFaceNo());
        getSRCReceiveFee4.execute();

        ImgFIleUploadNetTask getSRCReceiveFee5 = new ImgFIleUploadNetTask(getBaseActivity());
        getSRCReceiveFee5.setBitmap(carManagerSixYearRequest.getOldDriveImg());
        getSRCReceiveFee5.setFileNo(carManagerSixYearRequest.getOldDriveNo());
        getSRCReceiveFee5.execute();

        ImgFIleUploadNetTask getSRCReceiveFee6 = new ImgFIleUploadNetTask(getBaseActivity());
        getSRCReceiveFee6.setBitmap(carManagerSixYearRequest.getIdentityImgBan());
        getSRCReceiveFee6.setFileNo(carManagerSixYearRequest.getFaceRecognNo());
        getSRCReceiveFee6.execute();

        ImgFIleUploadNetTask getSRCReceiveFee7 = new ImgFIleUploadNetTask(getBaseActivity());
        getSRCReceiveFee7.setBitmap(carManagerSixYearRequest.getBodyOkImg());
        getSRCReceiveFee7.setFileNo(carManagerSixYearRequest.getBodyImg());
        getSRCReceiveFee7.execute();
    }
}
