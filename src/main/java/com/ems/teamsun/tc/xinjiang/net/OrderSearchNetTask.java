/*
 * Looks up one order by its number and routes the parsed SixYearSearchModel to one of eight RxBus
 * tags. The tag is chosen by the type given at construction, so callers that pass different types
 * receive results on different tags. setBody sends only the order number, parserResult keeps only
 * replies that isSuccess accepts, and handlerResult picks the tag.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.SixYearSearchModel;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单查询的网络请求
 */
public class OrderSearchNetTask extends BaseNetTask<SixYearSearchModel> {

    /**
     * Eight tags, one for each type value 1 to 8 in handlerResult. The tag strings do not always
     * match the constant names, so subscribers should refer to the constants.
     */
    public static final String BUS_KEY_All_SUCCESS = "OrderNumberNetTask_allSuccess";
    public static final String BUS_KEY_PAY_SUCCESS = "OrderNumberNetTask_paySuccess";
    public static final String BUS_KEY_GET_SUCCESS = "OrderNumberNetTask_GetSuccess";
    public static final String BUS_KEY_CANCEL_SUCCESS = "OrderNumberNetTask_cancelSuccess";
    public static final String BUS_KEY_MODIFY_SUCCESS = "OrderNumberNetTask_modifySuccess";
    public static final String BUS_KEY_ALL_DATA_SUCCESS = "OrderNumberNetTask_allDataSuccess";
    public static final String BUS_KEY_PAY_DATA_SUCCESS = "OrderNumberNetTask_allPaySuccess";
    public static final String BUS_KEY_EHIGT_DATA_SUCCESS = "OrderNumberNetTask_ehigtPaySuccess";
    private String orderNo;
    /**
     * Selects the bus tag. Only the constructor sets it, so it is fixed for the life of the task.
     */
    private int type;

    public OrderSearchNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String jsonBody = null;
        try {
            JSONObject json = new JSONObject();
            json.put("orderNo", orderNo);
            jsonBody = json.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return jsonBody;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.qualifymark.order.search";
    }

    @NonNull
    @Override
    public SixYearSearchModel parserResult(@NonNull Context context, String result) {
        LogUtils.i("haha", result);
        SixYearSearchModel response = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                // Gson reads jsonObject.toString(), the re-serialized reply, rather than the raw
                // text; the field values it sees are the same.
                response = gson.fromJson(jsonObject.toString(), SixYearSearchModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void handlerResult(@NonNull Context context, SixYearSearchModel response) {
        if (response != null) {
            // Example: a task built with type 3 posts on BUS_KEY_GET_SUCCESS. Any type outside 1
            // to 8, including 0, posts nothing, and so does a null reply.
            if (type == 1) {
                RxBus.get().post(BUS_KEY_All_SUCCESS, response);
            } else if (type == 2) {
                RxBus.get().post(BUS_KEY_PAY_SUCCESS, response);
            } else if (type == 3) {
                RxBus.get().post(BUS_KEY_GET_SUCCESS, response);
            } else if (type == 4) {
                RxBus.get().post(BUS_KEY_CANCEL_SUCCESS, response);
            } else if (type == 5) {
                RxBus.get().post(BUS_KEY_MODIFY_SUCCESS, response);
            } else if (type == 6) {
                RxBus.get().post(BUS_KEY_ALL_DATA_SUCCESS, response);
            } else if (type == 7) {
                RxBus.get().post(BUS_KEY_PAY_DATA_SUCCESS, response);
            } else if (type == 8) {
                RxBus.get().post(BUS_KEY_EHIGT_DATA_SUCCESS, response);
            }
        }
    }

}
