/*
 * Creates a replace-car-license order on the server and then uploads the applicant's images for
 * it. A caller builds the task with a type and sets the CarManagerReplaceCarlicenseRequest. The
 * overridden hooks then supply the JSON body and the method name
 * "xjgv.cgs.replacecarlicense.create". parserResult turns the reply into a ReplaceCarlicense with
 * Gson. handlerResult posts that model on RxBus under a key chosen by type, then starts seven
 * image uploads, each pairing a bitmap from the stored request with a file number from the reply's
 * data. The request object is shared by setBody and handlerResult, so it must be set before the
 * task runs.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ems.teamsun.tc.xinjiang.model.CarManagerReplaceCarlicenseRequest;
import com.ems.teamsun.tc.xinjiang.model.ReplaceCarlicense;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplaceCarlicenseNeTask extends BaseNetTask<ReplaceCarlicense> {
    /**
     * Supplies both the body fields and the bitmaps uploaded after success; setBody reads it
     * without a null check.
     */
    private CarManagerReplaceCarlicenseRequest mCarManagerReplaceCarlicenseRequest;
    /**
     * Picks the RxBus key in handlerResult: 1 posts on BUS_KEY_REP_LICE_SUCSESS, and any other
     * value, such as 0 or 2, posts on BUS_KEY_REP_LICE_SUCSESS_2.
     */
    private int type;
    /**
     * Subscribers are matched by these exact strings, so changing a value stops delivery to them.
     */
    public static final String BUS_KEY_REP_LICE_SUCSESS="BUS_KEY_REPLACE_lice_SUCSESS";
    public static final String BUS_KEY_REP_LICE_SUCSESS_2="BUS_KEY_REPLACE_lice_SUCSESS_2";

    public ReplaceCarlicenseNeTask(Context context,int type) {
        super(context);
        this.type=type;
    }

    /**
     * Must be called before the task runs, because both setBody and handlerResult dereference this
     * field.
     */
    public void setCarManagerReplaceCarlicenseRequest(CarManagerReplaceCarlicenseRequest carManagerReplaceCarRequest) {
        this.mCarManagerReplaceCarlicenseRequest = carManagerReplaceCarRequest;
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // Stays null, and is returned as null, if any put throws JSONException, since the catch
        // only prints the trace.
        String jsonBody = null;
        try {

            JSONObject jsonObject = new JSONObject();
            // Each value comes straight from the request getter; JSONObject.put with a null value
            // removes the key, so empty fields are left out of the body rather than sent as null.
            jsonObject.put("userName", mCarManagerReplaceCarlicenseRequest.getUserName());
            jsonObject.put("idCardNo", mCarManagerReplaceCarlicenseRequest.getIdCardNo());
            jsonObject.put("idCardName", mCarManagerReplaceCarlicenseRequest.getIdCardName());
            //默认0  “1”为男0为女
            jsonObject.put("idCardSex", "男".equals(mCarManagerReplaceCarlicenseRequest.getIdCardSex())?"1":"0");
            jsonObject.put("idCardBirthDate", mCarManagerReplaceCarlicenseRequest.getIdCardBirthDate());
            jsonObject.put("idCardRegisterAdrs", mCarManagerReplaceCarlicenseRequest.getIdCardRegisterAdrs());
            jsonObject.put("idCardExpiryStart", mCarManagerReplaceCarlicenseRequest.getIdCardExpiryStart());
            jsonObject.put("idCardExpiryEnd", mCarManagerReplaceCarlicenseRequest.getIdCardExpiryEnd());
            jsonObject.put("licensePlateType", mCarManagerReplaceCarlicenseRequest.getLicensePlateType());
            jsonObject.put("licensePlateNo", mCarManagerReplaceCarlicenseRequest.getLicensePlateNo());
            jsonObject.put("isVisaView", mCarManagerReplaceCarlicenseRequest.getIsVisaView());
            jsonObject.put("receiveLinker", mCarManagerReplaceCarlicenseRequest.getReceiveLinker());
            jsonObject.put("receiveMobilePhone", mCarManagerReplaceCarlicenseRequest.getReceiveMobilePhone());
            jsonObject.put("receiveDistCode", mCarManagerReplaceCarlicenseRequest.getReceiveDistCode());
            jsonObject.put("receiveAdrs", mCarManagerReplaceCarlicenseRequest.getReceiveAdrs());
            jsonObject.put("postFee", mCarManagerReplaceCarlicenseRequest.getPostFee());
            jsonObject.put("costFee", mCarManagerReplaceCarlicenseRequest.getCostFee());
            jsonBody = jsonObject.toString();
            // Writes the whole body, including ID number and address fields, to the log under the
            // tag "录入".
            LogUtils.i("录入", jsonBody);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        return jsonBody;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        // Method name that identifies this operation; the sibling cancel and receipt tasks use the
        // same prefix ending in .cancel and .receipt.
        return "xjgv.cgs.replacecarlicense.create";
    }

    @NonNull
    @Override
    public ReplaceCarlicense parserResult(@NonNull Context context, String result) {
        // Stays null when isSuccess rejects the reply or the string is not valid JSON; the
        // JSONObject is built only for that check, and Gson parses the raw string again into the
        // model.
        ReplaceCarlicense replaceCarlicense = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                replaceCarlicense = gson.fromJson(result, ReplaceCarlicense.class);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return replaceCarlicense;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, ReplaceCarlicense replaceCarlicense) {
        // Only type 1 reaches the first key; every other value falls to the _2 key.
        if (type==1){
            RxBus.get().post(BUS_KEY_REP_LICE_SUCSESS, replaceCarlicense);

        }else {
            RxBus.get().post(BUS_KEY_REP_LICE_SUCSESS_2, replaceCarlicense);

        }
        // Each upload gets one image from the request and the file number the server assigned in
        // the create reply, so uploads can only start after the order exists; each is started with
        // execute() right after setup, and nothing here waits for or checks its result.
        ImgFIleUploadNetTask imgFIleUploadNetTask=new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask.setBitmap(mCarManagerReplaceCarlicenseRequest.getIdentityImgZheng());
        imgFIleUploadNetTask.setFileNo(replaceCarlicense.getResponse().getData().getIdCardBefore());
        imgFIleUploadNetTask.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask1=new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask1.setBitmap( mCarManagerReplaceCarlicenseRequest.getIdentityImgFan());
        imgFIleUploadNetTask1.setFileNo(replaceCarlicense.getResponse().getData().getIdCardBack());
        imgFIleUploadNetTask1.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask2=new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask2.setBitmap( mCarManagerReplaceCarlicenseRequest.getResidencePermitImg());
        imgFIleUploadNetTask2.setFileNo(replaceCarlicense.getResponse().getData().getResidentBefore());
        imgFIleUploadNetTask2.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask3=new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask3.setBitmap( mCarManagerReplaceCarlicenseRequest.getResidencePermitImgFan());
        imgFIleUploadNetTask3.setFileNo(replaceCarlicense.getResponse().getData().getResidentBack());
        imgFIleUploadNetTask3.execute();



        // Only the signature upload uses the three-argument constructor, passing the order number
        // and the client-signature number, which is also set again as its file number.
        ImgFIleUploadNetTask imgFIleUploadNetTask4=new ImgFIleUploadNetTask(getBaseActivity(),replaceCarlicense.getResponse().getData().getOrderNo(),replaceCarlicense.getResponse().getData().getClientSignature());
        imgFIleUploadNetTask4.setBitmap( mCarManagerReplaceCarlicenseRequest.getSignAgreementImg());
        imgFIleUploadNetTask4.setFileNo(replaceCarlicense.getResponse().getData().getClientSignature());
        imgFIleUploadNetTask4.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask5=new ImgFIleUploadNetTask(getBaseActivity());
        // No upload here reads another's outcome, so the order of these seven blocks does not
        // affect what each one sends.
        imgFIleUploadNetTask5.setBitmap( mCarManagerReplaceCarlicenseRequest.getDrivingLicenseImg());
        imgFIleUploadNetTask5.setFileNo(replaceCarlicense.getResponse().getData().getDrivingLicense());
        imgFIleUploadNetTask5.execute();

        ImgFIleUploadNetTask imgFIleUploadNetTask6=new ImgFIleUploadNetTask(getBaseActivity());
        imgFIleUploadNetTask6.setBitmap( mCarManagerReplaceCarlicenseRequest.getFaceRecognImg());
        imgFIleUploadNetTask6.setFileNo(replaceCarlicense.getResponse().getData().getFaceRecogn());
        imgFIleUploadNetTask6.execute();
    }
}
