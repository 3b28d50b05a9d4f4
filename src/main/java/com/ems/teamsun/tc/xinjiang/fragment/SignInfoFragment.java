/*
 * Runs the agreement-signing step of a driver-info request: the user ticks the agreement, taps the
 * card to draw a signature, then uploads. The shared request model comes over RxBus to the inner
 * MyEvent subscriber after onActivityCreated asks MyApplication for it. The signature bitmap comes
 * from the capture handler or, for type "o", from a download of the stored signature. For type
 * "15", upload saves the model and opens a choice dialog whose buttons create an order and lead on
 * to payment. For type "o", upload sends a modify request, and each network result comes back as
 * an RxBus event handled by a tagged method here.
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
import com.ems.teamsun.tc.xinjiang.model.DriverAllModel;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverInfoRequest;
import com.ems.teamsun.tc.xinjiang.net.DriverInfoCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverInfoModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

public class SignInfoFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * RxBus tag passed to MyApplication.getModel in onActivityCreated and matched by
     * MyEvent.getModelUser, which links the model request to its receiver.
     */
    public static final String BUS_KEY_SIGN_INFO = "BUS_KEY_SIGN_INFOT";
    /**
     * Signature bitmap, null until a signature is drawn or the stored one is downloaded; upload
     * refuses to go on while it is null.
     */
    private Bitmap image;
    private CardView cardView;
    private CheckBox cb1, cb2;
    private Button btn_upload;
    /**
     * Registered in onActivityCreated and unregistered in onDestroyView, so the same instance must
     * be kept between the two calls.
     */
    MyEvent myEvent;
    /**
     * Stays null until MyEvent receives the stored model; while it is null, upload only enables
     * the button again.
     */
    private CarManagerDriverInfoRequest mCarManagerDriverInfoRequest;
    // 保存订单号
    private String orderNo;
    /**
     * Both come from the launching intent: type "15" creates a new order and "o" modifies an
     * existing one, while qian is passed on unchanged to ShowFaceActivity and PayActivity.
     */
    private String type, qian;
    private ImageView img_sign;
    private String addr;
    private double money;
    private TextView tv_msg, tv_megg;
    private TextView tv_1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Given to TakePictrueCommon as the callback; message code 1 carries the drawn signature in
     * msg.obj. It replaces any earlier image, including a downloaded one, and hides both hint
     * texts, while other codes are ignored.
     */
    Handler handlerSignature = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
    public int settingViewById() {
        return R.layout.fragment_sign_info;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        type = getBaseActivity().getIntent().getStringExtra("type");
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        // When the intent has no "money" extra, the value falls back to 0.01.
        money = getBaseActivity().getIntent().getDoubleExtra("money", 0.01);
        Log.e("+type+", type);
        cb1 = getMainView().findViewById(R.id.rb1);
        cb2 = getMainView().findViewById(R.id.rb2);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        // Each tap of onClick disables this button, and only the paths that start no dialog or
        // request enable it again.
        btn_upload.setEnabled(true);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_1 = getMainView().findViewById(R.id.agreement_btn1);
        String s = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情：";
        // The agreement sentence goes through TextViewFormatUtils before it is set on the text
        // view.
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s);
        tv_1.setText(textViewFormatUtils.format());
        // Tapping the card starts signature capture; the checkbox listener does nothing, so cb1 is
        // only read when upload is tapped.
        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // Removes percent-escapes before the download; the one-argument URLDecoder.decode uses the
        // platform default charset.
        String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The download runs on a worker thread, and the view changes go back to the main thread
        // through runOnUiThread.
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
        // Registration comes before the getModel call so that MyEvent is already listening on
        // BUS_KEY_SIGN_INFO when the model is requested.
        RxBus.get().register(myEvent);
        MyApplication.getModel("KEY_SAVE_MODEl_INFO", BUS_KEY_SIGN_INFO);
    }

    @Override
    public void close() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_view:
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                // Disabled at once so that repeated taps cannot send duplicate requests while one
                // is under way.
                btn_upload.setEnabled(false);
                if (cb1.isChecked()) {
                    // The image comes from a new signature (handlerSignature) or, for type "o",
                    // from the stored one (getSignImage).
                    if (image != null) {
                        // 申报
                        if (mCarManagerDriverInfoRequest == null) {
                            // With no model there is nothing to submit, so the button is enabled
                            // again and the tap does nothing else.
                            btn_upload.setEnabled(true);
                        } else if (type.equals("15")) {
                            if (mCarManagerDriverInfoRequest != null) {
                                // The signature is put on the model and saved before the choice
                                // dialog opens; the button stays disabled, because the dialog's
                                // buttons go on to create the order.
                                mCarManagerDriverInfoRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODEl_INFO", mCarManagerDriverInfoRequest, null);
                                showDialog();
                            }
                        }
                        // 修改单
                        else if (type.equals("o")) {
                            // 签名图片
                            mCarManagerDriverInfoRequest.setSignAgreementImg(image);
                            // Saved before the modify task runs; the result arrives at
                            // modifySuccess.
                            MyApplication.saveModel("KEY_SAVE_MODEl_INFO", mCarManagerDriverInfoRequest, null);
                            DriverInfoModifyNetTask task = new DriverInfoModifyNetTask(getContext());
                            task.setCarManagerDriverInfoRequest(mCarManagerDriverInfoRequest);
                            task.execute();
                        }
                    } else {
                        btn_upload.setEnabled(true);
                        Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The agreement is not ticked, so the button is enabled again and the
                    // agreement dialog is shown.
                    btn_upload.setEnabled(true);
                    initDialog();
                }
                break;
        }
    }

    /* 修改单 成功*/
    @Subscribe(tags = {@Tag("DriverInfoModifyNetTask_ModifySuccess")})
    public void modifySuccess(OnlySuccessModle respons) {
        // The dialog's click handler posts a refresh event and then closes the business activity
        // stack, so the screens of this flow end once the modify request succeeds.
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                String isAllCome = mCarManagerDriverInfoRequest.getIsAllCome();
                // A null isAllCome picks KEY_GET_REFURBISH; any other value, even an empty string,
                // picks KEY_ALL_ORDER_REFURBISH.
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    private void initDialog() {
        // The layout is inflated with no parent, so the dialog sets the layout params of the root
        // view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);
        // The dialog cannot be cancelled, so back presses and outside taps leave it open; only the
        // close icon and the confirm button close it, and both just dismiss it.
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With BOTTOM gravity, y is an offset upward from the bottom edge, so the dialog sits 200
        // pixels above it.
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
     * Choice dialog for type "15": the message text opens the face screen, and the two buttons
     * each create the order with a different isVisaView value.
     */
    private void showDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.face_show_dilog, null, false);
        final TextView textView = view.findViewById(R.id.base_dialog_msgshow);
        final Button button = view.findViewById(R.id.face_dialog_done);
        final Button button1 = view.findViewById(R.id.face_dialog_cancle);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.y = 200;
        window.setAttributes(lp);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text view disables itself after the first tap so that the face screen opens
                // only once; the dialog itself stays open.
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type", "15");
                intent.putExtra("qian", qian);
                startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button disables itself before applyOrder so that a second tap cannot create
                // a second order; confirm sends "1" and cancel sends "0".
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
        // The model is saved with isVisaView set before the create task runs; the new order number
        // arrives at registerSuccess.
        mCarManagerDriverInfoRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEl_INFO", mCarManagerDriverInfoRequest, null);
        // 产生订单
        DriverInfoCreateNetTask task = new DriverInfoCreateNetTask(getActivity(), 1);
        task.setCarManagerDriverInfoRequest(mCarManagerDriverInfoRequest);
        task.execute();
    }

    @Subscribe(tags = {@Tag("DriverInfoCreateNetTask_Success")})
    public void registerSuccess(DriverAllModel respons) {
        // The getResponse().getData() chain is read with no null checks, so the success event must
        // carry data with an order number.
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo);
        // The order number is written into the shared model and saved again so that later steps
        // can read it.
        if (mCarManagerDriverInfoRequest != null) {
            mCarManagerDriverInfoRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEl_INFO", mCarManagerDriverInfoRequest, null);
        }
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "15");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        // The business activity stack is closed before PayActivity starts; the intent carries type
        // "15", the order number and qian.
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }

    public class MyEvent {
        @Subscribe(tags = {@Tag(BUS_KEY_SIGN_INFO)})
        public void getModelUser(CarManagerDriverInfoRequest carManagerDriverInfoRequest) {
            // A null model is ignored, which leaves the field as it was and keeps upload from
            // submitting.
            if (carManagerDriverInfoRequest != null) {
                mCarManagerDriverInfoRequest = carManagerDriverInfoRequest;
                // For an existing order, the agreement is pre-checked and the stored signature is
                // fetched with code 10, which routes the result to getSignImage.
                if (type.equals("o")) {
                    cb1.setChecked(true);
                    // 取收件签名图片
                    String  signImg = mCarManagerDriverInfoRequest.getSignImgNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(signImg);
                    task1.execute();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated, so the bus holds no subscriber of this
        // fragment after its views are destroyed.
        RxBus.get().unregister(myEvent);
    }
}
