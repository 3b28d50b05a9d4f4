/*
 * Sends a company's car list to xjgv.cgs.public.apply.pay. The three setters must run before
 * setBody, which reads company, roleType and the cars held by the SaveMeseegeModle. parserResult
 * logs the reply and returns a PublicApplyPayModle only when isSuccess accepts it. handlerResult
 * then forwards it on RxBus depending on the type chosen at construction.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.PublicApplyPayModle;
import com.ems.teamsun.tc.xinjiang.model.SaveMeseegeModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业申请缴费的网络请求. Applies for a company's cars and gets the fee and the number to pay
 * under. Type 1 posts the reply on BUS_KEY_PAY_SUCCESS_ONE; any other type posts nothing.
 */
public class PublicApplyPayNetTask extends BaseNetTask<PublicApplyPayModle> {
    public static final String BUS_KEY_PAY_SUCCESS_ONE = "PublicApplyPayNetTaskOne——sucuess";
    /**
     * Holds the cars to apply for; only getCars() is read from it.
     */
    private SaveMeseegeModle modle;
    private String company;
    private String roleType;
    private int type;

    public PublicApplyPayNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setModle(SaveMeseegeModle modle) {
        this.modle = modle;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("company", company);
            jsonObject.put("roleType", roleType);
            // The cars go out as a JSON array of {car, authType} objects in list order, and an
            // empty list sends "cars": []. modle and its car list must both be non-null, since the
            // loop dereferences them and only JSONException is caught.
            JSONArray cars = new JSONArray();
            for (SaveMeseegeModle.DataBean car : modle.getCars()) {
                JSONObject carJson = new JSONObject();
                carJson.put("car", car.getCar());
                carJson.put("authType", car.getAuthType());
                cars.put(carJson);
            }
            jsonObject.put("cars", cars);
            body = jsonObject.toString();
            // Logged only when the whole body was built without a JSONException.
            LogUtils.i(TAG, body);
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.public.apply.pay";
    }

    @NonNull
    @Override
    public PublicApplyPayModle parserResult(@NonNull Context context, String result) {
        LogUtils.i(TAG, result);
        // Null when the reply is not valid JSON or isSuccess rejects it.
        PublicApplyPayModle modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                modle = new Gson().fromJson(result, PublicApplyPayModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    public void handlerResult(@NonNull Context context, PublicApplyPayModle modle) {
        if (type == 1) {
            RxBus.get().post(BUS_KEY_PAY_SUCCESS_ONE, modle);
        }
    }
}
