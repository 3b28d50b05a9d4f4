/*
 * Sends a cancel request carrying an order number and audit remarks, parses the reply into an
 * OnlySuccessModle, and posts it on BUS_KEY_VEHICLE_CANCEL_SUCCESS. Both setters should be called
 * before the body is built. An unset value is dropped from the JSON, because put with null removes
 * the key.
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
 * 取消修改代驾人
 */

public class CarLinkerCancelNetTask extends BaseNetTask<OnlySuccessModle> {
    public static final String BUS_KEY_VEHICLE_CANCEL_SUCCESS = "CarLinkerCancelNetTask_CancelSuccess";

    private String orderNo;
    private String auditRmks;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAuditRmks(String auditRmks) {
        this.auditRmks = auditRmks;
    }

    public CarLinkerCancelNetTask(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        JSONObject jsonObject;
        String body = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("auditRmks", auditRmks);
            body = jsonObject.toString();
        } catch (JSONException e) {
            // On JSONException, the error is logged under the inherited TAG and null is returned
            // in place of a body.
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.change.carlinker.cancel";
    }

    @Override
    @NonNull
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        JSONObject jsonObject;
        OnlySuccessModle modle = null;
        try {
            jsonObject = new JSONObject(result);
            // Gson runs only when isSuccess accepts the reply; invalid JSON or a rejected reply
            // returns null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, OnlySuccessModle onlySuccessModle) {
        // The model is posted as given, with no null check before posting.
        RxBus.get().post(BUS_KEY_VEHICLE_CANCEL_SUCCESS, onlySuccessModle);
    }
}
