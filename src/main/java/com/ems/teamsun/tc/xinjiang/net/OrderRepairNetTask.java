/*
 * Sends a supplementary photo for an existing order. The setters collect the order number and one
 * file, setBody nests the file under identityPhoto, and a reply accepted by isSuccess is parsed
 * into OnlySuccessModle and posted on RxBus under BUS_KEY_ORDER_REPAIR_SUCCESS.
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
 * 补交材料的网络请求
 */
public class OrderRepairNetTask extends BaseNetTask<OnlySuccessModle> {

    public static final String BUS_KEY_ORDER_REPAIR_SUCCESS = "OrderRepairNetTask_RepairSuccess";

    //订单号
    private String orderNo;
    //文件名
    private String fileName;
    //文件名后缀
    private String fileSuffix;
    //文件的二进制
    private String fileBlob;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setFileBlob(String fileBlob) {
        this.fileBlob = fileBlob;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public OrderRepairNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String jsonBody = null;
        try {
            JSONObject json = new JSONObject();
            json.put("orderNo", orderNo);
            // The three file fields go into a nested object, so the body has the shape
            // {"orderNo":…,"identityPhoto":{"fileName":…,"fileSuffix":…,"fileBlob":…}}. A null
            // field is dropped from its object.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileName", fileName);
            jsonObject.put("fileSuffix", fileSuffix);
            jsonObject.put("fileBlob", fileBlob);
            json.put("identityPhoto", jsonObject);
            jsonBody = json.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // jsonBody is passed to the log even when building it failed, in which case it is null.
        LogUtils.i("zzz", jsonBody);
        return jsonBody;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.qualifymark.material.repairphoto";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("zzz", result);
        // Stays null for a reply that is not JSON or one that isSuccess rejects.
        OnlySuccessModle response = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                response = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle response) {
        // Nothing is posted for a null reply, so subscribers only receive parsed successes.
        if (response != null) {
            RxBus.get().post(BUS_KEY_ORDER_REPAIR_SUCCESS, response);
        }
    }
}
