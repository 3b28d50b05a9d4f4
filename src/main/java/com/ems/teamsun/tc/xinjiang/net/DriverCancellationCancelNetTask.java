/*
 * Cancels a driver order by sending the order number, user name and audit remarks as JSON under a
 * fixed method name. A reply that passes isSuccess is mapped to an OnlySuccessModle and posted on
 * a single RxBus key. Set all three fields before the body is built.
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
 * 订单取消
 */

public class DriverCancellationCancelNetTask extends BaseNetTask<OnlySuccessModle> {
    public static final String BUS_KEY_DRIVER_CANCEL_SUCCESS = "DriverCancellationCancelNetTask_Success";
    private String orderNo;
    private String userName;
    /**
     * This value is sent as the auditRmks key, and if it is left unset the key is dropped from the
     * body, because JSONObject.put ignores null values.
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

    public DriverCancellationCancelNetTask(Context context) {
        super(context);
    }
    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("userName",userName);
            jsonObject.put("auditRmks",auditRmks);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.cancellation.cancel";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq",result);
        // The result stays null when the reply fails isSuccess or cannot be parsed as JSON.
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
        // There is a single success key with no type switch, so every caller listens on the same
        // channel.
        if(modle!=null){
            RxBus.get().post(BUS_KEY_DRIVER_CANCEL_SUCCESS,modle);
        }
    }
}
