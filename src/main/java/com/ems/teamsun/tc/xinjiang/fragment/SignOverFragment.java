/*
 * Collects a signed agreement for the overage request and then either submits it as a new order or
 * sends it as a modification. onActivityCreated registers a MyEvent on RxBus and asks
 * MyApplication for the saved request, which MyEvent stores and, for type "i", uses to pre-check
 * both boxes and query the stored signature, which getSignImage downloads. A new signature can
 * also be drawn through TakePictrueCommon, and handlerSignature receives it. The upload button
 * checks both agreement boxes, the signature and the request. Type "9" then shows a confirmation
 * dialog whose choice calls applyOrder, with success in registerSuccess opening PayActivity; type
 * "i" sends a modify task, with success in modifySuccess.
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
import com.ems.teamsun.tc.xinjiang.model.CarManagerOverageRequest;
import com.ems.teamsun.tc.xinjiang.model.DriverOverageCreate;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.net.DriverOverageCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverOverageModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;
import java.util.Date;

import takepictrue.TakePictrueCommon;

public class SignOverFragment extends BaseFragment implements View.OnClickListener, CheckBox.OnCheckedChangeListener {

    /**
     * Read from the intent, falling back to 0.01 when the launching intent has no "money" extra.
     */
    private double money;
    /**
     * Tag passed to MyApplication.getModel in onActivityCreated and listened on by
     * MyEvent.getModelUser.
     */
    public static final String BUS_KEY_OVER_CAR = "BUS_KEY_OVER_CAR";
    private CheckBox cb1, cb2;
    private CardView cardView;
    private Button btn_upload;
    private ImageView img_sign;
    /**
     * Signature bitmap, null until drawn or downloaded; upload stops while it is null.
     */
    private Bitmap image;
    /**
     * Intent extra choosing the upload path: "9" goes through the confirmation dialog and the
     * create task, "i" sends the modify task and reloads the stored signature.
     */
    private String type;
    /**
     * qian is passed on unchanged to ShowFaceActivity and PayActivity; orderNo is taken from the
     * create response.
     */
    private String orderNo, qian;
    /**
     * Filled in by MyEvent; while it is null, upload only re-enables the button.
     */
    private CarManagerOverageRequest mCarManagerOverageRequest;
    private TextView tv_1, tv_2, tv_msg, tv_megg;
    private String addr;

    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // The URL arrives encoded and is decoded before the download.
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking download runs on this worker thread, and only the view update is
                // posted to the UI thread.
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
        // MyEvent is registered before the model is requested so that it is already subscribed to
        // BUS_KEY_OVER_CAR when the model comes back; onDestroyView unregisters it.
        RxBus.get().register(myEvent);
        MyApplication.getModel("KEY_SAVE_MODEL_OVER", BUS_KEY_OVER_CAR);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_over;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        // type, qian and money all come from the hosting activity's intent.
        type = getBaseActivity().getIntent().getStringExtra("type");
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        money = getBaseActivity().getIntent().getDoubleExtra("money", 0.01);
        Log.e("type", type);
        cb1 = getMainView().findViewById(R.id.rb1);
        cb2 = getMainView().findViewById(R.id.rb2);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        btn_upload.setEnabled(true);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_1 = getMainView().findViewById(R.id.agreement_btn1);
        tv_2 = getMainView().findViewById(R.id.agreement_btn2);
        // Texts for the two agreement checkboxes, formatted by TextViewFormatUtils before they are
        // shown.
        String s1 = "我已阅读申告的义务和内容，承诺本人不具有所列的不准申请的情形，并确保今后只驾驶证件上载明的准驾车型  详情：";
        String s2 = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情：";
        final TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s1);
        tv_1.setText(textViewFormatUtils.format());
        final TextViewFormatUtils textViewFormatUtils2 = new TextViewFormatUtils(getContext(), s2);
        tv_2.setText(textViewFormatUtils2.format());
        // Card taps open signature capture and button taps start the upload checks, both handled
        // in onClick.
        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public void close() {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_view:
                // handlerSignature is handed to the capture screen and receives the drawn bitmap
                // as message code 1.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                // Disabled at once to block repeated taps; each failed check below re-enables it
                // before returning.
                btn_upload.setEnabled(false);
                // Both agreement boxes must be ticked; otherwise the agreement dialog is shown and
                // nothing is sent.
                if (cb1.isChecked() && cb2.isChecked()) {
                } else {
                    btn_upload.setEnabled(true);
                    initDialog();
                    return;
                }
                // image is set either by a fresh signature in handlerSignature or by the
                // downloaded one in getSignImage.
                if (image != null) {
                } else {
                    btn_upload.setEnabled(true);
                    Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a loaded request nothing can be sent, so the button is only made usable
                // again.
                if (mCarManagerOverageRequest == null) {
                    btn_upload.setEnabled(true);
                } else if (type.equals("9")) {
                    if (mCarManagerOverageRequest != null) {
                        mCarManagerOverageRequest.setSignAgreementImg(image);
                        MyApplication.saveModel("KEY_SAVE_MODEL_OVER", mCarManagerOverageRequest, null);
                        showDialog();

                    }
                } else if (type.equals("i")) {
                    mCarManagerOverageRequest.setSignAgreementImg(image);
                    MyApplication.saveModel("KEY_SAVE_MODEL_OVER", mCarManagerOverageRequest, null);
                    DriverOverageModifyNetTask task = new DriverOverageModifyNetTask(getContext());
                    task.setCarManagerOverageRequest(mCarManagerOverageRequest);
                    task.execute();
                }

                break;
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so handleMessage
     * runs there and touches the views directly.
     */
    Handler handlerSignature = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1 carries the bitmap in obj and replaces any downloaded signature; other
                // codes are ignored.
                case 1: {
                    image = (Bitmap) msg.obj;
                    img_sign.setImageBitmap(image);
                    tv_msg.setVisibility(View.GONE);
                    tv_megg.setVisibility(View.GONE);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Takes the order number from the create response and stores it in the saved request.
     */
    @Subscribe(tags = {@Tag("BUS_KEY_OVERAGE_SUSESS")})
    public void registerSuccess(DriverOverageCreate respons) {
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo",orderNo);
        // A missing request only skips the save; PayActivity is still opened with the order
        // number.
        if (mCarManagerOverageRequest != null) {
            mCarManagerOverageRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEL_OVER", mCarManagerOverageRequest, null);
        }
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "9");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        Date dt = new Date();
        long endTime = dt.getTime();
        Log.e("订单提交完毕：", "" +endTime);
        // The bus activity stack is closed before PayActivity is started, so only the payment
        // screen is left on top.
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);

    }

    /**
     * Shows the revise dialog, and its button sends the refresh notice and closes the bus activity
     * stack.
     */
    @Subscribe(tags = {@Tag("DriverOverageModifyNetTask_ModifySuccess")})
    public void modifySuccess(OnlySuccessModle respons) {
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";

                // A null isAllCome posts the refresh to KEY_GET_REFURBISH, and any other value
                // posts it to KEY_ALL_ORDER_REFURBISH.
                String isAllCome = mCarManagerOverageRequest.getIsAllCome();
                if (isAllCome == null) {
                    RxBus.get().post("KEY_GET_REFURBISH", payload);
                } else {
                    RxBus.get().post("KEY_ALL_ORDER_REFURBISH", payload);
                }

                getBaseActivity().closeBusActivityStack();
            }
        });
    }

    /**
     * Kept as a field so onDestroyView can unregister the same instance that onActivityCreated
     * registered.
     */
    MyEvent myEvent;

    /**
     * Inner, non-static class, so its subscriber can write the fragment's fields when the saved
     * request is posted.
     */
    public class MyEvent {
        @Subscribe(tags = {@Tag(BUS_KEY_OVER_CAR)})
        public void getModelUser(CarManagerOverageRequest carManagerOverageRequest) {
            // A null model is ignored, and mCarManagerOverageRequest keeps its old value.
            if (carManagerOverageRequest != null) {
                mCarManagerOverageRequest = carManagerOverageRequest;
                // For a modification, both boxes start ticked and the stored signature is looked
                // up by its file number.
                if (type.equals("i")) {
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    String signImg = mCarManagerOverageRequest.getSignImg();
                    // The 10 passed here matches the "QueryImageNetTask_QuerySuccess10" tag that
                    // getSignImage listens on.
                    QueryImageNetTask net1 = new QueryImageNetTask(getContext(), 10);
                    net1.setFileNo(signImg);
                    net1.execute();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(myEvent);
    }

    private void initDialog() {
        // Not cancelable, so the dialog closes only through the close image or the confirm button,
        // and both just dismiss it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view).create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With BOTTOM gravity, lp.y = 200 lifts the dialog 200 pixels above the bottom edge.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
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


    //用户确认申请，确认提交
    private void showDialog() {
        // Not cancelable, so one of the two buttons must be tapped. "Done" submits with isVisaView
        // "1" and "cancel" submits with "0". Tapping the message opens ShowFaceActivity instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.face_show_dilog, null, false);
        final TextView textView = view.findViewById(R.id.base_dialog_msgshow);
        final Button button = view.findViewById(R.id.face_dialog_done);
        final Button button1 = view.findViewById(R.id.face_dialog_cancle);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view).create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.y = 200;
        window.setAttributes(lp);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so that the message starts ShowFaceActivity only once.
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type", "9");
                intent.putExtra("qian", qian);
                startActivity(intent);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button disables itself before calling applyOrder, so a second tap cannot
                // send a second order.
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

    private void applyOrder(String isVisaView) {
        // Stores the dialog choice, saves the request, then sends the create task; its success
        // arrives in registerSuccess.
        mCarManagerOverageRequest.setIsVisaView(isVisaView);
        Date dt = new Date();
        long starTime = dt.getTime();
        // Start time, logged to pair with the finish time logged in registerSuccess.
        Log.e("订单提交：", "" +starTime);
        MyApplication.saveModel("KEY_SAVE_MODEL_OVER", mCarManagerOverageRequest, null);
        com.ems.teamsun.tc.xinjiang.net.DriverOverageCreateNetTask task = new com.ems.teamsun.tc.xinjiang.net.DriverOverageCreateNetTask(getContext(), 1);
        task.setCarManagerOverageRequest(mCarManagerOverageRequest);
        task.execute();
    }


}
