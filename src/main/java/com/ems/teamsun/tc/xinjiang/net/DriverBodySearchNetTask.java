/*
 * Sends a driver order's number and user name as a JSON request under a fixed method name, parses
 * a successful reply into an OrderSearchModel with Gson, and posts it on RxBus. The type given to
 * the constructor picks which of seven bus keys carries the result, so several screens can run the
 * same query and each one listens only on its own key. Call both setters before the body is built,
 * because setBody reads the fields as they stand at that moment.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OrderSearchModel;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机订单详情查询
 */

public class DriverBodySearchNetTask extends BaseNetTask<OrderSearchModel> {

    /**
     * There is one key for each type value from 1 through 7, and a subscriber registers on the key
     * that matches the type it constructed the task with.
     */
    public static final String BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_ONE = "DriverBodySearchNetTask_SuccessOne";
    public static final String BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_TWO = "DriverBodySearchNetTask_SuccessTwo";
    public static final String BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_THREE = "DriverBodySearchNetTask_SuccessThree";
    public static final String BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_FOUR = "DriverBodySearchNetTask_SuccessFour";
    public static final String BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_FIVE = "DriverBodySearchNetTask_SuccessFive";
    public static final String BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_SIX = "DriverBodySearchNetTask_SuccessSix";
    public static final String BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_SEVEN = "DriverBodySearchNetTask_SuccessSeven";
    private String userName;
    private String orderNo;
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    /**
     * The type is fixed at construction, and a value outside 1 to 7 means a parsed result is never
     * posted.
     */
    private int type;


    public DriverBodySearchNetTask(Context context,int type) {
        super(context);
        this.type=type;
    }
    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            // JSONObject.put drops a field whose value is null, so an unset order number produces
            // a body without that key.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("userName",userName);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // The body stays null if building the JSON throws.
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.delay.body.detail";
    }

    @NonNull
    @Override
    public OrderSearchModel parserResult(@NonNull Context context, String result) {
        LogUtils.i("qqq",result);
        OrderSearchModel modle=null;
        try {
            JSONObject jsonObject=new JSONObject(result);
            // Only a reply that isSuccess accepts is mapped. Otherwise, or when the text is not
            // valid JSON, null is returned.
            if (isSuccess(jsonObject)) {
                Gson gson=new Gson();
                modle=gson.fromJson(result,OrderSearchModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OrderSearchModel model) {
        // A null from parserResult means failure or bad JSON, so nothing is posted. With type 3,
        // for example, a good reply goes out under the SuccessThree key.
        if(model!=null){
            if(type==1){
                RxBus.get().post(BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_ONE,model);
            }else if(type==2){
                RxBus.get().post(BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_TWO,model);
            }else if(type==3){
                RxBus.get().post(BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_THREE,model);
            }else if(type==4){
                RxBus.get().post(BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_FOUR,model);
            }else if(type==5){
                RxBus.get().post(BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_FIVE,model);
            }else if(type==6){
                RxBus.get().post(BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_SIX,model);
            }else if(type==7){
                RxBus.get().post(BUS_KEY_DRIVER_BODY_SEARCH_SUCCESS_SEVEN,model);
            }
        }
    }
}
