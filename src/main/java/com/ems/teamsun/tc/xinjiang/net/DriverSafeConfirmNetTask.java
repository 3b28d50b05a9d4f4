/*
 * Sends orderNo and userName to the xjgv.cgs.driver.safe.receipt method and reports both outcomes
 * on RxBus, split three ways by the constructor's type. parserResult keeps an OnlySuccessModle
 * only for a reply that parses and passes isSuccess. handlerResult posts it under the matching
 * SUCCESS tag. handlerErr lets the inherited handling run first, then posts the error message
 * under the matching ERROR tag.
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

public class DriverSafeConfirmNetTask extends BaseNetTask<OnlySuccessModle> {
    /**
     * The error tags carry the message String, not a model, so subscribers to these three must
     * accept a String.
     */
    public static final String BUS_KEY_DRIVER_SAFE_CONFIRM_ERROR_ONE = "DriverSafeConfirmNetTask_ErroOne";
    public static final String BUS_KEY_DRIVER_SAFE_CONFIRM_ERROR_TWO = "DriverSafeConfirmNetTask_ErrorTwo";
    public static final String BUS_KEY_DRIVER_SAFECONFIRM_ERROR_THREE = "DriverSafeConfirmNetTask_ErrorThree";
    /**
     * The success tags carry the parsed OnlySuccessModle; type 1, 2 or 3 picks ONE, TWO or THREE
     * respectively.
     */
    public static final String BUS_KEY_DRIVER_SAFE_CONFIRM_SUCCESS_ONE = "DriverSafeConfirmNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_SAFE_CONFIRM_SUCCESS_TWO = "DriverSafeConfirmNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_SAFE_CONFIRM_SUCCESS_THREE = "DriverSafeConfirmNetTask_SuccessThree";
    private String orderNo;
    private String userName;
    /**
     * Set by the constructor. With a value other than 1 to 3, neither handlerResult nor handlerErr
     * posts anything.
     */
    private int type;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public DriverSafeConfirmNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        String body = null;
        JSONObject jsonObject = new JSONObject();
        try {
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
        return "xjgv.cgs.driver.safe.receipt";
    }

    @Override
    @NonNull
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        OnlySuccessModle modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, OnlySuccessModle modle) {
        // A null model posts nothing here, so a failed parse never reaches the success tags.
        if (modle != null) {
            if (type == 1) {
                RxBus.get().post(BUS_KEY_DRIVER_SAFE_CONFIRM_SUCCESS_ONE, modle);
            } else if (type == 2) {
                RxBus.get().post(BUS_KEY_DRIVER_SAFE_CONFIRM_SUCCESS_TWO, modle);
            } else if (type == 3) {
                RxBus.get().post(BUS_KEY_DRIVER_SAFE_CONFIRM_SUCCESS_THREE, modle);
            }
        }
    }

    @Override
    public void handlerErr(String code, String msg) {
        // The base handling runs before anything is posted. For example, a type 2 task that gets
        // an error posts msg under DriverSafeConfirmNetTask_ErrorTwo, and unlike handlerResult
        // there is no null check on msg.
        super.handlerErr(code, msg);
        if (type == 1) {
            RxBus.get().post(BUS_KEY_DRIVER_SAFE_CONFIRM_ERROR_ONE, msg);
        } else if (type == 2) {
            RxBus.get().post(BUS_KEY_DRIVER_SAFE_CONFIRM_ERROR_TWO, msg);
        } else if (type == 3) {
            RxBus.get().post(BUS_KEY_DRIVER_SAFECONFIRM_ERROR_THREE, msg);
        }
    }
}
