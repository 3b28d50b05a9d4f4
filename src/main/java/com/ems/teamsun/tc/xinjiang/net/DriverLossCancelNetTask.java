/*
 * Cancels an owner work order through "xjgv.cgs.driver.loss.cancel", sending the order number,
 * user name and an audit remark set through the three setters. The reply is kept as an
 * OnlySuccessModle only when isSuccess accepts it, and a non-null model is posted on the single
 * bus key.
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
 * 车主损毁-注销工单
 */
public class DriverLossCancelNetTask extends BaseNetTask<OnlySuccessModle> {

    /**
     * 注销工单Bus通过
     */
    public static final String BUS_KEY_DRIVER_LOSS_CANCEL_SUCCESS = "DriverLossCancelNetTask_Success";


    /**
     * Sent under the auditRmks key next to the order number; if it is left unset (null), put drops
     * the key from the body.
     */
    private String auditRmks;

    public void setAuditRmks(String auditRmks) {
        this.auditRmks = auditRmks;
    }
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String orderNo;


    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public DriverLossCancelNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String jsonBody = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userName", userName);
            jsonObject.put("auditRmks", auditRmks);
            jsonBody = jsonObject.toString();

        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // Null when a put threw JSONException; the error is only logged.
        return jsonBody;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.loss.cancel";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        // The raw reply is logged before parsing, whether or not it is accepted.
        LogUtils.i("qqq",result);
        OnlySuccessModle onlySuccessMode = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Gson maps the whole reply only when isSuccess accepts it; a rejected reply, or one
            // that is not valid JSON, yields null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                onlySuccessMode = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return onlySuccessMode;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle onlySuccessMode) {
        // A null model, from a rejected or unparsable reply, means no event is posted.
        if (onlySuccessMode != null) {
            RxBus.get().post(BUS_KEY_DRIVER_LOSS_CANCEL_SUCCESS, onlySuccessMode);
        }

    }

}
