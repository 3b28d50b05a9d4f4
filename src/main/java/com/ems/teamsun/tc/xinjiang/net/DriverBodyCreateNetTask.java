/*
 * Sends a driver body-condition create request built from a CarManagerDriverBodyRequest, then
 * posts the reply on RxBus and starts the image uploads. The request object must be set through
 * the setter before the task runs, because setBody reads its text fields for the JSON body and
 * handlerResult reads its bitmaps. parserResult turns the reply into a DriverAllModel only when
 * isSuccess accepts it. The file numbers in that model's data tell each upload where its image
 * belongs. The type given to the constructor picks which of two bus keys receives the reply.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ems.teamsun.tc.xinjiang.model.DriverAllModel;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverBodyRequest;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverBodyCreateNetTask extends BaseNetTask<DriverAllModel> {
    //接口地址：xjgv.cgs.driver.delay.body.create
   private CarManagerDriverBodyRequest carManagerDriverBodyRequest;

    public void setCarManagerDriverBodyRequest(CarManagerDriverBodyRequest carManagerDriverBodyRequest) {
        this.carManagerDriverBodyRequest = carManagerDriverBodyRequest;
    }
    /**
     * Selects the bus key in handlerResult: 1 uses BUS_KEY_DRIVER_BODY_CREATE_SUSESS, and every
     * other value uses the _2 key.
     */
    private int type;
    public static final String BUS_KEY_DRIVER_BODY_CREATE_SUSESS = "DriverBodyCreateNetTask_Success";
    public static final String BUS_KEY_DRIVER_BODY_CREATE_SUSESS_2 = "D2riverBodyCreateNetTask_Success";
    public DriverBodyCreateNetTask(Context context,int type) {
        super(context);
        this.type=type;
    }

    @Override
    @NonNull
    public String setBody(@NonNull Context context) {
        String data = null;
        try {
            JSONObject jsonObject =new JSONObject();
                jsonObject.put("userName",carManagerDriverBodyRequest.getUserName());
                jsonObject.put("idCardNo", carManagerDriverBodyRequest.getIdCardNo());
                jsonObject.put("idCardName", carManagerDriverBodyRequest.getIdCardName());
                // The sex label must be non-null here. The label 男 is sent as "1", and any other
                // value is sent as "0", including one that is already "1".
                jsonObject.put("idCardSex",carManagerDriverBodyRequest.getIdCardSex().equals("男")?"1":"0");
                jsonObject.put("idCardBirthDate", carManagerDriverBodyRequest.getIdCardBirthDate());
                jsonObject.put("idCardRegisterAdrs", carManagerDriverBodyRequest.getIdCardRegisterAdrs());
                jsonObject.put("idCardExpiryStart", carManagerDriverBodyRequest.getIdCardExpiryStart());
                jsonObject.put("idCardExpiryEnd", carManagerDriverBodyRequest.getIdCardExpiryEnd());
                jsonObject.put("nationality",carManagerDriverBodyRequest.getNationality());
                jsonObject.put("isVisaView", carManagerDriverBodyRequest.getIsVisaView());
                jsonObject.put("delayType", carManagerDriverBodyRequest.getDelayType());
                jsonObject.put("receiveLinker",carManagerDriverBodyRequest.getReceiveLinker());
                jsonObject.put("receiveMobilePhone",carManagerDriverBodyRequest.getReceiveMobilePhone());
                jsonObject.put("receiveDistCode", carManagerDriverBodyRequest.getReceiveDistCode());
                jsonObject.put("receiveAdrs", carManagerDriverBodyRequest.getReceiveAdrs());
                jsonObject.put("postFee", carManagerDriverBodyRequest.getPostFee());
                jsonObject.put("costFee",carManagerDriverBodyRequest.getCostFee());
            // data is assigned only after every put succeeds, so a JSONException makes the method
            // return null rather than a partial body.
            data = jsonObject.toString();
            LogUtils.i("录入",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    @NonNull
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.driver.delay.body.create";
    }

    @Override
    @NonNull
    public DriverAllModel parserResult(@NonNull Context context, String result) {
        DriverAllModel driverCreatResponse = null;
        try {
            JSONObject baseResp = new JSONObject(result);
            // The raw text is checked with isSuccess first, and Gson maps the full reply only on
            // success. A rejected reply or unparseable text leaves the return value null.
            if (isSuccess(baseResp)) {
                //数据解析
                Gson gson=new Gson();
                driverCreatResponse=gson.fromJson(result,DriverAllModel.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return driverCreatResponse;
    }

    @Override
    @NonNull
    public void handlerResult(@NonNull Context context, DriverAllModel result) {
        // A type of 1 posts to the first key, and anything else (0, 2, ...) posts to the second.
        // The post is made before any upload is started.
        if (type==1){
            RxBus.get().post(BUS_KEY_DRIVER_BODY_CREATE_SUSESS,result);
        }else{
            RxBus.get().post(BUS_KEY_DRIVER_BODY_CREATE_SUSESS_2,result);
        }

        //获取相应的数据
        ImgFIleUploadNetTask zhengTask=new ImgFIleUploadNetTask(getBaseActivity());
        zhengTask.setBitmap(carManagerDriverBodyRequest.getIdentityImgZheng());
        zhengTask.setFileNo(result.getResponse().getData().getIdCardBefore());
        zhengTask.execute();
        ImgFIleUploadNetTask fanTask=new ImgFIleUploadNetTask(getBaseActivity());
        fanTask.setBitmap(carManagerDriverBodyRequest.getIdentityImgFan());
        fanTask.setFileNo(result.getResponse().getData().getIdCardBack());
        fanTask.execute();
        // Only the signature upload uses the constructor that also takes the order number and the
        // signature file number. That same number is passed again through setFileNo.
        ImgFIleUploadNetTask qianmingTask=new ImgFIleUploadNetTask(getBaseActivity(),result.getResponse().getData().getOrderNo(),result.getResponse().getData().getClientSignature());
        qianmingTask.setBitmap(carManagerDriverBodyRequest.getSignAgreementImg());
        qianmingTask.setFileNo(result.getResponse().getData().getClientSignature());
        qianmingTask.execute();
        ImgFIleUploadNetTask shenfenTask=new ImgFIleUploadNetTask(getBaseActivity());
        shenfenTask.setBitmap(carManagerDriverBodyRequest.getIdentityImgBan());
        shenfenTask.setFileNo(result.getResponse().getData().getFaceRecogn());
        shenfenTask.execute();
        ImgFIleUploadNetTask jszTask=new ImgFIleUploadNetTask(getBaseActivity());
        jszTask.setBitmap(carManagerDriverBodyRequest.getDrivingLicense());
        jszTask.setFileNo(result.getResponse().getData().getDrivingLicense());
        jszTask.execute();

        ImgFIleUploadNetTask hzTask=new ImgFIleUploadNetTask(getBaseActivity());
        hzTask.setBitmap(carManagerDriverBodyRequest.getPassportInfoPhoto());
        hzTask.setFileNo(result.getResponse().getData().getPassportInfoPhoto());
        hzTask.execute();

        ImgFIleUploadNetTask qianzhengTask=new ImgFIleUploadNetTask(getBaseActivity());
        qianzhengTask.setBitmap(carManagerDriverBodyRequest.getPassportSignPhoto());
        qianzhengTask.setFileNo(result.getResponse().getData().getPassportSignPhoto());
        qianzhengTask.execute();

        ImgFIleUploadNetTask enlistProofTask=new ImgFIleUploadNetTask(getBaseActivity());
        enlistProofTask.setBitmap(carManagerDriverBodyRequest.getEnlistProof());
        enlistProofTask.setFileNo(result.getResponse().getData().getEnlistProof());
        enlistProofTask.execute();

        // The last upload sends the driving-face image under the drivingFaceRecogn number. This is
        // separate from the faceRecogn number used above for the IdentityImgBan bitmap.
        ImgFIleUploadNetTask task=new ImgFIleUploadNetTask(getBaseActivity());
        task.setBitmap(carManagerDriverBodyRequest.getDrivingFaceImg());
        task.setFileNo(result.getResponse().getData().getDrivingFaceRecogn());
        task.execute();
    }
}
