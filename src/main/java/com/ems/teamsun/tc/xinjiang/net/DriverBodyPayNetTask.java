/*
 * Submits payment for a driver body-condition order by sending its order number, operator user
 * name and fee, then posts the parsed DriverOveragePay reply on RxBus. The three values come from
 * setters and are read only when setBody builds the body.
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

public class DriverBodyPayNetTask extends BaseNetTask<DriverOveragePay> {
    //xjgv.cgs.driver.delay.body.pay
    public static final String BUS_KEY_DRIVER_BODY_PAY_SUCSESS="DriverBodyPayNetTask_Success";
    //：订单号
    private String orderNo;
    //：操作人员用户名

    private String userName;

    /**
     * This is a boxed Double so it can stay unset. With Android's org.json a null value removes
     * the key, so no payFee is sent until setPayFee is called.
     */
    private Double payFee;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPayFee(Double payFee) {
        this.payFee = payFee;
    }

    public DriverBodyPayNetTask(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        String body=null;
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("userName",userName);
            jsonObject.put("payFee",payFee);
            body=jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.delay.body.pay";
    }

    @Override
    @NonNull
    public DriverOveragePay parserResult(@NonNull Context context, String result) {
        DriverOveragePay driverOveragePay=null;
        Log.e("driverOveragePay",result);
        try {
            JSONObject baseResp = new JSONObject(result);
            // Gson maps the reply only after isSuccess accepts it. A rejected or malformed reply
            // returns null.
            if (isSuccess(baseResp)) {
                Gson gson=new Gson();
                driverOveragePay=gson.fromJson(result,DriverOveragePay.class);
            }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return driverOveragePay;


    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, DriverOveragePay driverOveragePay) {
        // Unlike in the delete task, the value is posted as received, with no null check here.
        RxBus.get().post(BUS_KEY_DRIVER_BODY_PAY_SUCSESS,driverOveragePay);
    }
}
