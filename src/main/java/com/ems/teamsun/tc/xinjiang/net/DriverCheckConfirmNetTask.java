/*
 * Sends an order number and user name to the delay-check receipt service and reports the outcome
 * over RxBus on keys chosen by the type given to the constructor. Types 1, 2 and 3 each have one
 * success key and one error key. Success keys carry the parsed OnlySuccessModle, and error keys
 * carry the error message string. handlerErr is overridden here, so failures also reach
 * subscribers. The setters must be called before setBody reads the fields.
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

public class DriverCheckConfirmNetTask extends BaseNetTask<OnlySuccessModle> {
    private String orderNo;
    private String userName;
    /**
     * Values 1, 2 or 3 select the success and error keys, and any other value makes both handlers
     * post nothing.
     */
    private int type;

    public static final String BUS_KEY_DRIVER_CHECK_CONFIRM_SUCCESS_ONE = "DriverCheckConfirmNetTask_SuccessOne";
    /**
     * Error keys carry the errMsg String rather than a model, so subscribers on them must accept a
     * String.
     */
    public static final String BUS_KEY_DRIVER_CHECK_CONFIRM_ERROR_ONE = "DriverCheckConfirmNetTask_ErroOne";
    public static final String BUS_KEY_DRIVER_CHECK_CONFIRM_SUCCESS_TWO = "DriverCheckConfirmNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_CHECK_CONFIRM_ERROR_TWO = "DriverCheckConfirmNetTask_ErrorTwo";
    public static final String BUS_KEY_DRIVER_CHECK_CONFIRM_SUCCESS_THREE = "DriverCheckConfirmNetTask_SuccessThree";
    public static final String BUS_KEY_DRIVER_CHECK_CONFIRM_ERROR_THREE = "DriverCheckConfirmNetTask_ErrorThree";
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public DriverCheckConfirmNetTask(Context context,int type){
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Null if the JSON cannot be built, and the error is only logged.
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
        return "xjgv.cgs.driver.delay.check.receipt";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq",result);
        OnlySuccessModle modle = null;
        try {
            // Malformed reply text throws here and is caught below, leaving the model null.
            JSONObject jsonObject = new JSONObject(result);
            if(isSuccess(jsonObject)){
                Gson gson = new Gson();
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
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_CONFIRM_SUCCESS_ONE, modle);
            }else if(type == 2){
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_CONFIRM_SUCCESS_TWO, modle);
            }else if(type == 3){
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_CONFIRM_SUCCESS_THREE, modle);
            }
        }
    }

    @Override
    public void handlerErr(String errCode, String errMsg) {
        // The inherited handling runs first, then only the message is forwarded, and errCode is
        // not passed on to subscribers.
        super.handlerErr(errCode, errMsg);
        // Example: a failure in a task built with type 3 posts errMsg on
        // BUS_KEY_DRIVER_CHECK_CONFIRM_ERROR_THREE.
        if(type == 1){
            RxBus.get().post(BUS_KEY_DRIVER_CHECK_CONFIRM_ERROR_ONE, errMsg);
        }else if(type == 2){
            RxBus.get().post(BUS_KEY_DRIVER_CHECK_CONFIRM_ERROR_TWO, errMsg);
        }else if(type == 3){
            RxBus.get().post(BUS_KEY_DRIVER_CHECK_CONFIRM_ERROR_THREE, errMsg);
        }
    }
}
