package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * 上传图片的网络请求. Uploads one image as a JPEG under the file number the server gave it when
 * the order was created. Nothing is sent when the image or its file number is missing, since
 * optional images are handed over unconditionally.
 */
public class ImgFIleUploadNetTask extends BaseNetTask<OnlySuccessModle> {

    private Bitmap bitmap;
    private String fileNo;
    //订单号, only for the signature
    private String orderNo;

    public ImgFIleUploadNetTask(Context context) {
        super(context);
    }

    /**
     * The signature's upload, which also names its order.
     */
    public ImgFIleUploadNetTask(Context context, String orderNo, String signFileNo) {
        super(context);
        this.orderNo = orderNo;
        this.fileNo = signFileNo;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    @Override
    public void execute() {
        if (bitmap != null && fileNo != null) {
            super.execute();
        }
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileNo", fileNo);
            jsonObject.put("fileName", fileNo);
            jsonObject.put("fileSuffix", "jpg");
            jsonObject.put("fileBlob", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            jsonObject.put("orderNo", orderNo);
            body = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.file.upload";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        OnlySuccessModle modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                modle = new Gson().fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle result) {
        // Nobody waits for an upload.
    }
}
