/*
 * Creates a driver-damage order on the server and then uploads the images that belong to it.
 * setBody turns the CarManagerDamageRequest set beforehand into the JSON body for method
 * "xjgv.cgs.driver.damage.create". parserResult maps the reply to DriverDamageCreate only when the
 * inherited isSuccess check accepts it. handlerResult posts that result on an RxBus key chosen by
 * the constructor's type, then starts six image uploads, each pairing a bitmap from the request
 * with a file number taken from the reply. The request must be set before execute, because both
 * setBody and handlerResult read it.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ems.teamsun.tc.xinjiang.model.CarManagerDamageRequest;
import com.ems.teamsun.tc.xinjiang.model.DriverDamageCreate;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverDamageCreateNetTask extends BaseNetTask<DriverDamageCreate> {
    public static final String BUS_KEY_DAMAGE_CAR_SUCSEE = "BUS_KEY_DAMAGE_CAR_SUCSEE";
    public static final String BUS_KEY_DAMAGE_CAR_SUCSEE_2 = "BUS_KEY_DAMAGE_CAR_SUCSEE_2";

    /**
     * Shared by setBody and handlerResult; it stays null until setCarManagerDamageRequest is
     * called.
     */
    private CarManagerDamageRequest carManagerDamageRequest;
    /**
     * Chooses the success key: 1 posts on BUS_KEY_DAMAGE_CAR_SUCSEE, and every other value, such
     * as 2 or 0, posts on BUS_KEY_DAMAGE_CAR_SUCSEE_2.
     */
    private int type;

    public void setCarManagerDamageRequest(CarManagerDamageRequest carManagerDamageRequest) {
        this.carManagerDamageRequest = carManagerDamageRequest;
    }

    public DriverDamageCreateNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", carManagerDamageRequest.getUserName());
            jsonObject.put("idCardNo", carManagerDamageRequest.getIdCardNo());
            jsonObject.put("idCardName", carManagerDamageRequest.getIdCardName());
            // equals is called on the getter's value, so the sex must not be null here. Only
            // exactly "男" becomes "1"; every other value becomes "0", including "1" itself.
            jsonObject.put("idCardSex", carManagerDamageRequest.getIdCardSex().equals("男") ? "1" : "0");
            jsonObject.put("idCardBirthDate", carManagerDamageRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerDamageRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerDamageRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerDamageRequest.getIdCardExpiryEnd());
            // isVisaView, postFee and costFee are sent only by create; the modify body has none of
            // them.
            jsonObject.put("isVisaView", carManagerDamageRequest.getIsVisaView());
            jsonObject.put("receiveLinker", carManagerDamageRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerDamageRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerDamageRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerDamageRequest.getReceiveAdrs());
            jsonObject.put("postFee", carManagerDamageRequest.getPostFee());
            jsonObject.put("costFee", carManagerDamageRequest.getCostFee());
            // If any put throws JSONException, the catch leaves body as null and null is returned.
            body = jsonObject.toString();
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.damage.create";
    }

    @NonNull
    @Override
    public DriverDamageCreate parserResult(@NonNull Context context, String result) {
        DriverDamageCreate driverDamageCreate = null;
        try {
            JSONObject jsonObject = new JSONObject(result);

            // The reply is read twice, once as a JSONObject for isSuccess and once by Gson into
            // the model. Text that is not JSON, or a reply isSuccess rejects, leaves the result
            // null.
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                driverDamageCreate = gson.fromJson(result, DriverDamageCreate.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return driverDamageCreate;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, DriverDamageCreate driverDamageCreate) {
        // Any value other than 1 takes the second key, so unlike delete and search there is no
        // case that posts nothing.
        if (type == 1) {
            RxBus.get().post(BUS_KEY_DAMAGE_CAR_SUCSEE, driverDamageCreate);
        } else {
            RxBus.get().post(BUS_KEY_DAMAGE_CAR_SUCSEE_2, driverDamageCreate);
        }

        // Every file number is read through getResponse().getData(); BaseNetTask never passes a
        // null result, so only missing data throws before any upload starts. The uploads are started one after another and are
        // not chained to each other.
        ImgFIleUploadNetTask idCardFrontUpload = new ImgFIleUploadNetTask(getBaseActivity());
        // Images are matched to reply fields one by one: front ID to idCardBefore, back ID to
        // idCardBack, agreement to clientSignature, driving licence to drivingFaceRecogn, old
        // licence to oldDrivingLicense, and the IdentityImgBan image to faceRecogn.
        idCardFrontUpload.setBitmap(carManagerDamageRequest.getIdentityImgZheng());
        idCardFrontUpload.setFileNo(driverDamageCreate.getResponse().getData().getIdCardBefore());
        idCardFrontUpload.execute();

        ImgFIleUploadNetTask idCardBackUpload = new ImgFIleUploadNetTask(getBaseActivity());
        idCardBackUpload.setBitmap(carManagerDamageRequest.getIdentityImgFan());
        idCardBackUpload.setFileNo(driverDamageCreate.getResponse().getData().getIdCardBack());
        idCardBackUpload.execute();

        // Only the signature upload also receives the order number and the signature file number
        // through its constructor, in addition to setFileNo.
        ImgFIleUploadNetTask signUpload = new ImgFIleUploadNetTask(getBaseActivity(), driverDamageCreate.getResponse().getData().getOrderNo(), driverDamageCreate.getResponse().getData().getClientSignature());
        signUpload.setBitmap(carManagerDamageRequest.getSignAgreementImg());
        signUpload.setFileNo(driverDamageCreate.getResponse().getData().getClientSignature());
        signUpload.execute();

        ImgFIleUploadNetTask drivingLicenseUpload = new ImgFIleUploadNetTask(getBaseActivity());
        drivingLicenseUpload.setBitmap(carManagerDamageRequest.getDrivingLicenseImg());
        drivingLicenseUpload.setFileNo(driverDamageCreate.getResponse().getData().getDrivingFaceRecogn());
        drivingLicenseUpload.execute();

        ImgFIleUploadNetTask oldDrivingLicenseUpload = new ImgFIleUploadNetTask(getBaseActivity());
        oldDrivingLicenseUpload.setBitmap(carManagerDamageRequest.getOldDrivingLicenseImg());
        oldDrivingLicenseUpload.setFileNo(driverDamageCreate.getResponse().getData().getOldDrivingLicense());
        oldDrivingLicenseUpload.execute();

        ImgFIleUploadNetTask faceRecognUpload = new ImgFIleUploadNetTask(getBaseActivity());
        // This sixth upload, the face image, has no counterpart in the modify task, which sends
        // five.
        faceRecognUpload.setBitmap(carManagerDamageRequest.getIdentityImgBan());
        faceRecognUpload.setFileNo(driverDamageCreate.getResponse().getData().getFaceRecogn());
        faceRecognUpload.execute();
    }

}
