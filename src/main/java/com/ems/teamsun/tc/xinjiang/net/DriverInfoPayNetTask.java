/*
 * Reports payment of an overdue fee for an owner order to "xjgv.cgs.driver.info.pay". The order
 * number, user name and amount are set through setters and sent together as one JSON body. The
 * reply is mapped into DriverOveragePay when isSuccess accepts it, and then posted on a single bus
 * key.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.DriverOveragePay;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 车主业务超期费支付
 * driver.info.pay
 */
public class DriverInfoPayNetTask extends BaseNetTask<DriverOveragePay> {

    /**
     * 当车主业务超期费支付成功
     */
    public static final String BUS_KEY_DRIVER_INFO_PAY_SUCSESS = "DriverInfoPayNetTask_Success";

    private String orderNo;


    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * Boxed, so it can stay unset, in which case put drops the key. Android's JSONObject.put
     * rejects a NaN or infinite number with JSONException, which leaves setBody returning null.
     */
    private Double payFee;

    public void setPayFee(Double payFee) {
        this.payFee = payFee;
    }


    public DriverInfoPayNetTask(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public String setBody(@NonNull Context context) {

        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userName", userName);
            jsonObject.put("payFee", payFee);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null when a put threw JSONException, for example for a NaN payFee.
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.info.pay";
    }

    @NonNull
    @Override
    public DriverOveragePay parserResult(@NonNull Context context, String result) {
        DriverOveragePay driverOveragePay = null;
        // The raw reply is logged before parsing, including replies that are later rejected.
        Log.e("driverOveragePay",result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Gson maps the full reply only when isSuccess accepts it; otherwise the method
            // returns null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                driverOveragePay = gson.fromJson(result, DriverOveragePay.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return driverOveragePay;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, DriverOveragePay driverOveragePay) {
        // Runs only with a parsed reply: BaseNetTask sends a failed or rejected payment to
        // handlerErr, so subscribers hear of paid ones alone.
        RxBus.get().post(BUS_KEY_DRIVER_INFO_PAY_SUCSESS, driverOveragePay);
    }

}
