/*
 * Asks the "xjgv.cgs.driver.info.delete" method to remove an owner record, identified by an order
 * number and a user name that are both set through setters before the task runs. setBody sends
 * just those two fields. parserResult keeps the reply only when isSuccess accepts it.
 * handlerResult posts a non-null reply on one of three bus keys, chosen by the type given to the
 * constructor.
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
 * 删除车主信息
 */
public class DriverInfoDeleteNetTask extends BaseNetTask<OnlySuccessModle> {

    /**
     * 删除车主Bus通过
     */
    public static final String BUS_KEY_DRIVER_INFO_DELETE_SUCCESS_ONE = "DriverInfoDeleteNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_INFO_DELETE_SUCCESS_TWO = "DriverInfoDeleteNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_INFO_DELETE_SUCCESS_THREE = "DriverInfoDeleteNetTask_SuccessThree";


    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * Values 1, 2 and 3 pick the ONE, TWO and THREE bus keys; any other value, such as 0 or 4,
     * makes a successful delete post nothing.
     */
    private int type;

    public DriverInfoDeleteNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String jsonBody = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // An unset orderNo or userName is null, and Android's JSONObject.put drops the key for
            // a null value, so that field is left out of the body.
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("userName",userName);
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
        return "xjgv.cgs.driver.info.delete";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq",result);
        OnlySuccessModle onlySuccessModle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Gson maps the whole reply into OnlySuccessModle only on success; a rejected or
            // malformed reply yields null, which handlerResult then ignores.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                onlySuccessModle = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return onlySuccessModle;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle onlySuccessModle) {
        if (onlySuccessModle != null) {
            if (type == 1){
                RxBus.get().post(BUS_KEY_DRIVER_INFO_DELETE_SUCCESS_ONE, onlySuccessModle);
            }else if (type == 2){
                RxBus.get().post(BUS_KEY_DRIVER_INFO_DELETE_SUCCESS_TWO, onlySuccessModle);
            }else if (type == 3){
                RxBus.get().post(BUS_KEY_DRIVER_INFO_DELETE_SUCCESS_THREE, onlySuccessModle);
            }

        }

    }

}
