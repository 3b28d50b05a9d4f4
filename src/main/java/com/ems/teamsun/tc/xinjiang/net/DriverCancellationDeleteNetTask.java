/*
 * Deletes a driver order by sending its order number and user name as JSON under a fixed method
 * name. A reply accepted by isSuccess becomes an OnlySuccessModle, which is posted on one of three
 * RxBus keys chosen by the constructor's type. This class posts nothing on RxBus for an error.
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
 * 删除订单
 */

public class DriverCancellationDeleteNetTask extends BaseNetTask<OnlySuccessModle> {

    public static final String BUS_KEY_DRIVER_DELETE_SUCCESS_ONE = "DriverCancellationDeleteNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_DELETE_SUCCESS_TWO = "DriverCancellationDeleteNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_DELETE_SUCCESS_THREE = "DriverCancellationDeleteNetTask_SuccessThree";

    private String orderNo;
    private String userName;
    /**
     * The type selects the success key and must be 1, 2 or 3, since any other value leaves a
     * successful deletion unannounced.
     */
    private int type;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public DriverCancellationDeleteNetTask(Context context,int type) {
        super(context);
        this.type=type;
    }
    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // The method returns null if building the JSON throws, after logging the exception.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("userName",userName);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.cancellation.delete";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq",result);
        // The result stays null unless the reply is valid JSON and isSuccess accepts it.
        OnlySuccessModle modle=null;
        try {
            JSONObject jsonObject=new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson=new Gson();
                modle=gson.fromJson(result,OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle modle) {
        // Type 2, for example, sends the model under the SuccessTwo key, while a null model sends
        // nothing.
        if(modle!=null){
            if(type==1){
                RxBus.get().post(BUS_KEY_DRIVER_DELETE_SUCCESS_ONE,modle);
            }else if(type==2){
                RxBus.get().post(BUS_KEY_DRIVER_DELETE_SUCCESS_TWO,modle);
            }else if(type==3){
                RxBus.get().post(BUS_KEY_DRIVER_DELETE_SUCCESS_THREE,modle);
            }
        }
    }
}
