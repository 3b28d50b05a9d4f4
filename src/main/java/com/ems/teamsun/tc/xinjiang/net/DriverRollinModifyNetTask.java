/*
 * Submits an edited driver-licence transfer-in request and then starts the related picture
 * uploads. setBody builds JSON from three sources: the logged-in user's name, the separately set
 * idCardSex, and the request object's fields. parserResult keeps a model only when the reply
 * parses and passes the inherited isSuccess check. handlerResult posts on RxBus and then fires
 * seven ImgFIleUploadNetTask instances, each pairing one bitmap with one file number from the same
 * request. The request object must be set before the task runs, because setBody and handlerResult
 * both dereference it.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ems.teamsun.tc.xinjiang.model.DriverRollinModifyModle;
import com.ems.teamsun.tc.xinjiang.model.User;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerShiftToChangeRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾驶证转入修改，提交成功后同时上传相关图片
 */

public class DriverRollinModifyNetTask extends BaseNetTask<DriverRollinModifyModle> {
    /**
     * Subscribers receive the model under this exact string, so changing the value disconnects
     * every listener registered with the old text.
     */
    public static final String BUS_KEY_QUERY_XG_SUCCESS = "BUS_BUS_KEY_QUERY_XG_SUCCESS";
    /**
     * Sent as idCardSex instead of any value from the request object; if it is left null, the key
     * is simply omitted from the body.
     */
    private String idCardSex;
    /**
     * Never created here, so an unset request makes setBody and handlerResult throw
     * NullPointerException.
     */
    private CarManagerShiftToChangeRequest mCarManagerShiftToChangeRequest;

    public String getIdCardSex() {
        return idCardSex;
    }

    public void setIdCardSex(String idCardSex) {
        this.idCardSex = idCardSex;
    }

    public CarManagerShiftToChangeRequest getCarManagerShiftToChangeRequest() {
        return mCarManagerShiftToChangeRequest;
    }

    public void setCarManagerShiftToChangeRequest(CarManagerShiftToChangeRequest carManagerShiftToChangeRequest) {
        this.mCarManagerShiftToChangeRequest = carManagerShiftToChangeRequest;
    }

    public DriverRollinModifyNetTask(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        // The user name is read from the current User at the moment the body is built, not taken
        // from the request object.
        User user = User.getUser();
        String name = user.getUserName();
        String body = null;
        // Android's org.json removes a key when its value is null, so an unset field such as
        // orderNo is left out of the body rather than sent as JSON null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", name);
            jsonObject.put("idCardNo", mCarManagerShiftToChangeRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerShiftToChangeRequest.getIdCardName());
            jsonObject.put("idCardSex", idCardSex);
            jsonObject.put("idCardBirthDate", mCarManagerShiftToChangeRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerShiftToChangeRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerShiftToChangeRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerShiftToChangeRequest.getIdCardExpiryEnd());
            jsonObject.put("orderNo", mCarManagerShiftToChangeRequest.getOrderNo());
            jsonObject.put("receiveLinker", mCarManagerShiftToChangeRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerShiftToChangeRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerShiftToChangeRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerShiftToChangeRequest.getReceiveAdrs());
            jsonObject.put("isOverdue", mCarManagerShiftToChangeRequest.getIsOverdue());
            body = jsonObject.toString();
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.rollin.modify";
    }

    @Override
    @NonNull
    public DriverRollinModifyModle parserResult(@NonNull Context context, String result) {
        // Stays null if the reply is not valid JSON or fails isSuccess; otherwise Gson maps the
        // whole reply text onto the model by field name.
        DriverRollinModifyModle modle = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, DriverRollinModifyModle.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, DriverRollinModifyModle driverRollinModifyModle) throws FileNotFoundException, OutOfMemoryError {
        // BaseNetTask runs this only with a parsed reply; a rejected modify goes to handlerErr.
        RxBus.get().post(BUS_KEY_QUERY_XG_SUCCESS, driverRollinModifyModle);
        // The success event is posted before this first upload task is even created. upload1 and
        // upload2 send getIdentityImgZheng and getIdentityImgFan under their own file numbers, and
        // each calls execute right after its setters.
        ImgFIleUploadNetTask upload1 = new ImgFIleUploadNetTask(getBaseActivity());
        upload1.setBitmap(mCarManagerShiftToChangeRequest.getIdentityImgZheng());
        upload1.setFileNo(mCarManagerShiftToChangeRequest.getIdCardBefroeNo());
        upload1.execute();

        ImgFIleUploadNetTask upload2 = new ImgFIleUploadNetTask(getBaseActivity());
        upload2.setBitmap(mCarManagerShiftToChangeRequest.getIdentityImgFan());
        upload2.setFileNo(mCarManagerShiftToChangeRequest.getIdCardBackNo());
        upload2.execute();

        // Only this upload also passes the order number and the sign image number to its
        // constructor, besides setting the same sign number through setFileNo.
        ImgFIleUploadNetTask upload3 = new ImgFIleUploadNetTask(getBaseActivity(), mCarManagerShiftToChangeRequest.getOrderNo(), mCarManagerShiftToChangeRequest.getSignImgNo());
        upload3.setBitmap(mCarManagerShiftToChangeRequest.getSignAgreementImg());
        upload3.setFileNo(mCarManagerShiftToChangeRequest.getSignImgNo());
        upload3.execute();

        ImgFIleUploadNetTask upload4 = new ImgFIleUploadNetTask(getBaseActivity());
        upload4.setBitmap(mCarManagerShiftToChangeRequest.getDriveFaceImg());
        upload4.setFileNo(mCarManagerShiftToChangeRequest.getDriveFaceNo());
        upload4.execute();

        ImgFIleUploadNetTask upload5 = new ImgFIleUploadNetTask(getBaseActivity());
        upload5.setBitmap(mCarManagerShiftToChangeRequest.getOldDriveImg());
        upload5.setFileNo(mCarManagerShiftToChangeRequest.getOldDriveNo());
        upload5.execute();

        // The getIdentityImgBan picture goes out under the getFaceRecognNo number, and upload7
        // below sends getBodyOkImg under getBodyImg.
        ImgFIleUploadNetTask upload6 = new ImgFIleUploadNetTask(getBaseActivity());
        upload6.setBitmap(mCarManagerShiftToChangeRequest.getIdentityImgBan());
        upload6.setFileNo(mCarManagerShiftToChangeRequest.getFaceRecognNo());
        upload6.execute();

        ImgFIleUploadNetTask upload7 = new ImgFIleUploadNetTask(getBaseActivity());
        upload7.setBitmap(mCarManagerShiftToChangeRequest.getBodyOkImg());
        upload7.setFileNo(mCarManagerShiftToChangeRequest.getBodyImg());
        upload7.execute();
    }
}
