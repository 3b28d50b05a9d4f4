/*
 * Cancels an order by sending its order number and user name under
 * "xjgv.cgs.replacecarlicense.cancel". When isSuccess accepts the reply, the task parses it into
 * an OnlySuccessModle and posts it on RxBus. Both setters should be called before the task runs,
 * because JSONObject.put drops a null value and that field is left out of the body.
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

public class ReplacecarlicenseCancelNetTask extends BaseNetTask<OnlySuccessModle>{
    private String userName;
    private String orderNo;
    /**
     * Subscribers must use this exact string to receive the cancel result.
     */
    public static final String BUS_KEY_REPLACECAR_LICENSE_CANCEL_SUCCESS="ReplacecarlicenseCancelNetTask";

    public void setUserName(String userName){
        this.userName=userName;
    }
    public void setOrderNo(String orderNo){
        this.orderNo=orderNo;
    }
    public ReplacecarlicenseCancelNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Returned as null if building the JSON throws; the exception is only logged.
        String jsonBody=null;
        try{
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("userName",userName);

            jsonBody=jsonObject.toString();
        }catch (JSONException e){
            Log.e(TAG, "setBody: "+e.toString() );
        }

        return jsonBody;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.replacecarlicense.cancel";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        // Stays null when the reply is not JSON or isSuccess rejects it; handlerResult then posts
        // nothing.
        OnlySuccessModle onlySuccessModle=null;
        try {
            JSONObject jsonObject=new JSONObject(result);
            if (isSuccess(jsonObject)){
                Gson gson=new Gson();
                onlySuccessModle=gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return onlySuccessModle;
    }
    @NonNull
    @Override
    public void handlerResult(@NonNull Context context,OnlySuccessModle onlySuccessModle) {
        // The null check means only accepted replies reach subscribers; a rejected one produces no
        // post at all.
        if (onlySuccessModle!=null)
            RxBus.get().post(BUS_KEY_REPLACECAR_LICENSE_CANCEL_SUCCESS,onlySuccessModle);
    }

}
