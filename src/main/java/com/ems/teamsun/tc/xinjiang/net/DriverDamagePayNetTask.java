/*
 * Pays for a driver-damage order by sending its order number, user name and fee to
 * "xjgv.cgs.driver.damage.pay". An accepted reply is mapped to DriverDamagePay and posted on
 * BUS_KEY_DAMAGE_SUCSESS. All three setters should run before execute.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.DriverDamagePay;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverDamagePayNetTask extends BaseNetTask<DriverDamagePay> {
    public static final String BUS_KEY_DAMAGE_SUCSESS = "BUS_KEY_DAMAGE_SUCSESS";

    private String orderNo;
    private String userName;
    /**
     * Boxed, so it can be null; a null fee is not added to the body. A NaN or infinite fee makes
     * put throw JSONException, and setBody then returns null. For example, setPayFee(Double.NaN)
     * gives a null body.
     */
    private Double payFee;

    public void setPayFee(Double payFee) {
        this.payFee = payFee;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public DriverDamagePayNetTask(Context context) {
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
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.damage.pay";
    }

    @NonNull
    @Override
    public DriverDamagePay parserResult(@NonNull Context context, String result) {
        DriverDamagePay driverDamagePay = null;
        // The raw reply is logged at error level before parsing, so replies that isSuccess later
        // rejects are logged too.
        Log.e("PayReplace", result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            // Text that is not JSON, or a reply isSuccess rejects, leaves the result null.
            if (isSuccess(jsonObject)) {

                Gson gson = new Gson();
                driverDamagePay = gson.fromJson(result, DriverDamagePay.class);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return driverDamagePay;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, DriverDamagePay driverDamagePay) {
        // Runs only with a parsed reply: BaseNetTask sends a failed payment to handlerErr.
        RxBus.get().post(BUS_KEY_DAMAGE_SUCSESS, driverDamagePay);
    }

}
