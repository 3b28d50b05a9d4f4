/*
 * Asks the server to cancel the application for one order. It sends the order number, the user
 * name and the remark text from auditRmks as JSON. A reply that passes isSuccess becomes an
 * OnlySuccessModle, and only a non-null result is posted on RxBus under
 * BUS_KEY_DRIVER_BODY_CANCEL_SUCCESS; this class posts nothing on failure.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请撤销
 */
public class DriverBodyCancelNetTask extends BaseNetTask<OnlySuccessModle> {

    /**
     * 成功
     */
    public static final String BUS_KEY_DRIVER_BODY_CANCEL_SUCCESS = "DriverBodyCancelNetTask_Success";


    private String orderNo;

    private String userName;
    /**
     * Remark text sent with the cancellation; if left null, it is left out of the body.
     */
    private String auditRmks;

    public void setAuditRmks(String auditRmks) {
        this.auditRmks = auditRmks;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 构造
     *
     * @param context
     */
    public DriverBodyCancelNetTask(Context context) {
        // The fields start null, so the setters must run before the body is built.
        super(context);
    }


    @NonNull
    @Override
    public String setBody(@NonNull Context context) {


        String body;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userName", userName);
            jsonObject.put("auditRmks", auditRmks);
            body = jsonObject.toString();
        } catch (JSONException e) {
            body = null;
            // A failed build logs the error and returns a null body.
            Log.e(TAG, "setBody: " + e.toString());
        }

        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        // Fixed remote method name for the cancellation.
        return "xjgv.cgs.driver.delay.body.cancel";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        // The raw reply is logged before parsing.
        LogUtils.i("qqq", result);
        JSONObject jsonObject;
        OnlySuccessModle mesData;
        mesData = null;
        try {
            jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                mesData = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mesData;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle mesData) {
        // A null result, from a rejected or unparsable reply, produces no event.
        if (mesData != null) {
            RxBus.get().post(BUS_KEY_DRIVER_BODY_CANCEL_SUCCESS, mesData);
        }
    }


}
