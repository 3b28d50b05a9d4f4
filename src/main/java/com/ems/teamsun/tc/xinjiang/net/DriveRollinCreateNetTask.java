/*
 * Submits a license-replacement entry and then uploads its photos. The caller must set a
 * CarManagerShiftToChangeRequest before the task runs. setBody reads that request's text fields
 * together with the current user's name, and handlerResult later reads its seven bitmaps. The
 * server reply's response data gives a file number for each photo. handlerResult first posts the
 * parsed reply on one of two RxBus keys chosen by the constructor's type, then starts one
 * ImgFIleUploadNetTask per photo, pairing each bitmap with its file number.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.DriveRollinCreateModle;
import com.ems.teamsun.tc.xinjiang.model.User;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerShiftToChangeRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换证录入
 */

public class DriveRollinCreateNetTask extends BaseNetTask<DriveRollinCreateModle> {


    /**
     * Holds both the form fields sent in setBody and the images uploaded in handlerResult.
     * Replacing it between the two calls would upload images from a different request than the one
     * submitted.
     */
    private CarManagerShiftToChangeRequest mCarManagerShiftToChangeRequest;//换证请求实体类

    public CarManagerShiftToChangeRequest getCarManagerShiftToChangeRequest() {
        return mCarManagerShiftToChangeRequest;
    }

    public void setCarManagerShiftToChangeRequest(CarManagerShiftToChangeRequest carManagerShiftToChangeRequest) {
        this.mCarManagerShiftToChangeRequest = carManagerShiftToChangeRequest;
    }

    /**
     * 成功
     */
    public static final String BUS_KEY_QUERY_SUCCESS = "BUS_BUS_KEY_QUERY_SUCCESS";
    /**
     * 成功
     */
    public static final String BUS_KEY_QUERY_SUCCESS_TWO = "BUS_BUS_KEY_QUERY_SUCCESS_2";

    /**
     * 状态值
     */
    private int type;

    /**
     * 构造
     *
     * @param context
     * @param type
     */
    public DriveRollinCreateNetTask(Context context, int type) {
        super(context);
        // type only decides which success key handlerResult posts on; it changes neither the body
        // nor the uploads.
        this.type = type;
    }


    /**
     * 设置请求体
     */
    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Starts as null, so a JSONException makes the method return null rather than a half-built
        // string.
        String body = null;
        // The user name comes from the shared User.getUser(), not from the request object, so it
        // is the user current when the body is built.
        User user = User.getUser();
        String name = user.getUserName();

        JSONObject bodyJSON = new JSONObject();
        try {
            bodyJSON.put("userName", name);//用户名
            bodyJSON.put("idCardNo", mCarManagerShiftToChangeRequest.getIdCardNo());//idCardNo驾驶证号码
            bodyJSON.put("idCardName", mCarManagerShiftToChangeRequest.getIdCardName());//驾驶证上姓名
            // Sex is sent as a code: exactly the value 男 becomes "1", and anything else, including
            // null, becomes "0".
            bodyJSON.put("idCardSex", "男".equals(mCarManagerShiftToChangeRequest.getIdCardSex()) ? "1" : "0");//性别
            bodyJSON.put("idCardBirthDate", mCarManagerShiftToChangeRequest.getIdCardBirthDate());//出生日期
            bodyJSON.put("idCardRegisterAdrs", mCarManagerShiftToChangeRequest.getIdCardRegisterAdrs());//地址
            bodyJSON.put("idCardExpiryStart", mCarManagerShiftToChangeRequest.getIdCardExpiryStart());//驾驶证有效期起
            bodyJSON.put("idCardExpiryEnd", mCarManagerShiftToChangeRequest.getIdCardExpiryEnd());//驾驶证有效期止

            // Receiver, fee and flag fields are copied as the request's getters return them; with
            // org.json a null value drops the key instead of sending null.
            bodyJSON.put("receiveLinker", mCarManagerShiftToChangeRequest.getReceiveLinker());//收件人
            bodyJSON.put("receiveMobilePhone", mCarManagerShiftToChangeRequest.getReceiveMobilePhone());//收件人手机号
            bodyJSON.put("receiveDistCode", mCarManagerShiftToChangeRequest.getReceiveDistCode());//收件区划编码
            bodyJSON.put("receiveAdrs", mCarManagerShiftToChangeRequest.getReceiveAdrs());//收件人地址
            bodyJSON.put("postFee", mCarManagerShiftToChangeRequest.getPostFee());//邮费
            bodyJSON.put("costFee", mCarManagerShiftToChangeRequest.getCostFee());//业务费
            bodyJSON.put("isOverdue", mCarManagerShiftToChangeRequest.getIsOverdue());//是否逾期
            bodyJSON.put("isVisaView", mCarManagerShiftToChangeRequest.getIsVisaView());//是否业务窗口录入
            body = bodyJSON.toString();
            // The complete body is logged once it is built.
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }


