/*
 * Queries xjgv.cgs.fee.query for the charges of one order type. The three setters fill the fields
 * setBody serialises, so they must be set before the request is built. parserResult logs the reply
 * and maps it into QueryMoneyModel when isSuccess accepts it. handlerResult routes that model to
 * one of four bus keys chosen by the type given at construction.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.QueryMoneyModel;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询费用的网络请求. Asks the postage and the fee of an order type; the reply is posted on the bus
 * key picked by type (2, 4, 5 or 6; any other type posts nothing).
 */
public class QueryMoneyNetTask extends BaseNetTask<QueryMoneyModel> {
    public static final String BUS_KEY_QUERY_SUCCESS_TWO = "QueryMoneyNetTask_QuerySuccessTwo";
    public static final String BUS_KEY_QUERY_SUCCESS_FOUR = "QueryMoneyNetTask_QuerySuccessFour";
    public static final String BUS_KEY_QUERY_SUCCESS_FIVE = "QueryMoneyNetTask_QuerySuccessFIVE";
    public static final String BUS_KEY_QUERY_SUCCESS_SIX = "QueryMoneyNetTask_QuerySuccessSIX";
    /**
     * Sent as orderTypeCode; if it is never set it stays null and the key is left out of the body.
     */
    private String orderTypeCode;
    //CAR or MOTORBIKE, optional
    private String carType;
    //"1" when the mail goes to Shanghai, optional
    private String isShanghai;
    /**
     * Only 2, 4, 5 and 6 have keys; 1, 3 or any other value leaves the reply unposted.
     */
    private int type;

    public QueryMoneyNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setOrderTypeCode(String orderTypeCode) {
        this.orderTypeCode = orderTypeCode;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setIsShanghai(String isShanghai) {
        this.isShanghai = isShanghai;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderTypeCode", orderTypeCode);
            // Android's JSONObject.put drops keys whose value is null, so unset optional fields
            // simply do not appear; with only orderTypeCode set, the body has a single key.
            jsonObject.put("carType", carType);
            jsonObject.put("isShanghai", isShanghai);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.fee.query";
    }

    @NonNull
    @Override
    public QueryMoneyModel parserResult(@NonNull Context context, String result) {
        LogUtils.i(TAG, result);
        // Null if the text is not valid JSON or isSuccess rejects it.
        QueryMoneyModel model = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                model = new Gson().fromJson(result, QueryMoneyModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public void handlerResult(@NonNull Context context, QueryMoneyModel model) {
        // Each branch matches one value, so exactly one key is used, or none at all.
        if (type == 2) {
            RxBus.get().post(BUS_KEY_QUERY_SUCCESS_TWO, model);
        } else if (type == 4) {
            RxBus.get().post(BUS_KEY_QUERY_SUCCESS_FOUR, model);
        } else if (type == 5) {
            RxBus.get().post(BUS_KEY_QUERY_SUCCESS_FIVE, model);
        } else if (type == 6) {
            RxBus.get().post(BUS_KEY_QUERY_SUCCESS_SIX, model);
        }
    }
}
