/*
 * Asks xjgv.cgs.file.query for a stored file by its number. setFileNo must be called before
 * setBody, which sends that number alone. parserResult logs the reply and maps it into
 * QueryImageModel only when isSuccess accepts it. handlerResult builds its bus key from the type,
 * so lookups made with different types post on different keys.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询图片的网络请求. Looks up the URL of a stored image by its file number; the reply's
 * top-level imgUrl is posted on BUS_KEY_QUERY_SUCCESS followed by the number given at
 * construction.
 */
public class QueryImageNetTask extends BaseNetTask<QueryImageModel> {
    public static final String BUS_KEY_QUERY_SUCCESS = "QueryImageNetTask_QuerySuccess";
    private String fileNo;
    /**
     * Appended to the bus key: type 3 gives "QueryImageNetTask_QuerySuccess3", so subscribers must
     * build the key with the same concatenation.
     */
    private int type;

    public QueryImageNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileNo", fileNo);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.file.query";
    }

    @NonNull
    @Override
    public QueryImageModel parserResult(@NonNull Context context, String result) {
        LogUtils.i(TAG, result);
        // Null if the text is not valid JSON or isSuccess rejects it.
        QueryImageModel model = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                model = new Gson().fromJson(result, QueryImageModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public void handlerResult(@NonNull Context context, QueryImageModel model) {
        RxBus.get().post(BUS_KEY_QUERY_SUCCESS + type, model);
    }
}
