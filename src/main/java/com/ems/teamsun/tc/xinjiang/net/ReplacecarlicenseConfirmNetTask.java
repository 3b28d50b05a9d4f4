/*
 * Confirms receipt of an order by sending its order number and user name under
 * "xjgv.cgs.replacecarlicense.receipt". On an accepted reply, the task posts the parsed
 * OnlySuccessModle on RxBus. On an error, handlerErr first runs the base handling and then posts
 * the error message. Types 1, 2 and 3 each own one success key and one error key, so one screen's
 * result does not reach another's subscribers. Any other type gets neither post. Both setters
 * should be called before the task runs, or the missing field is dropped from the body.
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

public class ReplacecarlicenseConfirmNetTask extends BaseNetTask<OnlySuccessModle>{
    private String userName;
    private String orderNo;
    /**
     * Chooses the key pair; for example type 2 posts SUCCESS_TWO on success and ERROR_TWO on
     * error, while type 4 posts nothing either way.
     */
    private  int type;
    public static final String BUS_KEY_REPLACECAR_LICENSE_CONFIRM_SUCCESS_ONE="ReplacecarlicenseConfirmNetTask_SuccessOne";
    public static final String BUS_KEY_REPLACECAR_LICENSE_CONFIRM_SUCCESS_TWO="ReplacecarlicenseConfirmNetTask_SuccessTwo";
    public static final String BUS_KEY_REPLACECAR_LICENSE_CONFIRM_SUCCESS_THREE="ReplacecarlicenseConfirmNetTask_SuccessThree";
    /**
     * Error keys carry the errMsg string rather than a model, so their subscribers receive a
     * String.
     */
    public static final String BUS_KEY_REPLACECAR_LICENSE_CONFIRM_ERROR_ONE="ReplacecarlicenseConfirmNetTask_ErroOne";
    public static final String BUS_KEY_REPLACECAR_LICENSE_CONFIRM_ERROR_TWO="ReplacecarlicenseConfirmNetTask_ErrorTwo";
    public static final String BUS_KEY_REPLACECAR_LICENSE_CONFIRM_ERROR_THREE="ReplacecarlicenseConfirmNetTask_ErrorThree";

    public void setUserName(String userName){
        this.userName=userName;
    }
    public void setOrderNo(String orderNo){
        this.orderNo=orderNo;
    }
    public ReplacecarlicenseConfirmNetTask(Context context,int type) {
        super(context);
        this.type=type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Returned as null if building the JSON throws; the exception is only logged under TAG.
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
        return "xjgv.cgs.replacecarlicense.receipt";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq", result);
        // Null when the reply is not JSON or isSuccess rejects it.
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
        // A null model means no success post even for types 1 to 3.
        if (onlySuccessModle!=null){
            // Only these three exact values are routed; there is no default branch.
            if (type==1){
                RxBus.get().post(BUS_KEY_REPLACECAR_LICENSE_CONFIRM_SUCCESS_ONE,onlySuccessModle);
            }else if (type==2){
                RxBus.get().post(BUS_KEY_REPLACECAR_LICENSE_CONFIRM_SUCCESS_TWO,onlySuccessModle);
            }else if (type==3){
                RxBus.get().post(BUS_KEY_REPLACECAR_LICENSE_CONFIRM_SUCCESS_THREE,onlySuccessModle);
            }
        }

    }
    @Override
    public void handlerErr(String errCode,String errMsg) {
        // Base error handling runs first, then the type-specific error post.
        super.handlerErr(errCode,errMsg);
        // Same routing as handlerResult, so a type outside 1 to 3 leaves errors unposted as well.
        if (type==1){
            RxBus.get().post(BUS_KEY_REPLACECAR_LICENSE_CONFIRM_ERROR_ONE,errMsg);
        }else if (type==2){
            RxBus.get().post(BUS_KEY_REPLACECAR_LICENSE_CONFIRM_ERROR_TWO,errMsg);
        }else if (type==3){
            RxBus.get().post(BUS_KEY_REPLACECAR_LICENSE_CONFIRM_ERROR_THREE,errMsg);
        }

    }

}
