/*
 * Collects the user's consent to an agency agreement and a signature image, then submits a vehicle
 * certificate renewal. After the activity is created, a MyEvent object is registered on RxBus and
 * the saved CarManagerRenewalRequest is requested from MyApplication under BUS_KEY_RENEWAL_CAR.
 * The upload button branches on the "type" intent extra. For "2", the request is saved and a
 * photo-choice dialog leads to applyOrder, and the order-number event opens PayActivity. For "b",
 * the request is resubmitted through OrderRenewalResidenceNeTask, and the success event posts a
 * list-refresh message and closes the business activity stack.
 */
package com.ems.teamsun.tc.xinjiang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.activity.PayActivity;
import com.ems.teamsun.tc.xinjiang.activity.ShowFaceActivity;
import com.ems.teamsun.tc.xinjiang.model.CarManagerRenewalRequest;
import com.ems.teamsun.tc.xinjiang.model.OrderRenewalResidence;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.Renewal;
import com.ems.teamsun.tc.xinjiang.net.OrderRenewalResidenceNeTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.net.RenewalNeTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

/**
 *
 *  换证（签约代办协议，并拍照,车业务）
 */

public class SignRenewalFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * RxBus tag shared by MyEvent's subscriber and the MyApplication.getModel call, so the stored
     * request comes back to MyEvent.
     */
    public static final String BUS_KEY_RENEWAL_CAR = "String BUS_KEY_renewal_CAR";
    private TextView tv_msg;//显示签名

    private CheckBox cb1;
    private CardView cardView;

    private ImageView img_sign;//签名照

    private Button btn_upload;
    /**
     * The signature bitmap. It is set by handlerSignature or by the download in getSignImage, and
     * upload refuses to proceed while it is null.
     */
    private Bitmap image;
    /**
     * Selects the flow: "2" places a new order, "b" resubmits an existing one. MyEvent and onClick
     * both compare against these literals.
     */
    private String type;
    private String addr;//送证地址

    private CarManagerRenewalRequest mCarManagerRenewalRequest;
    private TextView tv_megg;
    private String orderNo;
    /**
     * Never read here; it is only forwarded to PayActivity and ShowFaceActivity.
     */
    private String qian;
    private double money;
    private TextView tv_1;

    /**
     * Holds the subscriber for the stored request as a separate object, registered in
     * onActivityCreated and unregistered in onDestroyView.
     */
    public class MyEvent {
        @Subscribe(tags = {
                @Tag(BUS_KEY_RENEWAL_CAR)
        })
        public void getModelUser(CarManagerRenewalRequest carManagerRenewalRequest) {
            if (carManagerRenewalRequest != null) {
                mCarManagerRenewalRequest = carManagerRenewalRequest;
                // In the "b" flow the agreement is treated as already accepted, and the previously
                // stored signature is fetched by its file number.
                if (type.equals("b")) {
                    cb1.setChecked(true);
                    String signImg = mCarManagerRenewalRequest.getSignImg();
                    // The 10 passed here matches the suffix of the tag getSignImage listens on.
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(signImg);
                    task1.execute();
                }
            }
        }
    }

    MyEvent myEvent;

    @Subscribe(tags = {
            @Tag("QueryImageNetTask_QuerySuccess10")
    })
    public void getSignImage(QueryImageModel model) {
        // Percent-escapes in the returned URL are decoded before the bitmap download.
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The download runs off the main thread; image and the views are set back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = UrlGetBitmapUtils.returnBitMap(signImgUrl);
                // Nothing is shown if the fragment left its activity during the download.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A signature drawn during the download is kept.
                        if (image != null) {
                            return;
                        }
                        image = bitmap;
                        img_sign.setImageBitmap(image);
                        tv_msg.setVisibility(View.GONE);
                        tv_megg.setVisibility(View.GONE);
                    }
                });


            }
        }).start();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myEvent = new MyEvent();
        RxBus.get().register(myEvent);
        // The key names the stored model and the second argument is the RxBus tag that MyEvent
        // listens on.
        MyApplication.getModel("KEY_SAVE_MODEL_RENEWAL", BUS_KEY_RENEWAL_CAR);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_renewal;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        // The extras are read from the host activity's intent, so every fragment in that activity
        // sees the same type, addr and qian.
        type = getBaseActivity().getIntent().getStringExtra("type");
        addr = getBaseActivity().getIntent().getStringExtra("addr");
        // Falls back to 0.01 when the extra is absent.
        money = getBaseActivity().getIntent().getDoubleExtra("money", 0.01);
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        Log.e("type", type);
        cb1 = getMainView().findViewById(R.id.rb1);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        btn_upload.setEnabled(true);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_1 = getMainView().findViewById(R.id.agreement_btn1);
        String s = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情：";
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s);
        tv_1.setText(textViewFormatUtils.format());
        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public void close() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //签约图片
            case R.id.agreement_view:
                // The picture flow reports back through handlerSignature, where msg.what 1 carries
                // the bitmap.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                // Disabled at once to block repeated submits; the validation failures below and a
                // missing request re-enable it.
                btn_upload.setEnabled(false);
                if (cb1.isChecked()) {
                    if (image != null) {
                        // The request only exists once MyEvent has received it. Until then a tap
                        // just re-enables the button, with no message.
                        if (mCarManagerRenewalRequest == null) {
                            btn_upload.setEnabled(true);
                        } else if (type.equals("2")) {
                            if (mCarManagerRenewalRequest != null) {
                                mCarManagerRenewalRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODEL_RENEWAL", mCarManagerRenewalRequest,
                                        null);
                                showDialog();
                            }
                        } else if (type.equals("b")) {
                            // The signature is stored on the request and persisted before the
                            // resubmission. The receive district code is taken from the addr
                            // extra.
                            mCarManagerRenewalRequest.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MODEL_RENEWAL", mCarManagerRenewalRequest,
                                    null);
                            OrderRenewalResidenceNeTask orderRenewalResidenceNeTask = new OrderRenewalResidenceNeTask
                                    (getContext());
                            orderRenewalResidenceNeTask.setCarManagerRenewalRequest(mCarManagerRenewalRequest);
                            orderRenewalResidenceNeTask.setReceiveDistCode(addr);
                            orderRenewalResidenceNeTask.execute();
                        }
                    } else {
                        btn_upload.setEnabled(true);
                        Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    btn_upload.setEnabled(true);
                    initDialog();
                }
                break;
        }
    }

    /**
     * 预约订单 个车（订单号获取）
     *
     * @param respons
     */
    @Subscribe(tags = {@Tag("BUS_KEY_RENEWAL_SUCSESS")})
    public void registerSuccess(Renewal respons) {
        // Handles the reply to RenewalNeTask. The order number is stored on the saved request, so
        // later steps reading KEY_SAVE_MODEL_RENEWAL see it.
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo);
        if (mCarManagerRenewalRequest != null) {
            mCarManagerRenewalRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEL_RENEWAL", mCarManagerRenewalRequest, null);
        }

        // The business activity stack is closed before PayActivity starts, so going back from
        // payment does not return to this flow.
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }

    //    订单详情提交（车）
    @Subscribe(tags = {
            @Tag("ReorderUpData_success")
    })
    public void modifySuccess(OrderRenewalResidence respons) {
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                // A non-null isAllCome sends the refresh to the all-orders list; otherwise
                // KEY_GET_REFURBISH is posted. The "成功咯" payload is the same in both cases.
                String isAllCome = mCarManagerRenewalRequest.getIsAllCome();
                if (isAllCome == null) {
                    RxBus.get().post("KEY_GET_REFURBISH", payload);
                } else {
                    RxBus.get().post("KEY_ALL_ORDER_REFURBISH", payload);
                }
                getBaseActivity().closeBusActivityStack();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * Shown when upload is tapped without the agreement box checked. Both the cancel icon and the
     * confirm button only dismiss it, and setCancelable(false) stops the back key from closing it.
     */
    private void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle;//取消
        Button button;//确认
        img_cancle = view.findViewById(R.id.dialog_cancle);
        button = view.findViewById(R.id.dialog_comfirm);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view)
                .create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With bottom gravity, y lifts the dialog 200 pixels above the bottom edge.
        lp.y = 200;
        window.setAttributes(lp);
        img_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlerDialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlerDialog.dismiss();
            }
        });
        mAlerDialog.show();
    }

    /**
     * Offers the photo options for the "2" flow. Both buttons call applyOrder with a different
     * isVisaView value ("1" or "0") and dismiss. The message text instead opens ShowFaceActivity
     * and leaves the dialog open.
     */
    private void showDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.face_show_dilog, null, false);
        final TextView textView;
        Button button;//自行拍照
        Button button1;//拍照回执
        textView = view.findViewById(R.id.base_dialog_msgshow);
        button = view.findViewById(R.id.face_dialog_done);
        button1 = view.findViewById(R.id.face_dialog_cancle);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view)
                .create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.y = 200;
        window.setAttributes(lp);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled after the first tap so ShowFaceActivity is started only once from this
                // dialog.
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("addr", addr);
                intent.putExtra("qian", qian);
                startActivity(intent);

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before submitting so a second tap cannot start another RenewalNeTask
                // while the dialog closes.
                button.setEnabled(false);
                applyOrder("1");
                mAlerDialog.dismiss();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button1.setEnabled(false);
                applyOrder("0");
                mAlerDialog.dismiss();
            }
        });
        mAlerDialog.show();
    }

    /**
     * Persists the chosen isVisaView with the request before sending it, so the stored model
     * matches what was submitted. The reply arrives on BUS_KEY_RENEWAL_SUCSESS.
     */
    private void applyOrder(String isVisaView) {
        mCarManagerRenewalRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_RENEWAL", mCarManagerRenewalRequest, null);
        RenewalNeTask task = new RenewalNeTask(getContext(), 1);
        task.setCarManagerRenewalRequest(mCarManagerRenewalRequest);
        task.setReceiveAdrs(addr);
        task.execute();
    }

    //签名照
    Handler handlerSignature = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled. The bitmap replaces any earlier signature, and the
            // placeholder texts are hidden.
            switch (msg.what) {
                case 1:
                    image = (Bitmap) msg.obj;
                    img_sign.setImageBitmap(image);
                    tv_msg.setVisibility(View.GONE);
                    tv_megg.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated. Without it, MyEvent would keep
        // receiving the stored request after the views are gone.
        RxBus.get().unregister(myEvent);
    }
}
