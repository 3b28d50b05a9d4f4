/*
 * Requests the detail of a driver-licence transfer-in order and routes the result to one of seven
 * RxBus tags. The type given to the constructor picks the tag, so the same query can be delivered
 * to seven distinct listener tags. orderNo and userName must be set before the body is built.
 * parserResult returns null for replies that are unparseable or fail isSuccess, and handlerResult
 * then posts nothing.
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

public class DriverRollinSearchNetTask extends BaseNetTask<OrderSearchModel> {
    /**
     * type 1 selects ONE, and so on through type 7 selecting SEVEN. Each value is its own string,
     * so a subscriber only hears results from tasks built with the matching type.
     */
    public static final String BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_ONE = "DriverRollinSearchNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_TWO = "DriverRollinSearchNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_THREE = "DriverRollinSearchNetTask_SuccessThree";
    public static final String BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_FOUR = "DriverRollinSearchNetTask_SuccessFour";
    public static final String BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_FIVE = "DriverRollinSearchNetTask_SuccessFive";
    public static final String BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_SIX = "DriverRollinSearchNetTask_SuccessSix";
    public static final String BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_SEVEN = "DriverRollinSearchNetTask_SuccessSeven";
    private String orderNo;
    private String userName;

    /**
     * Fixed at construction with no setter; any value outside 1 to 7, such as 0 or 8, makes
     * handlerResult post nothing.
     */
    private int type;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public DriverRollinSearchNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        String body = null;
        JSONObject jsonObject = new JSONObject();
        try {
            // A null orderNo or userName leaves that key out, because org.json drops null values.
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userName", userName);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.rollin.detail";
    }

    @Override
    @NonNull
    public OrderSearchModel parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OrderSearchModel modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, OrderSearchModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, OrderSearchModel model) {
        // A null model means the reply failed parsing or the success check, and nothing is posted.
        // For example, a task built with type 4 that gets a good reply posts the model under
        // DriverRollinSearchNetTask_SuccessFour.
        if (model != null) {
            if (type == 1) {
                RxBus.get().post(BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_ONE, model);
            }
            else if (type == 2) {
                RxBus.get().post(BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_TWO, model);
            }
            else if (type == 3) {
                RxBus.get().post(BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_THREE, model);
            }
            else if (type == 4) {
                RxBus.get().post(BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_FOUR, model);
            }
            else if (type == 5) {
                RxBus.get().post(BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_FIVE, model);
            }
            else if (type == 6) {
                RxBus.get().post(BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_SIX, model);
            }
            else if (type == 7) {
                RxBus.get().post(BUS_KEY_DRIVER_ROLLIN_SEARCH_SUCCESS_SEVEN, model);
            }
        }
    }
}
