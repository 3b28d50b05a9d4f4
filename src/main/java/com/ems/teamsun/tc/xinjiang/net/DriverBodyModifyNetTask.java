/*
 * Updates an existing driver body-condition order from a CarManagerDriverBodyRequest, then uploads
 * its images again. Unlike the create task, the body carries the order number. Every upload takes
 * its file number from the request itself rather than from the server reply, so the request must
 * already hold the numbers assigned to the order. The request must be set through the setter
 * before the task runs, because both setBody and handlerResult read it. handlerResult posts the
 * reply on a single bus key and then starts nine uploads.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverBodyRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

//驾驶员身体条件修改    xjgv.cgs.driver.delay.body.modify
public class DriverBodyModifyNetTask extends BaseNetTask<OnlySuccessModle> {
    public static final String BUS_KEY_DRIVER_BODY_MODIFY_SUCCESS = "DriverBodyModifyNetTask_ModifySuccess";

    /**
     * Holds the text fields for the body and the bitmaps and file numbers for the re-uploads. It
     * stays null until the setter is called.
     */
    private CarManagerDriverBodyRequest carManagerDriverBodyRequest;

    public void setCarManagerDriverBodyRequest(CarManagerDriverBodyRequest carManagerDriverBodyRequest) {
        this.carManagerDriverBodyRequest = carManagerDriverBodyRequest;
    }

    public DriverBodyModifyNetTask(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        String data = null;
        // The sex value may arrive as a label or as a code. 男 or "1" becomes "1", and 女 or "0"
        // becomes "0". Any other value, null included, is sent unchanged. Calling equals on the
        // constant keeps a null value from throwing.
        String sex = carManagerDriverBodyRequest.getIdCardSex();
        if ("男".equals(sex) || "1".equals(sex)) {
            sex = "1";
        } else if ("女".equals(sex) || "0".equals(sex)) {
            sex = "0";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // orderNo identifies the record being changed. The remaining fields mirror the create
            // body, except that the visa, delay type and fee fields are not sent.
            jsonObject.put("orderNo", carManagerDriverBodyRequest.getOrderNo());
            jsonObject.put("userName", carManagerDriverBodyRequest.getUserName());
            jsonObject.put("idCardNo", carManagerDriverBodyRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerDriverBodyRequest.getIdCardName());
            jsonObject.put("idCardSex", sex);
            jsonObject.put("idCardBirthDate", carManagerDriverBodyRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerDriverBodyRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerDriverBodyRequest.getIdCardExpiryStart());
            jsonObject.put("nationality", carManagerDriverBodyRequest.getNationality());
            jsonObject.put("idCardExpiryEnd", carManagerDriverBodyRequest.getIdCardExpiryEnd());
            jsonObject.put("receiveLinker", carManagerDriverBodyRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerDriverBodyRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerDriverBodyRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerDriverBodyRequest.getReceiveAdrs());
            // If building the JSON fails, data stays null, and null is both logged and returned.
            data = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        LogUtils.i("qqq", data);
        return data;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.delay.body.modify";
    }

    @Override
    @NonNull
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        OnlySuccessModle onlySuccessModle = null;
        try {
            JSONObject baseResp = new JSONObject(result);
            // As in the other tasks, Gson maps the reply only when isSuccess accepts it. A
            // rejected reply or malformed text yields null.
            if (isSuccess(baseResp)) {
                Gson gson = new Gson();
                onlySuccessModle = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return onlySuccessModle;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, OnlySuccessModle onlySuccessModle) {
        // Posts the parsed reply (BaseNetTask never passes null here) before any upload starts.
        RxBus.get().post(BUS_KEY_DRIVER_BODY_MODIFY_SUCCESS, onlySuccessModle);

        //重新上传图片
        ImgFIleUploadNetTask zhengTask = new ImgFIleUploadNetTask(getBaseActivity());
        zhengTask.setBitmap(carManagerDriverBodyRequest.getIdentityImgZheng());
        // The file number comes from the request, e.g. getIdCardBefroeNo for the front ID image,
        // so each image is sent to the slot the order already has.
        zhengTask.setFileNo(carManagerDriverBodyRequest.getIdCardBefroeNo());
        zhengTask.execute();
        ImgFIleUploadNetTask fanTask = new ImgFIleUploadNetTask(getBaseActivity());
        fanTask.setBitmap(carManagerDriverBodyRequest.getIdentityImgFan());
        fanTask.setFileNo(carManagerDriverBodyRequest.getIdCardBackNo());
        fanTask.execute();
        // The signature upload again uses the constructor that takes the order number and the
        // signature number. Both are read from the request, and the signature number is also set
        // through setFileNo.
        ImgFIleUploadNetTask qianmingTask = new ImgFIleUploadNetTask(getBaseActivity(), carManagerDriverBodyRequest.getOrderNo(), carManagerDriverBodyRequest.getSignImgNo());
        qianmingTask.setBitmap(carManagerDriverBodyRequest.getSignAgreementImg());
        qianmingTask.setFileNo(carManagerDriverBodyRequest.getSignImgNo());
        qianmingTask.execute();
        ImgFIleUploadNetTask jszTask = new ImgFIleUploadNetTask(getBaseActivity());
        jszTask.setBitmap(carManagerDriverBodyRequest.getDrivingLicense());
        jszTask.setFileNo(carManagerDriverBodyRequest.getDrivingLicenseNo());
        jszTask.execute();

        ImgFIleUploadNetTask hzTask = new ImgFIleUploadNetTask(getBaseActivity());
        hzTask.setBitmap(carManagerDriverBodyRequest.getPassportInfoPhoto());
        hzTask.setFileNo(carManagerDriverBodyRequest.getPassportInfoPhotoNo());
        hzTask.execute();

        ImgFIleUploadNetTask qianzhengTask = new ImgFIleUploadNetTask(getBaseActivity());
        qianzhengTask.setBitmap(carManagerDriverBodyRequest.getPassportSignPhoto());
        qianzhengTask.setFileNo(carManagerDriverBodyRequest.getPassportSignPhotoNo());
        qianzhengTask.execute();

        ImgFIleUploadNetTask enlistProofTask = new ImgFIleUploadNetTask(getBaseActivity());
        enlistProofTask.setBitmap(carManagerDriverBodyRequest.getEnlistProof());
        enlistProofTask.setFileNo(carManagerDriverBodyRequest.getEnlistProofNo());
        enlistProofTask.execute();

        ImgFIleUploadNetTask shenfenTask = new ImgFIleUploadNetTask(getBaseActivity());
        shenfenTask.setBitmap(carManagerDriverBodyRequest.getIdentityImgBan());
        shenfenTask.setFileNo(carManagerDriverBodyRequest.getFaceRecognNo());
        shenfenTask.execute();
        // The driving-face image goes under getDrivingFaceImgNo. This is distinct from
        // getFaceRecognNo, which is used for the IdentityImgBan bitmap just above.
        ImgFIleUploadNetTask task = new ImgFIleUploadNetTask(getBaseActivity());
        task.setBitmap(carManagerDriverBodyRequest.getDrivingFaceImg());
        task.setFileNo(carManagerDriverBodyRequest.getDrivingFaceImgNo());
        task.execute();

    }
}
