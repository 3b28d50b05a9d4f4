/*
 * Deletes one driver rollin order named by order number and operating user name, and announces
 * success on a bus key chosen by type. The two setters fill the only fields setBody reads, so they
 * must run before the body is built. A reply becomes an OnlySuccessModle only when isSuccess
 * accepts it; otherwise it stays null and nothing is posted.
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

//驾驶证转入换证订单删除    xjgv.cgs.driver.rollin.delete
public class DriverRollinDeleteNetTask extends BaseNetTask<OnlySuccessModle> {
    public static final String BUS_KEY_DRIVER_ROLLIN_DELETE_SUCCESS_ONE = "DriverRollinDeleteNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_ROLLIN_DELETE_SUCCESS_TWO = "DriverRollinDeleteNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_ROLLIN_DELETE_SUCCESS_THREE = "DriverRollinDeleteNetTask_SuccessThree";
    private String orderNo;//：订单号
    private String userName;//：操作人员用户名

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Only 1, 2 and 3 map to a bus key; any other value makes handlerResult post nothing.
     */
    private int type;

    public DriverRollinDeleteNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        // Null is returned if building the object throws; the error is only logged.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userName", userName);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.rollin.delete";
    }

    @Override
    @NonNull
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        // Stays null when isSuccess rejects the reply or the text is not valid JSON.
        OnlySuccessModle onlySuccessModle = null;
        try {
            JSONObject baseResp = new JSONObject(result);
            if (isSuccess(baseResp)) {
                Gson gson = new Gson();
                onlySuccessModle = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return onlySuccessModle;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, OnlySuccessModle onlySuccessModle) {
        // Example: type 2 with an accepted reply posts only on
        // BUS_KEY_DRIVER_ROLLIN_DELETE_SUCCESS_TWO; a null result posts on no key at all.
        if (onlySuccessModle != null) {
            if (type == 1) {
                RxBus.get().post(BUS_KEY_DRIVER_ROLLIN_DELETE_SUCCESS_ONE, onlySuccessModle);
            } else if (type == 2) {
                RxBus.get().post(BUS_KEY_DRIVER_ROLLIN_DELETE_SUCCESS_TWO, onlySuccessModle);
            } else if (type == 3) {
                RxBus.get().post(BUS_KEY_DRIVER_ROLLIN_DELETE_SUCCESS_THREE, onlySuccessModle);
            }
        }
    }
}
