/*
 * Sends the contact-change request for one order. Callers fill the private fields through the
 * setters, and setBody packs them into a flat JSON object for the remote method named by
 * setMethod. parserResult turns the reply into an OnlySuccessModle only when isSuccess accepts the
 * parsed JSON, and otherwise returns null. handlerResult posts a non-null result on RxBus under
 * BUS_KEY_DRIVELINKER_MODIFY_SUCCESS, and a null result posts nothing. Every setter meant to count
 * must be called before the body is built, because setBody reads the fields at that moment.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人变更
 *
 */
public class DriveLinkerModifyNetTask extends BaseNetTask<OnlySuccessModle> {


    /**
     * 成功
     */
    public static final String BUS_KEY_DRIVELINKER_MODIFY_SUCCESS = "DriveLinkerModifyNetTask_ModifySuccess";
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 驾驶证号码
     */
    private String idCardNo;
    /**
     * 驾驶证上姓名
     */
    private String idCardName;
    /**
     * 性别
     */
    private String idCardSex;
    /**
     * 邮箱
     */
    private String mailBox;
    /**
     * 出生年月
     */
    private String idCardBirthDate;
    /**
     * 证件地址
     */
    private String idCardRegisterAdrs;
    /**
     * 驾驶证有效期始
     */
    private String idCardExpiryStart;
    /**
     * 驾驶证有效期截止
     */
    private String idCardExpiryEnd;
    /**
     * 手机号
     */
    private String mobilePhone;
    /**
     * 固定电话
     */
    private String fixPhone;

    /**
     * 收件区划编码
     */
    private String receiveDistCode;
    /**
     * 收件地址
     */
    private String receiveAdrs;


    /**
     * Each setter only stores its value, with no validation or trimming, and a field that is never
     * set stays null.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public void setMailBox(String mailBox) {
        this.mailBox = mailBox;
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

    public void setReceiveDistCode(String receiveDistCode) {
        this.receiveDistCode = receiveDistCode;
    }

    public void setReceiveAdrs(String receiveAdrs) {
        this.receiveAdrs = receiveAdrs;
    }

    /**
     * 构造
     *
     * @param context
     */
    public DriveLinkerModifyNetTask(Context context) {
        // Only the context goes to the base task; the order and contact fields start null until
        // set.
        super(context);
    }


    @NonNull
    @Override
    public String setBody(@NonNull Context context) {


        String body;
        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json, putting a null value removes the key, so an unset field is left out
            // of the body rather than sent as null. For example, with only orderNo and mobilePhone
            // set, the body holds just those two keys.
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("idCardNo", idCardNo);
            jsonObject.put("idCardName", idCardName);
            jsonObject.put("idCardSex", idCardSex);
            jsonObject.put("mailBox", mailBox);
            jsonObject.put("idCardBirthDate", idCardBirthDate);
            jsonObject.put("idCardRegisterAdrs", idCardRegisterAdrs);
            jsonObject.put("idCardExpiryStart", idCardExpiryStart);
            jsonObject.put("idCardExpiryEnd", idCardExpiryEnd);
            jsonObject.put("mobilePhone", mobilePhone);
            jsonObject.put("fixPhone", fixPhone);
            jsonObject.put("receiveDistCode", receiveDistCode);
            jsonObject.put("receiveAdrs", receiveAdrs);
            body = jsonObject.toString();
        } catch (JSONException e) {
            // If building fails, the body is null instead of a partial JSON string, and the error
            // is only logged.
            body = null;
            Log.e(TAG, "setBody: " + e.toString());
        }

        return body;
    }


    @NonNull
    @Override
    public String setMethod(@NonNull Context context) {
        // Fixed remote method name, so every instance of this task calls the same operation.
        return "xjgv.cgs.change.drivelinker.modify";
    }

    @NonNull
    @Override
    public OnlySuccessModle parserResult(@NonNull Context context, String result) {
        JSONObject jsonObject;
        OnlySuccessModle mesData;
        mesData = null;
        try {
            // A reply that is not valid JSON throws here and is caught below, which leaves the
            // result null.
            jsonObject = new JSONObject(result);
            if (isSuccess(jsonObject)) {
                Gson gson = new Gson();
                // The whole reply string, not a sub-object, is mapped onto OnlySuccessModle.
                mesData = gson.fromJson(result, OnlySuccessModle.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mesData;
    }

    @NonNull
    @Override
    public void handlerResult(@NonNull Context context, OnlySuccessModle onlySuccessModle) {
        // Null means the reply failed isSuccess or could not be parsed; then no event is posted,
        // so subscribers hear only of accepted replies.
        if (onlySuccessModle != null) {
            RxBus.get().post(BUS_KEY_DRIVELINKER_MODIFY_SUCCESS, onlySuccessModle);
        }
    }


}
