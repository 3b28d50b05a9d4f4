/*
 * Calls "xjgv.cgs.driver.overage.receipt" with an order number and user name, and reports the
 * outcome over RxBus. Success and failure each have three keys, chosen by the type passed to the
 * constructor. parserResult yields a model only when the base isSuccess check accepts the reply.
 * handlerResult posts that model. handlerErr first runs the base error handling, then posts the
 * error message text.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverOverageConfirmNetTask extends BaseNetTask<OnlySuccessModle> {
    /**
     * The keys come in success and error pairs for types 1, 2 and 3; a listener must subscribe to
     * both keys of its type to hear either outcome.
     */
    public static final String BUS_KEY_DRIVER_OVERAGE_CONFIRM_SUCCESS_ONE = "DriverDamageConfirmNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_OVERAGE_CONFIRM_ERROR_ONE = "DriverDamageConfirmNetTask_ErroOne";
    public static final String BUS_KEY_DRIVER_OVERAGE_CONFIRM_SUCCESS_TWO = "DriverDamageConfirmNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_OVERAGE_CONFIRM_ERROR_TWO = "DriverDamageConfirmNetTask_ErrorTwo";
    public static final String BUS_KEY_DRIVER_OVERAGE_CONFIRM_SUCCESS_THREE = "DriverDamageConfirmNetTask_SuccessThree";
    public static final String BUS_KEY_DRIVER_OVERAGE_CONFIRM_ERROR_THREE = "DriverDamageConfirmNetTask_ErrorThree";
    private String orderNo;
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Chooses the success key and the error key together; values outside 1 to 3 produce no bus
     * posts at all.
     */
    private int type;

    public DriverOverageConfirmNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // If building the JSON throws, the error is logged and the body is null.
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
        return "xjgv.cgs.driver.overage.receipt";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OnlySuccessModle modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Gson maps the whole reply text, so OnlySuccessModle has to describe the full
            // envelope.
            if (super.isSuccess(jsonObject)) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle modle) {
        // A null model, from invalid JSON or a rejected reply, is not posted.
        if (modle != null) {
            if (type == 1) {
                RxBus.get().post(BUS_KEY_DRIVER_OVERAGE_CONFIRM_SUCCESS_ONE, modle);
            } else if (type == 2) {
                RxBus.get().post(BUS_KEY_DRIVER_OVERAGE_CONFIRM_SUCCESS_TWO, modle);
            } else if (type == 3) {
                RxBus.get().post(BUS_KEY_DRIVER_OVERAGE_CONFIRM_SUCCESS_THREE, modle);
            }
        }

    }

    @Override
    public void handlerErr(String errCode, String errMsg) {
        // The base handling runs before the post, so the bus subscriber hears of the error after
        // it; for example, type 2 posts errMsg on "DriverDamageConfirmNetTask_ErrorTwo".
        super.handlerErr(errCode, errMsg);
        if (type == 1) {
            RxBus.get().post(BUS_KEY_DRIVER_OVERAGE_CONFIRM_ERROR_ONE, errMsg);
        } else if (type == 2) {
            RxBus.get().post(BUS_KEY_DRIVER_OVERAGE_CONFIRM_ERROR_TWO, errMsg);
        } else if (type == 3) {
            RxBus.get().post(BUS_KEY_DRIVER_OVERAGE_CONFIRM_ERROR_THREE, errMsg);
        }
    }
}
