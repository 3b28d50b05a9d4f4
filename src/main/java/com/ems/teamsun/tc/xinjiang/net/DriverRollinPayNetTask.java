/*
 * Submits the fee for a driver-licence transfer-in order and broadcasts the parsed reply on RxBus.
 * The caller sets orderNo, userName and payFee before the task runs, and setBody copies them into
 * JSON. parserResult keeps a model only when the reply parses and passes the inherited isSuccess
 * check. handlerResult posts whatever it is given under BUS_KEY_PAYSHIFTIN_SUCSESS.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.DriverRollinPayModle;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾驶证转入缴费
 */

public class DriverRollinPayNetTask extends BaseNetTask<DriverRollinPayModle> {
    public static final String BUS_KEY_PAYSHIFTIN_SUCSESS = "BUS_KEY_PAYSHIFTIN_SUCSESS";
    private String orderNo;
    private String userName;
    /**
     * org.json rejects NaN and infinite doubles, so such a fee makes put throw and setBody return
     * null; a fee that was never set goes out as 0.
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

    public DriverRollinPayNetTask(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userName", userName);
            // Whole doubles are written without a fraction, so a payFee of 25.0 appears in the
            // body as 25.
            jsonObject.put("payFee", payFee);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.rollin.pay";
    }

    @Override
    @NonNull
    public DriverRollinPayModle parserResult(@NonNull Context context, String result) {
        DriverRollinPayModle driverRollinPayModle = null;
        Log.e("driverOveragePay", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                driverRollinPayModle = gson.fromJson(result, DriverRollinPayModle.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return driverRollinPayModle;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, DriverRollinPayModle driverRollinPayModle) throws FileNotFoundException, OutOfMemoryError {
        // Posts without a null check, so listeners on this tag must cope with a null model.
        RxBus.get().post(BUS_KEY_PAYSHIFTIN_SUCSESS, driverRollinPayModle);
    }
}
