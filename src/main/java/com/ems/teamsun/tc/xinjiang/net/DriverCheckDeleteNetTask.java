/*
 * Sends an order number and user name to the delay-check delete service and posts the parsed reply
 * on one of three RxBus keys chosen by the constructor's type. The setters must run before setBody
 * reads the fields. parserResult returns an OnlySuccessModle only when isSuccess accepts the reply
 * and null otherwise. handlerResult posts nothing for a null model or for a type outside 1 to 3.
 * Failures go through the inherited handlerErr, because it is not overridden here.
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

public class DriverCheckDeleteNetTask extends BaseNetTask<OnlySuccessModle> {
    private String orderNo;
    private String userName;
    /**
     * Values 1, 2 or 3 pick the success key in handlerResult, and any other value posts nothing.
     */
    private int type;

    public static final String BUS_KEY_DRIVER_CHECK_DELETE_SUCCESS_ONE = "DriverCheckDeleteNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_CHECK_DELETE_SUCCESS_TWO = "DriverCheckDeleteNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_CHECK_DELETE_SUCCESS_THREE = "DriverCheckDeleteNetTask_SuccessThree";


    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public DriverCheckDeleteNetTask(Context context,int type){
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Null if building the JSON fails, and the error is only logged.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("userName",userName);
            body = jsonObject.toString();
        }catch (JSONException e){
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.delay.check.delete";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq",result);
        OnlySuccessModle modle = null;
        try {
            // Malformed reply text throws JSONException here, which is caught below, so the method
            // returns null.
            JSONObject jsonObject = new JSONObject(result);
            if(isSuccess(jsonObject)){
                Gson gson = new Gson();
                // Gson reads the full reply text into the model only after isSuccess has accepted
                // it.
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
        if (modle!=null){
            //返回信息
            if(type == 1){
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_DELETE_SUCCESS_ONE, modle);
            }else if(type == 2){
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_DELETE_SUCCESS_TWO, modle);
            }else if(type == 3){
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_DELETE_SUCCESS_THREE, modle);
            }
        }
    }
}
