/*
 * Fetches the order list for one user name and status. It sends userName and status as a two-key
 * JSON body, parses an accepted reply into MyOrder, and posts it on RxBus under
 * BUS_KEY_TUI_SUCCESS.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.MyOrder;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部订单网络请求
 */
public class OrderTuiNetTask extends BaseNetTask<MyOrder> {

    public static final String BUS_KEY_TUI_SUCCESS = "OrderTuiNetTask_GetSuccess";
    //营业厅用户名
    private String userName;
    //订单状态
    private String status;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public OrderTuiNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String jsonBody = null;
        try {
            JSONObject json = new JSONObject();
            // Android's org.json drops either value if it was left unset, so the request then
            // carries only the other key.
            json.put("userName", userName);
            json.put("status", status);
            jsonBody = json.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        LogUtils.i("11111", jsonBody);
        return jsonBody;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.qualifymark.order.list";
    }

    @NonNull
    @Override
    public MyOrder parserResult(@NonNull Context context, String result) {
        MyOrder response = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                response = gson.fromJson(result, MyOrder.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void handlerResult(@NonNull Context context, MyOrder response) {
        // A null from parserResult, which comes from a reply that is not JSON or is rejected,
        // posts nothing.
        if (response != null) {
            RxBus.get().post(BUS_KEY_TUI_SUCCESS, response);
        }
    }

    /**
     * Behaves exactly like the inherited handlerErr, since it only calls super.
     */
    @Override
    public void handlerErr(String errCode, String errMsg) {
        super.handlerErr(errCode, errMsg);
    }
}