    /**
     * 设置路径
     */
    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        // Fixed remote method name for the entry call.
        return "xjgv.cgs.driver.rollin.create";
    }

    /**
     * 解析
     */
    @NonNull
    @Override
    public DriveRollinCreateModle parserResult(@NonNull Context context, String result) {
        JSONObject jsonObject;
        DriveRollinCreateModle mesData = null;
        // The raw reply is logged at error level before parsing, whatever its outcome.
        Log.e("msg", result);
        try {
            jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {//请求成功
                Gson gson = new Gson();
                // The response data parsed here must carry the file numbers that handlerResult
                // uses for the uploads.
                mesData = gson.fromJson(result, DriveRollinCreateModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mesData;
    }

    /**
     * 处理结果
     */
    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, DriveRollinCreateModle driveRollinCreateModle) throws FileNotFoundException, OutOfMemoryError {

        //状态区分
        if (type == 1) {
            // Type 1 posts to QUERY_SUCCESS and any other value to QUERY_SUCCESS_TWO. The event is
            // posted before any upload starts; BaseNetTask runs this only with a parsed reply.
            RxBus.get().post(BUS_KEY_QUERY_SUCCESS, driveRollinCreateModle);
        } else {
            RxBus.get().post(BUS_KEY_QUERY_SUCCESS_TWO, driveRollinCreateModle);
        }

        // Each upload pairs one bitmap from the request with the file number the server gave that
        // photo slot; getBaseActivity supplies the context for the new task.
        ImgFIleUploadNetTask idCardBeforeTask = new ImgFIleUploadNetTask(getBaseActivity());//身份证正面
        idCardBeforeTask.setBitmap(mCarManagerShiftToChangeRequest.getIdentityImgZheng());
        idCardBeforeTask.setFileNo(driveRollinCreateModle.getResponse().getData().getIdCardBefore());
        idCardBeforeTask.execute();

        ImgFIleUploadNetTask idCardBackTask = new ImgFIleUploadNetTask(getBaseActivity());//身份证背面
        idCardBackTask.setBitmap(mCarManagerShiftToChangeRequest.getIdentityImgFan());
        idCardBackTask.setFileNo(driveRollinCreateModle.getResponse().getData().getIdCardBack());
        idCardBackTask.execute();

        // The signature upload is the only one whose constructor also takes the order number and
        // the signature file number; setFileNo then sets that same signature number again.
        ImgFIleUploadNetTask signAgreementTask = new ImgFIleUploadNetTask(getBaseActivity(), driveRollinCreateModle.getResponse().getData().getOrderNo(), driveRollinCreateModle.getResponse().getData().getClientSignature());//客户户承诺签名
        signAgreementTask.setBitmap(mCarManagerShiftToChangeRequest.getSignAgreementImg());
        signAgreementTask.setFileNo(driveRollinCreateModle.getResponse().getData().getClientSignature());
        signAgreementTask.execute();

        ImgFIleUploadNetTask driveFaceTask = new ImgFIleUploadNetTask(getBaseActivity());//驾驶人人脸识别
        driveFaceTask.setBitmap(mCarManagerShiftToChangeRequest.getDriveFaceImg());
        driveFaceTask.setFileNo(driveRollinCreateModle.getResponse().getData().getDrivingFaceRecogn());
        driveFaceTask.execute();

        ImgFIleUploadNetTask oldDriveTask = new ImgFIleUploadNetTask(getBaseActivity());//被替换驾驶证
        oldDriveTask.setBitmap(mCarManagerShiftToChangeRequest.getOldDriveImg());
        oldDriveTask.setFileNo(driveRollinCreateModle.getResponse().getData().getOldDrivingLicense());
        oldDriveTask.execute();

        ImgFIleUploadNetTask faceTask = new ImgFIleUploadNetTask(getBaseActivity());//屏显照片
        faceTask.setBitmap(mCarManagerShiftToChangeRequest.getIdentityImgBan());
        faceTask.setFileNo(driveRollinCreateModle.getResponse().getData().getFaceRecogn());
        faceTask.execute();

        // This is the last of the seven uploads. The method returns after starting them and does
        // not read any of their outcomes.
        ImgFIleUploadNetTask bodyOkTask = new ImgFIleUploadNetTask(getBaseActivity());//体检合格图
        bodyOkTask.setBitmap(mCarManagerShiftToChangeRequest.getBodyOkImg());
        bodyOkTask.setFileNo(driveRollinCreateModle.getResponse().getData().getDrivingBodyCertificate());
        bodyOkTask.execute();
    }


}
