/*
 * Deletes a driver-damage order identified by order number and user name through
 * "xjgv.cgs.driver.damage.delete". On an accepted reply it posts an OnlySuccessModle on one of
 * three RxBus keys chosen by the constructor's type. setOrderNo and setUserName should be called
 * before execute; a field left null is not added to the body, because JSONObject.put drops null
 * values.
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

public class DriverDamageDeleteNetTask extends BaseNetTask<OnlySuccessModle> {
    public static final String BUS_KEY_DRIVER_DAMAGE_DELETE_SUCCESS_ONE = "DriverDamageDeleteNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_DAMAGE_DELETE_SUCCESS_TWO = "DriverDamageDeleteNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_DAMAGE_DELETE_SUCCESS_THREE = "DriverDamageDeleteNetTask_SuccessThree";
    private String orderNo;
    private String userName;
    /**
     * 1, 2 and 3 select the ONE, TWO and THREE keys; any other value makes handlerResult post
     * nothing.
     */
    private int type;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public DriverDamageDeleteNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userName", userName);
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
        return "xjgv.cgs.driver.damage.delete";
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
        // Because of this check, a null model is dropped here silently and no key is posted.
        if (modle != null) {

            if (type == 1) {
                RxBus.get().post(BUS_KEY_DRIVER_DAMAGE_DELETE_SUCCESS_ONE, modle);
            } else if (type == 2) {
                RxBus.get().post(BUS_KEY_DRIVER_DAMAGE_DELETE_SUCCESS_TWO, modle);
            } else if (type == 3) {
                RxBus.get().post(BUS_KEY_DRIVER_DAMAGE_DELETE_SUCCESS_THREE, modle);
            }
        }
    }

}
