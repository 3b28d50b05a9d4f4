/*
 * Fetches the details of one driver-damage order through "xjgv.cgs.driver.damage.detail", using
 * the order number and user name from the setters. An accepted reply is mapped to OrderSearchModel
 * and posted on one of seven RxBus keys chosen by the constructor's type. A subscriber to one key
 * therefore receives only replies from tasks built with the matching type.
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

public class DriverDamageSearchNetTask extends BaseNetTask<OrderSearchModel> {
    public static final String BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_ONE = "DriverDamageSearchNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_TWO = "DriverDamageSearchNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_THREE = "DriverDamageSearchNetTask_SuccessThree";
    public static final String BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_FOUR = "DriverDamageSearchNetTask_SuccessFour";
    public static final String BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_FIVE = "DriverDamageSearchNetTask_SuccessFive";
    public static final String BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_SIX = "DriverDamageSearchNetTask_SuccessSix";
    public static final String BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_SEVEN = "DriverDamageSearchNetTask_SuccessSeven";


    private String orderNo;
    private String userName;
    /**
     * Values 1 to 7 map to the ONE through SEVEN keys in order; any other value makes
     * handlerResult post nothing.
     */
    private int type;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public DriverDamageSearchNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // Same two-field body as delete; a field that was never set is null and is left out of
            // the JSON.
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
        return "xjgv.cgs.driver.damage.detail";
    }


    @NonNull
    @Override
    public OrderSearchModel parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OrderSearchModel modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply rejected by isSuccess, or text that is not JSON, leaves modle null.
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
        // A null model is dropped here, so no search key is posted for it.
        if (model != null) {

            // Example: a task built with type 4 posts on
            // BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_FOUR; one built with 8 reaches no branch and
            // posts nothing.
            if (type == 1) {
                RxBus.get().post(BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_ONE, model);
            } else if (type == 2) {
                RxBus.get().post(BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_TWO, model);
            } else if (type == 3) {
                RxBus.get().post(BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_THREE, model);
            } else if (type == 4) {
                RxBus.get().post(BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_FOUR, model);
            } else if (type == 5) {
                RxBus.get().post(BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_FIVE, model);
            } else if (type == 6) {
                RxBus.get().post(BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_SIX, model);
            } else if (type == 7) {
                RxBus.get().post(BUS_KEY_DRIVER_DAMAGE_SEARCH_SUCCESS_SEVEN, model);
            }
        }
    }

}
