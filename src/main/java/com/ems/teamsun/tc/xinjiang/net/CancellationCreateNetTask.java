/*
 * Builds a create request from the CarManagerlicenseLogout held by the task and parses the server
 * reply into a CancellationCreateModle. setCarManagerlicenseLogout must be called before the
 * request runs, because setBody reads every field from that object and handlerResult reads its
 * images. handlerResult first posts the model on one of two RxBus keys, chosen by the
 * constructor's type. It then starts six ImgFIleUploadNetTask uploads, each pairing a locally held
 * bitmap with a file number taken from the reply's data.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ems.teamsun.tc.xinjiang.model.CancellationCreateModle;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerlicenseLogout;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class CancellationCreateNetTask extends BaseNetTask<CancellationCreateModle> {
    /**
     * Selects the RxBus key in handlerResult: 1 selects BUS_KEY_NET_SECSEE, and any other value
     * selects BUS_KEY_NET_SECSEE_TWO.
     */
    private int type;
    /**
     * Supplies both the request fields and the bitmaps uploaded after the reply, and stays null
     * until setCarManagerlicenseLogout is called.
     */
    private CarManagerlicenseLogout carManagerlicenseLogout;
    public static final String BUS_KEY_NET_SECSEE = "wangluoqingqiuchenggong";
    public static final String BUS_KEY_NET_SECSEE_TWO = "wangluoqingqiuchenggonger";
    public CancellationCreateNetTask(Context context, int type) {
        super(context);
        this.type = type;
    }

    public CarManagerlicenseLogout getCarManagerlicenseLogout() {
        return carManagerlicenseLogout;
    }

    public void setCarManagerlicenseLogout(CarManagerlicenseLogout carManagerlicenseLogout) {
        this.carManagerlicenseLogout = carManagerlicenseLogout;
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        JSONObject jsonObject;
        String body = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userName", carManagerlicenseLogout.getUserName());
            jsonObject.put("idCardNo", carManagerlicenseLogout.getIdCardNo());
            jsonObject.put("idCardName", carManagerlicenseLogout.getIdCardName());
            // Sex is sent as a code: exactly "男" gives "1", and any other string gives "0".
            jsonObject.put("idCardSex", carManagerlicenseLogout.getIdCardSex().equals("男")?"1":"0");
            jsonObject.put("idCardBirthDate", carManagerlicenseLogout.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs",  carManagerlicenseLogout.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerlicenseLogout.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd",  carManagerlicenseLogout.getIdCardExpiryEnd());
            jsonObject.put("isVisaView",  carManagerlicenseLogout.getIsVisaView());
            jsonObject.put("receiveLinker", carManagerlicenseLogout.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", carManagerlicenseLogout.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", carManagerlicenseLogout.getReceiveDistCode());
            jsonObject.put("receiveAdrs", carManagerlicenseLogout.getReceiveAdrs());
            jsonObject.put("postFee", carManagerlicenseLogout.getPostFee());
            jsonObject.put("costFee", carManagerlicenseLogout.getCostFee());

            // If any put above throws JSONException, the catch leaves body null, and that null is
            // returned.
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
        return "xjgv.cgs.driver.cancellation.create";
    }

    @Override
    @NonNull
    public CancellationCreateModle parserResult(@NonNull Context context, String result) {
        JSONObject jsonObject;

        CancellationCreateModle modle = null;
        try {
            // A reply that is not valid JSON is caught below and yields null, as does a reply that
            // isSuccess rejects, so Gson only runs on accepted replies.
            jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                // Gson maps the whole reply string onto the model, not a sub-object of it.
                modle = gson.fromJson(result, CancellationCreateModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, CancellationCreateModle cancellationCreateModle) throws FileNotFoundException, OutOfMemoryError {
        // The model is posted before any upload is created, so subscribers hear of the result
        // regardless of how the uploads go.
        if (type==1) {
            RxBus.get().post(BUS_KEY_NET_SECSEE, cancellationCreateModle);
        }else {
            RxBus.get().post(BUS_KEY_NET_SECSEE_TWO, cancellationCreateModle);
        }


        // Each upload pairs one local bitmap with the file number the server assigned in this
        // reply; for example, the front ID image goes under getIdCardBefore. The six tasks are
        // created and executed one after another.
        ImgFIleUploadNetTask imgFIleUploadNetTask = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask.setBitmap(carManagerlicenseLogout.getIdentityImgZheng());
        imgFIleUploadNetTask.setFileNo(cancellationCreateModle.getResponse().getData().getIdCardBefore());
        imgFIleUploadNetTask.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask1 = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask1.setBitmap(carManagerlicenseLogout.getIdentityImgFan());
        imgFIleUploadNetTask1.setFileNo(cancellationCreateModle.getResponse().getData().getIdCardBack());
        imgFIleUploadNetTask1.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask2 = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask2.setBitmap(carManagerlicenseLogout.getIdentityImgBan());
        imgFIleUploadNetTask2.setFileNo(cancellationCreateModle.getResponse().getData().getFaceRecogn());
        imgFIleUploadNetTask2.execute();

        // Only this upload uses the constructor that also takes the order number and client
        // signature number, and the signature number is passed again as the file number below.
        ImgFIleUploadNetTask imgFIleUploadNetTask3 = new ImgFIleUploadNetTask(getBaseActivity(),cancellationCreateModle.getResponse().getData().getOrderNo(),cancellationCreateModle.getResponse().getData().getClientSignature());
        imgFIleUploadNetTask3.setBitmap(carManagerlicenseLogout.getSignAgreementImg());
        imgFIleUploadNetTask3.setFileNo(cancellationCreateModle.getResponse().getData().getClientSignature());
        imgFIleUploadNetTask3.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask4 = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask4.setBitmap(carManagerlicenseLogout.getDrivingFaceRecogn());
        imgFIleUploadNetTask4.setFileNo(cancellationCreateModle.getResponse().getData().getDrivingFaceRecogn());
        imgFIleUploadNetTask4.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask5 = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask5.setBitmap(carManagerlicenseLogout.getOldDrivingLicenseImg());
        imgFIleUploadNetTask5.setFileNo(cancellationCreateModle.getResponse().getData().getOldDrivingLicense());
        imgFIleUploadNetTask5.execute();
    }
}
