/*
 * Fetches the detail of one new-car temporary plate order from the service method
 * xjgv.cgs.templicense.detail. The caller sets orderNo and userName and chooses a type from 1 to 7
 * when building the task. The base task sends the body from setBody and gives the reply to
 * parserResult, which yields an OrderSearchModel only for a successful reply. handlerResult routes
 * that model to the bus key that matches the type.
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

//核发新车临时牌照订单详情    xjgv.cgs.templicense.detail
/**
 * Looks up a new-car temporary plate order by order number and user name. The reply is posted on the bus key
 * picked by type, so a listener for one type never receives another type's result.
 */
public class TempLicenseSearchNetTask extends BaseNetTask<OrderSearchModel> {
    /**
     * One key per type so that each screen running this lookup receives only its own reply.
     */
    public static final String BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_ONE = "TempLicenseSearch_SuccessOne";
    public static final String BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_TWO = "TempLicenseSearch_SuccessTwo";
    public static final String BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_THREE = "TempLicenseSearch_SuccessThree";
    public static final String BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_FOUR = "TempLicenseSearch_SuccessFour";
    public static final String BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_FIVE = "TempLicenseSearch_SuccessFive";
    public static final String BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_SIX = "TempLicenseSearch_SuccessSix";
    public static final String BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_SEVEN = "TempLicenseSearch_SuccessSeven";
    private String orderNo;
    private String userName;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Read only in handlerResult; values outside 1 to 7 match none of the keys.
     */
    private int type;

    public TempLicenseSearchNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Stays null, and is returned as null, if adding a field throws.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json drops a key whose value is null, so unset fields are left out of the body.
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
        return "xjgv.cgs.templicense.detail";
    }

    @NonNull
    @Override
    public OrderSearchModel parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OrderSearchModel modle = null;
        try {
            // Built only for the isSuccess check; Gson maps the complete reply string into the
            // model.
            JSONObject jsonObject = new JSONObject(result);
            // On a failed reply the model remains null and nothing is later posted.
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
        // A null model, from a rejected or malformed reply, is ignored here without notifying any
        // screen.
        if (model != null) {
            // For example, type 5 posts on the SuccessFive key, and type 8 posts nothing.
            if (type == 1) {
                RxBus.get().post(BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_ONE, model);
            } else if (type == 2) {
                RxBus.get().post(BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_TWO, model);
            } else if (type == 3) {
                RxBus.get().post(BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_THREE, model);
            } else if (type == 4) {
                RxBus.get().post(BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_FOUR, model);
            } else if (type == 5) {
                RxBus.get().post(BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_FIVE, model);
            } else if (type == 6) {
                RxBus.get().post(BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_SIX, model);
            } else if (type == 7) {
                RxBus.get().post(BUS_KEY_TEMP_LICENSE_SEARCH_SUCCESS_SEVEN, model);
            }
        }
    }
}
