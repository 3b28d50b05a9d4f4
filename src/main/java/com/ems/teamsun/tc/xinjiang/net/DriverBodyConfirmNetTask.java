/*
 * Confirms, for one order, that the license is collected after the medical check, sending the
 * order number and the user name. The type passed to the constructor ties the task to one set of
 * keys. On success the parsed OnlySuccessModle is posted on SUCCESS_ONE, SUCCESS_TWO or
 * SUCCESS_THREE. On error, handlerErr runs the base handling and then posts the error message on
 * the matching ERROR key. Type values other than 1, 2 or 3 post no event in either case.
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

/**
 * 体检后领证确认提交
 */
public class DriverBodyConfirmNetTask extends BaseNetTask<OnlySuccessModle> {

    /**
     * 成功
     */
    public static final String BUS_KEY_DRIVER_BODY_CONFIRM_SUCCESS_ONE = "DriverBodyConfirmNetTask_SuccessOne";
    /**
     * 成功
     */
    public static final String BUS_KEY_DRIVER_BODY_CONFIRM_SUCCESS_TWO = "DriverBodyConfirmNetTask_SuccessTwo";
    /**
     * 成功
     */
    public static final String BUS_KEY_DRIVER_BODY_CONFIRM_SUCCESS_THREE = "DriverBodyConfirmNetTask_SuccessThree";
    /**
     * 状态
     */
    private int type;
    /**
     * 错误
     */
    public static final String BUS_KEY_DRIVER_BODY_CONFIRM_ERROR_ONE = "DriverBodyConfirmNetTask_ErroOne";
    /**
     * 错误
     */
    public static final String BUS_KEY_DRIVER_BODY_CONFIRM_ERROR_TWO = "DriverBodyConfirmNetTask_ErrorTwo";
    /**
     * Error key for type 3; like the other error keys, it carries the message string, not a model.
     */
    public static final String BUS_KEY_DRIVER_BODY_CONFIRM_ERROR_THREE = "DriverBodyConfirmNetTask_ErrorThree";

    private String orderNo;

    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 构造
     *
     * @param context
     */
    public DriverBodyConfirmNetTask(Context context, int type) {
        super(context);
        // type is fixed per task and picks both the success key and the error key.
        this.type = type;
    }


    @NonNull
    @Override
    public String setBody(@NonNull Context context) {


        String body;
        try {
            JSONObject jsonObject = new JSONObject();
            // If orderNo or userName is unset, put omits that key from the body.
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userName", userName);
            body = jsonObject.toString();
        } catch (JSONException e) {
            body = null;
            Log.e(TAG, "setBody: " + e.toString());
        }

        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        // Fixed remote method name for the receipt confirmation.
        return "xjgv.cgs.driver.delay.body.receipt";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        JSONObject jsonObject;
        OnlySuccessModle mesData;
        mesData = null;
        try {
            jsonObject = new JSONObject(result);
            // Only a reply that isSuccess accepts is mapped; otherwise null is returned and
            // handlerResult posts nothing.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                mesData = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mesData;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle mesData) {
        if (mesData != null) {
            // Example: a task built with type 2 posts a successful result on
            // BUS_KEY_DRIVER_BODY_CONFIRM_SUCCESS_TWO, and a task built with type 4 posts nothing.
            if (type == 1) {
                RxBus.get().post(BUS_KEY_DRIVER_BODY_CONFIRM_SUCCESS_ONE, mesData);
            } else if (type == 2) {
                RxBus.get().post(BUS_KEY_DRIVER_BODY_CONFIRM_SUCCESS_TWO, mesData);
            } else if (type == 3) {
                RxBus.get().post(BUS_KEY_DRIVER_BODY_CONFIRM_SUCCESS_THREE, mesData);
            }

        }
    }

    @Override
    public void handlerErr(String errCode, String errMsg) {
        // The base error handling runs first, then the message is forwarded on the key for this
        // task's type.
        super.handlerErr(errCode, errMsg);
        // Unlike the success path, there is no null check here, and errMsg is posted as received.
        if (type == 1) {
            RxBus.get().post(BUS_KEY_DRIVER_BODY_CONFIRM_ERROR_ONE, errMsg);
        } else if (type == 2) {
            RxBus.get().post(BUS_KEY_DRIVER_BODY_CONFIRM_ERROR_TWO, errMsg);

        } else if (type == 3) {
            RxBus.get().post(BUS_KEY_DRIVER_BODY_CONFIRM_ERROR_THREE, errMsg);

        }
    }
}
