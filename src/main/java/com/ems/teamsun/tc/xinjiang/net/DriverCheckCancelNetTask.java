/*
 * Sends an order number, user name and audit remarks to the delay-check cancel service and
 * broadcasts the parsed reply on a single RxBus key. The three setters must be called before
 * setBody reads the fields to build the JSON body. parserResult returns an OnlySuccessModle only
 * when isSuccess accepts the reply and null otherwise. handlerResult posts only non-null models on
 * BUS_KEY_DRIVER_CHECK_CANCEL_SUCCESS, and there is no type switch here, unlike the search,
 * confirm and delete tasks.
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

public class DriverCheckCancelNetTask extends BaseNetTask<OnlySuccessModle> {
    private String orderNo;
    private String userName;
    private String auditRmks;

    public static final String BUS_KEY_DRIVER_CHECK_CANCEL_SUCCESS = "DriverCheckCancelNetTask_Success";
    public void setAuditRmks(String auditRmks) {
        this.auditRmks = auditRmks;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public DriverCheckCancelNetTask(Context context){
        super(context);

    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Remains null if the JSON cannot be built, and the failure is logged rather than thrown.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("userName",userName);
            jsonObject.put("auditRmks",auditRmks);
            body = jsonObject.toString();
        }catch (JSONException e){
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.delay.check.cancel";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq",result);
        OnlySuccessModle modle = null;
        try {
            // Malformed reply text throws JSONException, which is caught below, so the method
            // returns null.
            JSONObject jsonObject = new JSONObject(result);
            if(isSuccess(jsonObject)){
                Gson gson = new Gson();
                // Gson reads the full reply text into the model once isSuccess has accepted it.
                modle = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }
    /**
     * 处理请求结果
     */
    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle modle) {
        // A null model posts nothing, so subscribers are not notified at all in that case.
        if (modle!=null){
            //返回信息
            RxBus.get().post(BUS_KEY_DRIVER_CHECK_CANCEL_SUCCESS, modle);
        }
    }
}
