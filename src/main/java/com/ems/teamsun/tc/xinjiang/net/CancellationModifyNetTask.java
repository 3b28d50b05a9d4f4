/*
 * Sends a modify request for an existing order, built from a CarManagerlicenseLogout set on the
 * task, and parses the reply into a CancellationModifyModle. setCarManagerlicenseLogout must come
 * first, since setBody and handlerResult both read that object. When a reply reaches
 * handlerResult, the model is posted on BUS_KEY_MODIFY_SECSEE and six image uploads are started.
 * Unlike the create request, those uploads take their file numbers from the local object rather
 * than from the reply.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.CancellationModifyModle;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerlicenseLogout;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class CancellationModifyNetTask extends BaseNetTask<CancellationModifyModle> {
    /**
     * Holds the order being edited, including its order number and the file numbers of images
     * already on record; it is null until set.
     */
    private CarManagerlicenseLogout carManagerlicenseLogout;
    public static final String BUS_KEY_MODIFY_SECSEE = "bus_key_modify_secsee";

    public CarManagerlicenseLogout getCarManagerlicenseLogout() {
        return carManagerlicenseLogout;
    }

    public void setCarManagerlicenseLogout(CarManagerlicenseLogout carManagerlicenseLogout) {
        this.carManagerlicenseLogout = carManagerlicenseLogout;
    }

    public CancellationModifyNetTask(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        JSONObject jsonObject;
        String body = null;
        try {
            jsonObject = new JSONObject();
            // orderNo identifies which order to change. The rest of the body carries applicant and
            // delivery fields, but no fee or visa fields.
            jsonObject.put("orderNo",carManagerlicenseLogout.getOrderNo());
            jsonObject.put("userName",carManagerlicenseLogout.getUserName());
            jsonObject.put("idCardNo", carManagerlicenseLogout.getIdCardNo());
            jsonObject.put("idCardName", carManagerlicenseLogout.getIdCardName());
            // Exactly "男" is sent as "1", and any other string as "0".
            jsonObject.put("idCardSex", carManagerlicenseLogout.getIdCardSex().equals("男")?"1":"0");
            jsonObject.put("idCardBirthDate", carManagerlicenseLogout.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", carManagerlicenseLogout.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", carManagerlicenseLogout.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", carManagerlicenseLogout.getIdCardExpiryEnd());
            jsonObject.put("receiveLinker",carManagerlicenseLogout.getReceiveLinker());
            jsonObject.put("receiveMobilePhone",carManagerlicenseLogout.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode",carManagerlicenseLogout.getReceiveDistCode());
            jsonObject.put("receiveAdrs",carManagerlicenseLogout.getReceiveAdrs());
            // A JSONException from any put skips this assignment, so null is returned.
            body = jsonObject.toString();
            LogUtils.i("录入", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context){
        return "xjgv.cgs.driver.cancellation.modify";
    }

    @Override
    @NonNull
    public CancellationModifyModle parserResult(@NonNull Context context,String result) {
        // The raw reply is logged before parsing, so it appears even when parsing fails.
        Log.e("CancellationModifyModle",result);
        JSONObject jsonObject;

        CancellationModifyModle modle = null;
        try {
            // Invalid JSON, or a reply that isSuccess rejects, leaves modle null.
            jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                modle = gson.fromJson(result, CancellationModifyModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modle;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context,CancellationModifyModle cancellationModifyModle) throws FileNotFoundException, OutOfMemoryError {
        // The model is posted as received, before any upload starts.
        RxBus.get().post(BUS_KEY_MODIFY_SECSEE,cancellationModifyModle);



        // Each upload sends a bitmap under a file number already stored on the local object; for
        // example, the front ID image goes under getIdCardBefroeNo. The modify reply is not read
        // for these numbers.
        ImgFIleUploadNetTask imgFIleUploadNetTask = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask.setBitmap(carManagerlicenseLogout.getIdentityImgZheng());
        imgFIleUploadNetTask.setFileNo(carManagerlicenseLogout.getIdCardBefroeNo());
        imgFIleUploadNetTask.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask1 = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask1.setBitmap(carManagerlicenseLogout.getIdentityImgFan());
        imgFIleUploadNetTask1.setFileNo(carManagerlicenseLogout.getIdCardBackNo());
        imgFIleUploadNetTask1.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask2 = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask2.setBitmap(carManagerlicenseLogout.getIdentityImgBan());
        imgFIleUploadNetTask2.setFileNo(carManagerlicenseLogout.getFaceRecognNo());
        imgFIleUploadNetTask2.execute();

        // Only the signature upload passes the order number and sign image number to the
        // constructor, and it reuses the sign image number as its file number.
        ImgFIleUploadNetTask imgFIleUploadNetTask3 = new ImgFIleUploadNetTask(getBaseActivity(),carManagerlicenseLogout.getOrderNo(),carManagerlicenseLogout.getSignImgNo());
        imgFIleUploadNetTask3.setBitmap(carManagerlicenseLogout.getSignAgreementImg());
        imgFIleUploadNetTask3.setFileNo(carManagerlicenseLogout.getSignImgNo());
        imgFIleUploadNetTask3.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask4 = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask4.setBitmap(carManagerlicenseLogout.getDrivingFaceRecogn());
        imgFIleUploadNetTask4.setFileNo(carManagerlicenseLogout.getDrivingFaceImgNo());
        imgFIleUploadNetTask4.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask5 = new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask5.setBitmap(carManagerlicenseLogout.getOldDrivingLicenseImg());
        imgFIleUploadNetTask5.setFileNo(carManagerlicenseLogout.getOldDrivingLicenseImgNo());
        imgFIleUploadNetTask5.execute();
    }


}
