/*
 * Shows the agreement-signing step of a loss request: the user ticks three consent boxes and draws
 * a signature, then the saved CarManagerLossRequest is either submitted as a new order or sent as
 * a modification. onActivityCreated registers MyEvent and asks MyApplication for the saved model,
 * which MyEvent takes from RxBus on BUS_KEY_LOSS_CAR. The intent extra type picks the path: "6"
 * leads to a face-view choice dialog and order creation, "f" to a modify task and a fetch of the
 * stored signature. Each step saves the request again under KEY_SAVE_MODEL_LOSTLICENSE, and bus
 * results for creation, modification and image query drive payment, refresh notices and the
 * signature preview.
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
import com.ems.teamsun.tc.xinjiang.model.CarManagerLossRequest;
import com.ems.teamsun.tc.xinjiang.model.DriverLossCreate;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.net.DriverLossCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverLossModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

public class SignLossFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckBox cb3;
    private CardView cardView;
    private ImageView img_sign;
    /**
     * Signature bitmap, either drawn through TakePictrueCommon or downloaded in getSignImage;
     * upload is refused while it is null.
     */
    private Bitmap image;
    private Button btn_upload;
    /**
     * Bus tag shared by the getModel call in onActivityCreated and the subscriber in MyEvent.
     */
    public static final String BUS_KEY_LOSS_CAR = "String BUS_KEY_LOSS_CAR";
    MyEvent myEvent;
    private String orderNo;
    private TextView tv_msg;
    private TextView tv_megg;
    /**
     * Set only by MyEvent; until it arrives, a complete upload tap just re-enables the button and
     * does nothing else.
     */
    private CarManagerLossRequest mCarManagerLossRequest;
    /**
     * Flow selector from the launching intent: "6" creates a new order, "f" modifies an existing
     * one.
     */
    private String type;
    /**
     * Passed on unchanged to PayActivity and ShowFaceActivity.
     */
    private String qian;
    private double money;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private String addr;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subscriber is registered before getModel is called with the tag it listens on;
        // onDestroyView unregisters this same instance, so a recreated view gets a fresh one.
        myEvent = new MyEvent();
        RxBus.get().register(myEvent);
        MyApplication.getModel("KEY_SAVE_MODEL_LOSTLICENSE", BUS_KEY_LOSS_CAR);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_loss;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        type = getBaseActivity().getIntent().getStringExtra("type");
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        // Defaults to 0.01 when the intent carries no money extra.
        money = getBaseActivity().getIntent().getDoubleExtra("money",0.01);
        Log.e("type", type);
        cb1 = getMainView().findViewById(R.id.rb1);
        cb2 = getMainView().findViewById(R.id.rb2);
        cb3 = getMainView().findViewById(R.id.rb3);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        // Upload starts enabled; onClick disables it while a submission is in progress and
        // re-enables it on each early exit.
        btn_upload.setEnabled(true);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_1 = getMainView().findViewById(R.id.tv_1);
        tv_3 = getMainView().findViewById(R.id.tv_3);
        String s1 = "我已阅读申告的义务和内容，并承诺本人不具有所列的不准申请的情形  详情:";
        TextViewFormatUtils textViewFormatUtils=new TextViewFormatUtils(getContext(),s1);
        tv_1.setText(textViewFormatUtils.format());
        String s3 = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务 详情:";
        TextViewFormatUtils textViewFormatUtils1=new TextViewFormatUtils(getContext(),s3);
        tv_3.setText(textViewFormatUtils1.format());
        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public void close() {
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * it is handed to TakePictrueCommon to receive the drawn signature.
     */
    Handler handlerSignature = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only message code 1 is handled; its obj must be the signature Bitmap, which
                // replaces any earlier image and hides both prompt texts.
                case 1: {
                    image = (Bitmap) msg.obj;
                    img_sign.setImageBitmap(image);
                    tv_msg.setVisibility(View.GONE);
                    tv_megg.setVisibility(View.GONE);
                }
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_view:
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                // Disabled first so a second tap cannot start a duplicate submission.
                btn_upload.setEnabled(false);
                // All three boxes must be ticked; otherwise the agreement reminder dialog is shown
                // and the button is usable again.
                if (!cb1.isChecked() || !cb2.isChecked() || !cb3.isChecked()) {
                    btn_upload.setEnabled(true);
                    initDialog();
                    return;
                }
                if (image != null) {
                    if (mCarManagerLossRequest == null) {
                        btn_upload.setEnabled(true);
                    } else if (type.equals("6")) {
                        if (mCarManagerLossRequest != null) {
                            mCarManagerLossRequest.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MODEL_LOSTLICENSE", mCarManagerLossRequest, null);
                            // The button stays disabled here; the next step is the user's choice
                            // in showDialog, which creates the order.
                            showDialog();
                        }
                    } else if (type.equals("f")) {
                        mCarManagerLossRequest.setSignAgreementImg(image);
                        MyApplication.saveModel("KEY_SAVE_MODEL_LOSTLICENSE", mCarManagerLossRequest, null);
                        //工单修改
                        DriverLossModifyNetTask task = new DriverLossModifyNetTask(getActivity());
                        task.setCarManagerLossRequest(mCarManagerLossRequest);
                        // The result is handled by modifySuccess, which listens on the
                        // DriverLossModifyNetTask_ModifySuccess tag.
                        task.execute();
                    }
                } else {
                    btn_upload.setEnabled(true);
                    Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Subscribe(tags = {@Tag("BUS_KEY_LOSS_SUCSESS")})
    public void registerSuccess(DriverLossCreate respons) {
        // The order number is written into the saved request so that the stored model matches the
        // created order.
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo);
        if (mCarManagerLossRequest != null) {
            mCarManagerLossRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEL_LOSTLICENSE", mCarManagerLossRequest, null);
        }
        //创建成功跳转支付
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "6");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        // The business activity stack is closed before payment starts, so going back from
        // PayActivity does not return to this form.
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }

    @Subscribe(tags = {@Tag("DriverLossModifyNetTask_ModifySuccess")})
    public void modifySuccess(OnlySuccessModle respons) {
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                // A null isAllCome sends the refresh notice to KEY_GET_REFURBISH; any value sends
                // it to KEY_ALL_ORDER_REFURBISH instead.
                String isAllCome = mCarManagerLossRequest.getIsAllCome();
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
     * Separate subscriber object, so the saved request can be received through its own
     * registration and unregistered in onDestroyView.
     */
    public class MyEvent {
        @Subscribe(tags = {@Tag(BUS_KEY_LOSS_CAR)})
        public void getModelUser(CarManagerLossRequest carManagerLossRequest) {
            if (carManagerLossRequest != null) {
                mCarManagerLossRequest = carManagerLossRequest;
                // In modify mode the consent was already given, so all three boxes are pre-ticked
                // and the stored signature is fetched by its file number.
                if (type.equals("f")) {
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    cb3.setChecked(true);
                    String signImg = mCarManagerLossRequest.getSignImg();
                    // getSignImage listens on the tag ending in 10, the same number given here.
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(signImg);
                    task1.execute();
                }
            }
        }
    }

    /**
     * Checkbox changes need no handling here; onClick reads the boxes' state directly.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * Reminder shown when a consent box is unticked; it cannot be cancelled by back or outside
     * taps, and both of its controls only dismiss it.
     */
    private void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view).create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With BOTTOM gravity, y is an offset in pixels up from the bottom edge, so the dialog
        // sits 200 px above the screen's bottom.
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
     * Choice dialog for type "6": tapping the message opens ShowFaceActivity and leaves the dialog
     * open, while the two buttons submit the order with isVisaView "1" or "0" and close it.
     */
    private void showDialog() {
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
                // Disabled so repeated taps do not open ShowFaceActivity more than once.
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type", "6");
                intent.putExtra("qian", qian);
                startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice button disables itself before submitting, so one dialog creates at
                // most one order per button.
                button.setEnabled(false);
                //创建申请订单
                applyOrder("1");
                mAlerDialog.dismiss();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button1.setEnabled(false);
                //创建申请订单
                applyOrder("0");
                mAlerDialog.dismiss();
            }
        });
        mAlerDialog.show();
    }

    /**
     * Stores the face-view choice, saves the request, then sends it to the create task; the
     * request must already be set, which onClick checked before showing the dialog.
     */
    private void applyOrder(String isVisaView) {
        mCarManagerLossRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_LOSTLICENSE", mCarManagerLossRequest, null);
        //正式发送申请订单
        DriverLossCreateNetTask task = new DriverLossCreateNetTask(getContext(),1);
        task.setCarManagerLossRequest(mCarManagerLossRequest);
        task.execute();
    }
    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // The image URL arrives percent-encoded, and the one-argument decode uses the platform
        // default charset.
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The download runs on a new thread because Android rejects network calls on the main
        // thread; the result is then moved back to the UI thread to touch views.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onActivityCreated; without it the old MyEvent would keep
        // receiving models and writing into a destroyed view.
        RxBus.get().unregister(myEvent);
    }
}
