/*
 * Sends changes to an order's applicant, plate, contact and delivery details. Callers fill the
 * fields through the setters and then execute the task. setBody copies every field into a flat
 * JSON object under a key of the same name, and setMethod names the remote modify method.
 * parserResult keeps only replies that isSuccess accepts, and handlerResult forwards the result on
 * RxBus under BUS_KEY_REVISE_SUCCESS. The fields are the only state, and setBody is the only
 * method that reads them.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.utils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改订单信息网络请求类
 */
public class OrderReviseNetTask extends BaseNetTask<OnlySuccessModle> {

    /**
     * Tag that handlerResult posts under; the posted value is whatever handlerResult receives.
     */
    public static final String BUS_KEY_REVISE_SUCCESS = "OrderReviseNetTask_ReviseSuccess";

    //订单号
    private String orderNo;
    //营业厅
    private String userName;
    //身份证号
    private String idCardNo;
    //姓名
    private String idCardName;
    //性别
    private String idCardSex;
    //生日
    private String idCardBirthDate;
    //住址
    private String idCardRegisterAdrs;
    //证件的开始时间
    private String idCardExpiryStart;
    //证件的截止时间
    private String idCardExpiryEnd;
    //电话
    private String mobilePhone;
    //固定电话
    private String fixPhone;
    //邮箱
    private String mailBox;
    //代理人
    private String agentName;
    //代理人手机
    private String agentMobilePhone;
    //车牌类型
    private String licensePlateType;
    //车牌号
    private String licensePlateNo;
    //收货人
    private String receiveLinker;
    //收货手机号
    private String receiveLinkMobile;
    //收获地区
    private String receiveDistCode;
    //收获地址
    private String receiveAddr;
    //发货人
    private String sendLinker;
    //发货手机号
    private String sendLinkMobile;
    //发货地区
    private String sendDistCode;
    //发货地址
    private String sendAddr;

    /**
     * None of these setters is required. A field that is never set stays null, and Android's
     * org.json then leaves its key out of the body, so the server sees the key missing rather than
     * empty.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setReceiveLinker(String receiveLinker) {
        this.receiveLinker = receiveLinker;
    }

    public void setReceiveLinkMobile(String receiveLinkMobile) {
        this.receiveLinkMobile = receiveLinkMobile;
    }

    public void setReceiveDistCode(String receiveDistCode) {
        this.receiveDistCode = receiveDistCode;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public void setSendLinker(String sendLinker) {
        this.sendLinker = sendLinker;
    }

    public void setSendLinkMobile(String sendLinkMobile) {
        this.sendLinkMobile = sendLinkMobile;
    }

    public void setSendDistCode(String sendDistCode) {
        this.sendDistCode = sendDistCode;
    }

    public void setSendAddr(String sendAddr) {
        this.sendAddr = sendAddr;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public void setIdCardSex(String idCardSex) {
        this.idCardSex = idCardSex;
    }

    public void setIdCardBirthDate(String idCardBirthDate) {
        this.idCardBirthDate = idCardBirthDate;
    }

    public void setIdCardRegisterAdrs(String idCardRegisterAdrs) {
        this.idCardRegisterAdrs = idCardRegisterAdrs;
    }

    public void setIdCardExpiryStart(String idCardExpiryStart) {
        this.idCardExpiryStart = idCardExpiryStart;
    }

    public void setIdCardExpiryEnd(String idCardExpiryEnd) {
        this.idCardExpiryEnd = idCardExpiryEnd;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setFixPhone(String fixPhone) {
        this.fixPhone = fixPhone;
    }

    public void setMailBox(String mailBox) {
        this.mailBox = mailBox;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentMobilePhone(String agentMobilePhone) {
        this.agentMobilePhone = agentMobilePhone;
    }

    public void setLicensePlateType(String licensePlateType) {
        this.licensePlateType = licensePlateType;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    /**
     * Only the context is taken here. Everything that is sent comes from the setters, which have
     * to be called before the body is built.
     */
    public OrderReviseNetTask(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String setBody(@NonNull Context context) {
        // idCardSex goes out exactly as it was set, with no mapping to a digit, so any conversion
        // is left to the caller.
        String jsonBody = null;
        try {
            JSONObject json = new JSONObject();
            json.put("orderNo", orderNo);
            json.put("userName", userName);
            json.put("idCardNo", idCardNo);
            json.put("idCardName", idCardName);
            json.put("idCardSex", idCardSex);
            json.put("idCardBirthDate", idCardBirthDate);
            json.put("idCardRegisterAdrs", idCardRegisterAdrs);
            json.put("idCardExpiryStart", idCardExpiryStart);
            json.put("idCardExpiryEnd", idCardExpiryEnd);
            json.put("mobilePhone", mobilePhone);
            json.put("fixPhone", fixPhone);
            json.put("mailBox", mailBox);
            json.put("agentName", agentName);
            json.put("agentMobilePhone", agentMobilePhone);
            json.put("licensePlateType", licensePlateType);
            json.put("licensePlateNo", licensePlateNo);
            json.put("receiveLinker", receiveLinker);
            json.put("receiveLinkMobile", receiveLinkMobile);
            // Receiver and sender addresses use the keys receiveAddr and sendAddr. The server
            // reads these key strings, so renaming a field does not change the JSON unless the key
            // string here changes too.
            json.put("receiveDistCode", receiveDistCode);
            json.put("receiveAddr", receiveAddr);
            json.put("sendLinker", sendLinker);
            json.put("sendLinkMobile", sendLinkMobile);
            json.put("sendDistCode", sendDistCode);
            json.put("sendAddr", sendAddr);
            jsonBody = json.toString();
        } catch (JSONException e) {
            Log.e(TAG, "setBody: " + e.toString());
        }
        // Logs under the tag haha, even when jsonBody is null after a failed build.
        LogUtils.i("haha", jsonBody);
        return jsonBody;
    }

    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        return "xjgv.cgs.qualifymark.material.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        LogUtils.i("haha", result);
        OnlySuccessModle response = null;
        try {
            // A reply that is not JSON, or one that isSuccess rejects, leaves response null; the
            // JSONException is only logged and not rethrown.
            JSONObject jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                response = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            Log.e(TAG, "parserResult: " + e.toString());
        }
        return response;
    }

    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle response) {
        // There is no null check here, so whatever value arrives is posted, null included.
        RxBus.get().post(BUS_KEY_REVISE_SUCCESS, response);
    }
}
