/*
 * Cancels a driver delay order through "xjgv.cgs.driver.delay.cancel". It sends the order number,
 * user name and a remark text from the setters. An accepted reply is posted as an OnlySuccessModle
 * on a single RxBus key. Unlike the damage tasks, there is no type routing.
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

public class DriverDelayCancelNetTask extends BaseNetTask<OnlySuccessModle> {
    /**
     * The remark is sent unchanged as auditRmks; if it is left null, the key is omitted from the
     * body.
     */
    private String auditRmks;
    private String orderNo;
    private String userName;

    public static final String BUS_KEY_DRIVER_DELAY_CANCEL_SUCCESS = "DriverDelayCancelNetTask_Success";

    public void setAuditRmks(String auditRmks) {
        this.auditRmks = auditRmks;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public DriverDelayCancelNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userName", userName);
            jsonObject.put("auditRmks", auditRmks);
            body = jsonObject.toString();
        } catch (JSONException e) {
            // On JSONException the error is logged and null is returned as the body.
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.delay.cancel";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OnlySuccessModle modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply rejected by isSuccess, or text that is not JSON, leaves modle null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle modle) {
        // Only a non-null model is posted; otherwise nothing is posted and nothing else happens
        // here.
        if (modle != null) {
            RxBus.get().post(BUS_KEY_DRIVER_DELAY_CANCEL_SUCCESS, modle);

        }
    }
}
