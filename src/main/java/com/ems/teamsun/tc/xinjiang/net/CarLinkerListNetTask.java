/*
 * Requests the list for one user name and reports the outcome over RxBus. A parsed
 * CarLinkerListModel goes out on the success key, and an error message goes out on the error key.
 * setUserName should be called first; otherwise put removes the null key and the body is the empty
 * object "{}".
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CarLinkerListModel;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取代驾人列表
 */

public class CarLinkerListNetTask extends BaseNetTask<CarLinkerListModel> {

    public static final String BUS_KEY_CARLINGKER_LIST_SUCCESS = "CarLinkerListNetTask_ListSuccess";
    public static final String BUS_KEY_CARLINGKER_LIST_ERROR = "CarLinkerListNetTask_ListError";

    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public CarLinkerListNetTask(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        JSONObject jsonObject;
        String body = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            body = jsonObject.toString();
        } catch (JSONException e) {
            // The exception is logged under the inherited TAG, and null is returned as the body.
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.change.carlinker.list";
    }

    @Override
    @NonNull
    public CarLinkerListModel parserResult(@NonNull Context context, String result) {
        LogUtils.i("zzz", result);
        JSONObject jsonObject;

        CarLinkerListModel modle = null;
        try {
            jsonObject = new JSONObject(result);
            // Only a reply accepted by isSuccess is mapped; otherwise, or on malformed JSON, modle
            // stays null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, CarLinkerListModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, CarLinkerListModel model) {
        // A null model is not posted, so success subscribers only receive a parsed list.
        if (model!=null) {
            RxBus.get().post(BUS_KEY_CARLINGKER_LIST_SUCCESS, model);
        }
    }

    @Override
    public void handlerErr(String errCode, String errMsg) {
        // The base handling runs first. Then only errMsg is posted, so error subscribers get the
        // message text but not errCode.
        super.handlerErr(errCode, errMsg);
        RxBus.get().post(BUS_KEY_CARLINGKER_LIST_ERROR,errMsg);
    }
}
