/*
 * Fetches the details of one owner order from "xjgv.cgs.driver.info.detail", using an order number
 * and user name that are both set before the task runs. The reply is parsed into an
 * OrderSearchModel only when isSuccess accepts it. handlerResult posts a non-null model on one of
 * seven bus keys, chosen by the constructor's type. A subscriber registered for one key therefore
 * does not see results posted under another.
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

/**
 * 查询车主信息详情
 */
public class DriverInfoSearchNetTask extends BaseNetTask<OrderSearchModel> {

    /**
     * 查询车主Bus通过
     */
    public static final String BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_ONE = "DriverInfoSearchNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_TWO = "DriverInfoSearchNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_THREE = "DriverInfoSearchNetTask_SuccessThree";
    public static final String BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_FOUR = "DriverInfoSearchNetTask_SuccessFour";
    public static final String BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_FIVE = "DriverInfoSearchNetTask_SuccessFive";
    public static final String BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_SIX = "DriverInfoSearchNetTask_SuccessSix";
    public static final String BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_SEVEN = "DriverInfoSearchNetTask_SuccessSeven";


    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Values 1 to 7 map in order to the ONE to SEVEN keys; for example, type 4 posts on
     * BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_FOUR. A value of 0, 8 or below 0 posts nothing.
     */
    private int type;

    public DriverInfoSearchNetTask(Context context,int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String jsonBody = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // A null orderNo or userName is dropped from the body by put, not sent as a null
            // value.
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userName", userName);
            jsonBody = jsonObject.toString();

        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // Null when a put threw JSONException; the error is only logged.
        return jsonBody;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.info.detail";
    }

    @NonNull
    @Override
    public OrderSearchModel parserResult(@NonNull Context context, String result) {
        // Logs the raw reply before it is checked, so rejected replies show up here too.
        LogUtils.i("qqq",result);
        OrderSearchModel orderSearchModel = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only an accepted reply is mapped into OrderSearchModel; a rejected reply, or invalid
            // JSON, leaves the result null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                orderSearchModel = gson.fromJson(result, OrderSearchModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderSearchModel;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OrderSearchModel orderSearchModel) {
        // A null model means the reply was rejected or could not be parsed, and then nothing is
        // posted on any key.
        if (orderSearchModel != null) {
            if (type == 1){
                RxBus.get().post(BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_ONE, orderSearchModel);
            }else if (type == 2){
                RxBus.get().post(BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_TWO, orderSearchModel);
            }else if (type == 3){
                RxBus.get().post(BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_THREE, orderSearchModel);
            }else if (type == 4){
                RxBus.get().post(BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_FOUR, orderSearchModel);
            }else if (type == 5){
                RxBus.get().post(BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_FIVE, orderSearchModel);
            }else if (type == 6){
                RxBus.get().post(BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_SIX, orderSearchModel);
            }else if (type == 7){
                RxBus.get().post(BUS_KEY_DRIVER_INFO_SEARCH_SUCCESS_SEVEN, orderSearchModel);
            }

        }

    }

}
