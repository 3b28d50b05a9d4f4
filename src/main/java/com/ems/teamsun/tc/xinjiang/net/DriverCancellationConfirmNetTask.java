/*
 * Confirms a driver's information for an order by posting the order number and user name as JSON
 * and mapping a successful reply to an OnlySuccessModle. Both outcomes are reported on RxBus. The
 * constructor's type, from 1 to 3, picks a matching success key and a matching error key, so each
 * caller hears only about its own request. Errors carry the message string rather than a model.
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
 * 司机信息确认
 */

public class DriverCancellationConfirmNetTask extends BaseNetTask<OnlySuccessModle> {
    /**
     * Each success key pairs with an error key below by type, so type 2 uses SuccessTwo on success
     * and ErrorTwo on failure.
     */
    public static final String BUS_KEY_DRIVER_CONFIRM_SUCCESS_ONE = "DriverCancellationConfirmNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_CONFIRM_SUCCESS_TWO = "DriverCancellationConfirmNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_CONFIRM_SUCCESS_THREE = "DriverCancellationConfirmNetTask_SuccessThree";
    public static final String BUS_KEY_DRIVER_CONFIRM_ERROR_ONE = "DriverCancellationConfirmNetTask_ErroOne";
    public static final String BUS_KEY_DRIVER_CONFIRM_ERROR_TWO = "DriverCancellationConfirmNetTask_ErrorTwo";
    public static final String BUS_KEY_DRIVER_CONFIRM_ERROR_THREE = "DriverCancellationConfirmNetTask_ErrorThree";
    private String userName;
    private String orderNo;
    /**
     * Only 1, 2 and 3 lead to a post, and any other value means this class publishes neither
     * success nor error.
     */
    private int type;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public DriverCancellationConfirmNetTask(Context context,int type) {
        super(context);
        this.type=type;
    }
    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("userName",userName);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.cancellation.receipt";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq",result);
        OnlySuccessModle modle=null;
        try {
            JSONObject jsonObject=new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson=new Gson();
                // Gson maps the whole reply text, not a nested object, onto OnlySuccessModle.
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
        // A null model, which comes from a failed or unparseable reply, posts nothing on the
        // success keys.
        if(modle!=null){
            if(type==1){
                RxBus.get().post(BUS_KEY_DRIVER_CONFIRM_SUCCESS_ONE,modle);
            }else if(type==2){
                RxBus.get().post(BUS_KEY_DRIVER_CONFIRM_SUCCESS_TWO,modle);
            }else if(type==3){
                RxBus.get().post(BUS_KEY_DRIVER_CONFIRM_SUCCESS_THREE,modle);
            }
        }
    }

    @Override
    public void handlerErr(String errCode, String errMsg) {
        // The base handling runs first, and then the error message is posted under the key for
        // this type. With type 1, for example, a failure reaches ErrorOne with errMsg as the
        // payload.
        super.handlerErr(errCode, errMsg);
        if(type==1){
            RxBus.get().post(BUS_KEY_DRIVER_CONFIRM_ERROR_ONE,errMsg);
        }else if(type==2){
            RxBus.get().post(BUS_KEY_DRIVER_CONFIRM_ERROR_TWO,errMsg);
        }else if(type==3){
            RxBus.get().post(BUS_KEY_DRIVER_CONFIRM_ERROR_THREE,errMsg);
        }
    }
}
