/*
 * Requests the tracking steps of one order from xjgv.cgs.order.track. setOrderNo must run before
 * setBody builds the request, which carries that number alone. parserResult turns an accepted
 * reply into OrderMailTrackModel, and handlerResult posts it on one fixed bus key with no type
 * check.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OrderMailTrackModel;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单邮件跟踪：the steps of one order, oldest first.
 */
public class OrderMailTrackNetTask extends BaseNetTask<OrderMailTrackModel> {

    public static final String BUS_KEY_MAIL_TRACK_SUCCESS = "OrderMailTrackNetTask_Success";
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public OrderMailTrackNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // An unset orderNo is null, and Android's JSONObject.put then leaves the key out,
            // giving the body {}.
            jsonObject.put("orderNo", orderNo);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.order.track";
    }

    @NonNull
    @Override
    public OrderMailTrackModel parserResult(@NonNull Context context, String result) {
        // Null when the reply is not valid JSON or isSuccess rejects it; unlike the list task, the
        // raw reply is not logged here.
        OrderMailTrackModel modle = null;
        try {
            if (isSuccess(new JSONObject(result))) {
                modle = new Gson().fromJson(result, OrderMailTrackModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    public void handlerResult(@NonNull Context context, OrderMailTrackModel model) {
        RxBus.get().post(BUS_KEY_MAIL_TRACK_SUCCESS, model);
    }
}
