/*
 * Fetches the detail of one driving-licence deferred review order. The caller sets orderNo and
 * userName, which setBody writes into a JSON body for the server method named in setMethod.
 * parserResult turns a reply accepted by isSuccess into an OrderSearchModel with Gson, and
 * handlerResult posts that model on RxBus under the key picked by the type given to the
 * constructor.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OrderSearchModel;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//驾驶证延期审验订单详情    xjgv.cgs.driver.delay.check.detail
/**
 * Looks up a driving-licence deferred review order by order number and user name. The reply is posted on the bus key
 * picked by type, so a listener for one type never receives another type's result.
 */
public class DriverCheckSearchNetTask extends BaseNetTask<OrderSearchModel> {
    /**
     * Seven keys, one for each type value from 1 to 7; a task built with type 3, for example,
     * posts only on DriverCheckSearchNetTask_SuccessThree, so a subscriber on one key never sees
     * results meant for another type.
     */
    public static final String BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_ONE = "DriverCheckSearchNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_TWO = "DriverCheckSearchNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_THREE = "DriverCheckSearchNetTask_SuccessThree";
    public static final String BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_FOUR = "DriverCheckSearchNetTask_SuccessFour";
    public static final String BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_FIVE = "DriverCheckSearchNetTask_SuccessFive";
    public static final String BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_SIX = "DriverCheckSearchNetTask_SuccessSix";
    public static final String BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_SEVEN = "DriverCheckSearchNetTask_SuccessSeven";
    /**
     * Both fields are read only in setBody, so they must be set before the body is built;
     * Android's JSONObject drops a key whose value is null, so an unset field is left out of the
     * body rather than sent as null.
     */
    private String orderNo;
    private String userName;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Fixed in the constructor and read only by handlerResult to pick the bus key; the request
     * sent is the same for every type.
     */
    private int type;

    public DriverCheckSearchNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userName", userName);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.delay.check.detail";
    }

    @NonNull
    @Override
    public OrderSearchModel parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OrderSearchModel modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The JSONObject parse serves only the isSuccess check; on success Gson maps the whole
            // reply text into the model, while a rejected reply or a JSONException leaves the
            // result null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, OrderSearchModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OrderSearchModel model) {
        // A null model, or any type outside 1 to 7, causes no post, so subscribers simply hear
        // nothing in those cases.
        if (model != null) {
            if (type == 1) {
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_ONE, model);
            } else if (type == 2) {
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_TWO, model);
            } else if (type == 3) {
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_THREE, model);
            } else if (type == 4) {
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_FOUR, model);
            } else if (type == 5) {
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_FIVE, model);
            } else if (type == 6) {
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_SIX, model);
            } else if (type == 7) {
                RxBus.get().post(BUS_KEY_DRIVER_CHECK_SEARCH_SUCCESS_SEVEN, model);
            }
        }
    }
}
