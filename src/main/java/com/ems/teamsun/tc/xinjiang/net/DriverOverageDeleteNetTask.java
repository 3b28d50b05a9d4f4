/*
 * Asks the remote method "xjgv.cgs.driver.overage.delete" to delete an order, identified by order
 * number and user name. The reply is parsed into an OnlySuccessModle only when the base isSuccess
 * check accepts it. On success it is posted on one of three RxBus keys, chosen by the type given
 * to the constructor.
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

public class DriverOverageDeleteNetTask extends BaseNetTask<OnlySuccessModle> {
    /**
     * Each key matches type 1, 2 or 3; a subscriber must use the key for the type its task was
     * built with.
     */
    public static final String BUS_KEY_DRIVER_OVERAGE_DELETE_SUCCESS_ONE = "DriverOverageDeleteNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_OVERAGE_DELETE_SUCCESS_TWO = "DriverOverageDeleteNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_OVERAGE_DELETE_SUCCESS_THREE = "DriverOverageDeleteNetTask_SuccessThree";
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Chooses the success key; values outside 1 to 3 mean a successful delete is reported on no
     * key.
     */
    private int type;

    public DriverOverageDeleteNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // Null values are dropped by JSONObject.put, so an unset order number or user name is
            // simply missing from the body.
            jsonObject.put("orderNo", orderNo);

            jsonObject.put("userName", userName);

            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.overage.delete";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OnlySuccessModle modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Invalid JSON or a reply that isSuccess rejects leaves the model null.
            if (super.isSuccess(jsonObject)) {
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
    public void handlerResult(@NonNull Context context, OnlySuccessModle model) {
        // A null model posts nothing, so listeners get no message for a failed delete.
        if (model != null) {
            // For example, type 3 posts on "DriverOverageDeleteNetTask_SuccessThree", and type 4
            // posts nothing.
            if (type == 1) {
                RxBus.get().post(BUS_KEY_DRIVER_OVERAGE_DELETE_SUCCESS_ONE, model);
            } else if (type == 2) {
                RxBus.get().post(BUS_KEY_DRIVER_OVERAGE_DELETE_SUCCESS_TWO, model);
            }else if (type == 3) {
                RxBus.get().post(BUS_KEY_DRIVER_OVERAGE_DELETE_SUCCESS_THREE, model);
            }
        }
    }
}
