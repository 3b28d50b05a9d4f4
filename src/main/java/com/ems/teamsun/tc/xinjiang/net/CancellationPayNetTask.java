/*
 * Sends a payment request for an order, built from three values set on the task, and posts the
 * parsed CancellationPayModle on BUS_KEY_PAY_SECSEE. The setters must be called before the body is
 * built. An unset String field is left out of the JSON, because put with a null value removes the
 * key, and an unset fee is sent as 0.0.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CancellationPayModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class CancellationPayNetTask extends BaseNetTask<CancellationPayModle> {
    public static final String BUS_KEY_PAY_SECSEE = "ZHUXIAOZHIFUCHENGGONG";
    private String orderNo;
    private String userName;
    /**
     * Sent as a JSON number; it defaults to 0.0 if setPayFee is never called.
     */
    private double payFee;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getPayFee() {
        return payFee;
    }

    public void setPayFee(double payFee) {
        this.payFee = payFee;
    }

    public CancellationPayNetTask(Context context) {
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
            jsonObject.put("userName", userName);
            // put(String, double) throws JSONException for NaN or infinite values, which leaves
            // body null.
            jsonObject.put("payFee", payFee);
            body = jsonObject.toString();
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.cancellation.pay";
    }

    @Override
    @NonNull
    public CancellationPayModle parserResult(@NonNull Context context, String result) {
        // The raw reply is logged before parsing, so it is visible even when the JSON is
        // malformed.
        Log.e("CancellationPayModle", result);
        JSONObject jsonObject;
        CancellationPayModle modle = null;
        try {
            jsonObject = new JSONObject(result);
            // Only replies accepted by isSuccess are mapped by Gson; otherwise, or on a
            // JSONException, null is returned.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, CancellationPayModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, CancellationPayModle cancellationPayModle) throws FileNotFoundException, OutOfMemoryError {
        // The model is posted as received, with no further checks.
        RxBus.get().post(BUS_KEY_PAY_SECSEE, cancellationPayModle);
    }
}
