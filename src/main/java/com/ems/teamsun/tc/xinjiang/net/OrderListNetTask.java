/*
 * Fetches a user's order list from the server method xjgv.cgs.order.list. The two setters fill the
 * fields that setBody serialises, so both must be called before the body is built. The type fixed
 * at construction only matters once a reply arrives. parserResult logs the raw reply and maps it
 * into AllOrderListModel only when isSuccess accepts it, and handlerResult hands that model,
 * possibly null, to RxBus.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.AllOrderListModel;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's orders of every business: all of them, or with status "unpaid" only those waiting
 * for payment. The reply is posted on the bus key picked by type (1: pending list, 2: all orders).
 */
public class OrderListNetTask extends BaseNetTask<AllOrderListModel> {

    public static final String BUS_KEY_ORDER_LIST_SUCCESS_ONE = "OrderListNetTask_SuccessOne";
    public static final String BUS_KEY_ORDER_LIST_SUCCESS_TWO = "OrderListNetTask_SuccessTwo";
    private String userName;
    //订单状态，null为全部
    private String status;
    /**
     * Picks the bus key in handlerResult; only 1 and 2 post, and any other value drops the reply.
     */
    private int type;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public OrderListNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            // Android's JSONObject.put removes the key when the value is null, so an unset status
            // sends no status field at all.
            jsonObject.put("status", status);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.order.list";
    }

    @NonNull
    @Override
    public AllOrderListModel parserResult(@NonNull Context context, String result) {
        LogUtils.i("list", result);
        // Stays null if the text is not valid JSON or isSuccess rejects it.
        AllOrderListModel modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                modle = new Gson().fromJson(result, AllOrderListModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    public void handlerResult(@NonNull Context context, AllOrderListModel model) {
        if (type == 1) {
            RxBus.get().post(BUS_KEY_ORDER_LIST_SUCCESS_ONE, model);
        } else if (type == 2) {
            RxBus.get().post(BUS_KEY_ORDER_LIST_SUCCESS_TWO, model);
        }
    }
}
