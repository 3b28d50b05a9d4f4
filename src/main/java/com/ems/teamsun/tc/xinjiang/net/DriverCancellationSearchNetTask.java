/*
 * Requests the detail of a driver cancellation order by order number and user name, and hands the
 * parsed reply to RxBus subscribers. setOrderNo and setUserName must be called before setBody
 * reads the fields to build the JSON body. The type passed to the constructor decides which of
 * seven bus keys the result is posted on. parserResult builds an OrderSearchModel only when
 * isSuccess accepts the reply and returns null otherwise, and handlerResult posts nothing for a
 * null model.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OrderSearchModel;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverCancellationSearchNetTask extends BaseNetTask<OrderSearchModel> {
    private String orderNo;
    /**
     * Selects the bus key in handlerResult: values 1 to 7 map to the ONE to SEVEN keys, and any
     * other value posts nothing.
     */
    private int type;
    private String userName;

    /**
     * Subscribers listen on the key that matches the type their task was built with, so tasks
     * built with different types deliver to different subscribers.
     */
    public static final String BUS_KEY_DRIVER_SEARCH_SUCCESS_ONE = "DriverCancellationSearchNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_SEARCH_SUCCESS_TWO = "DriverCancellationSearchNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_SEARCH_SUCCESS_THREE = "DriverCancellationSearchNetTask_SuccessThree";
    public static final String BUS_KEY_DRIVER_SEARCH_SUCCESS_FOUR = "DriverCancellationSearchNetTask_SuccessFour";
    public static final String BUS_KEY_DRIVER_SEARCH_SUCCESS_FIVE = "DriverCancellationSearchNetTask_SuccessFive";
    public static final String BUS_KEY_DRIVER_SEARCH_SUCCESS_SIX = "DriverCancellationSearchNetTask_SuccessSix";
    public static final String BUS_KEY_DRIVER_SEARCH_SUCCESS_SEVEN = "DriverCancellationSearchNetTask_SuccessSeven";
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public DriverCancellationSearchNetTask(Context context, int type){
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Stays null if building the JSON fails, and the error is only logged, not thrown.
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
        return "xjgv.cgs.driver.cancellation.detail";
    }

    @NonNull
    @Override
    public OrderSearchModel parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq",result);
        OrderSearchModel modle = null;
        try {
            // Malformed reply text throws JSONException here, which is caught below, so the method
            // returns null.
            JSONObject jsonObject = new JSONObject(result);
            if(isSuccess(jsonObject)){
                Gson gson = new Gson();
                // Gson parses the whole reply text again rather than reading from the JSONObject
                // that was just checked.
                modle = gson.fromJson(result, OrderSearchModel.class);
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
    public void handlerResult(@NonNull Context context, OrderSearchModel model) {
        if (model!=null){
            //返回信息
            if(type == 1) {
                RxBus.get().post(BUS_KEY_DRIVER_SEARCH_SUCCESS_ONE, model);
            }else if(type == 2) {
                RxBus.get().post(BUS_KEY_DRIVER_SEARCH_SUCCESS_TWO, model);
            }else if(type == 3) {
                RxBus.get().post(BUS_KEY_DRIVER_SEARCH_SUCCESS_THREE, model);
            }else if(type == 4) {
                RxBus.get().post(BUS_KEY_DRIVER_SEARCH_SUCCESS_FOUR, model);
            }else if(type == 5) {
                RxBus.get().post(BUS_KEY_DRIVER_SEARCH_SUCCESS_FIVE, model);
            }else if(type == 6) {
                RxBus.get().post(BUS_KEY_DRIVER_SEARCH_SUCCESS_SIX, model);
            }else if(type == 7) {
                RxBus.get().post(BUS_KEY_DRIVER_SEARCH_SUCCESS_SEVEN, model);
            }
        }
    }
}
