/*
 * Looks up the contact details of one order. setOrderNo supplies the only body field, and the
 * reply is mapped to DriveLinkerSearchModel when isSuccess accepts it. The type given to the
 * constructor chooses which of two RxBus keys carries the result, so callers that pass different
 * types can subscribe to separate keys.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.DriveLinkerSearchModel;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人信息查询
 *
 */
public class DriveLinkerSearchNetTask extends BaseNetTask<DriveLinkerSearchModel> {


    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 成功
     */
    public static final String BUS_KEY_DRIVELINKER_SEARCH_SUCCESS_ONE = "DriveLinkerSearchNetTask_SearchSuccessOne";
    /**
     * 成功
     */
    public static final String BUS_KEY_DRIVELINKER_SEARCH_SUCCESS_TWO = "DriveLinkerSearchNetTask_SearchSuccessTwo";
    /**状态
     */
    private int type;




    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 构造
     *
     * @param context
     */
    public DriveLinkerSearchNetTask(Context context, int type) {
        super(context);
        // type is fixed for the task's life: 1 selects the ONE key and any other value selects the
        // TWO key.
        this.type=type;
    }


    @NonNull
    @Override
    public String setBody(@NonNull Context context) {




        String body;
        try {
            JSONObject jsonObject = new JSONObject();
            // If orderNo is unset, put drops the key and the body is the empty object {}.
            jsonObject.put("orderNo", orderNo);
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
        return "xjgv.cgs.change.drivelinker.search";
    }

    @NonNull
    @Override
    public DriveLinkerSearchModel parserResult(@NonNull Context context, String result) {

        // The raw reply is logged before parsing, whether or not it later counts as a success.
        LogUtils.i("qqq",result);
        JSONObject jsonObject;
        DriveLinkerSearchModel mesData;
        mesData = null;
        try {
            jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                mesData = gson.fromJson(result, DriveLinkerSearchModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mesData;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, DriveLinkerSearchModel mesData) {
        if (mesData != null) {
            // Example: new DriveLinkerSearchNetTask(ctx, 1) posts on
            // BUS_KEY_DRIVELINKER_SEARCH_SUCCESS_ONE, while type 0 or type 2 both post on
            // BUS_KEY_DRIVELINKER_SEARCH_SUCCESS_TWO.
            if (type==1) {
                RxBus.get().post(BUS_KEY_DRIVELINKER_SEARCH_SUCCESS_ONE, mesData);
            }else{
                RxBus.get().post(BUS_KEY_DRIVELINKER_SEARCH_SUCCESS_TWO, mesData);
            }
        }
    }


}
