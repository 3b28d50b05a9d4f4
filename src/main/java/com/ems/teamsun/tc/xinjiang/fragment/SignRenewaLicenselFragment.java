/*
 * Runs the agreement-signing step of a license replacement order: the user ticks two consent
 * boxes, draws a signature and uploads it. On creation a MyEvent subscriber is put on the RxBus,
 * and the saved request model is asked for under BUS_KEY_RENEWALLICE_CAR, so the model arrives
 * through the bus and not as a return value. The intent extra type picks the path. With "4" the
 * signature is stored, a dialog picks isVisaView, the order is submitted, and its success tag
 * opens payment. With "d" the stored signature is reloaded, a modify request is sent, and its
 * success tag posts a refresh event. Each step writes the model back under
 * KEY_SAVE_MODEL_REPLACELICENSE.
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
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplaceCarlicenseRequest;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.ReplaceCarlicense;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplaceCarlicenseNeTask;
import com.ems.teamsun.tc.xinjiang.net.ReplacelicenseplateModifyNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

public class SignRenewaLicenselFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * type selects the "4" or "d" path, qian is only forwarded to later activities, and orderNo is
     * only assigned in registerSuccess.
     */
    private String type, qian, orderNo;
    private double money;
    private CheckBox cb1, cb2;
    private CardView cardView;
    private Button btn_upload;


    private TextView tv_msg, tv_megg;
    /**
     * Signature bitmap, set either by a drawing through handlerSignature or by the download in
     * getSignImage; upload refuses to proceed while it is null.
     */
    private Bitmap image;
    private ImageView img_sign;
    private TextView tv_2;

    public static final String BUS_KEY_RENEWALLICE_CAR = "String BUS_KEY_renSSSewal_CAR";
    /**
     * Stays null until MyEvent receives the saved model; every upload and submit path reads or
     * mutates this one instance.
     */
    private CarManagerReplaceCarlicenseRequest mCarManagerReplaceCarlicenseRequest;

    MyEvent myEvent;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myEvent = new MyEvent();
        // Registered before the model is requested, so a delivery made during getModel still finds
        // a subscriber.
        RxBus.get().register(myEvent);
        // The saved model is delivered to MyEvent through the bus tag
        MyApplication.getModel("KEY_SAVE_MODEL_REPLACELICENSE", SignRenewaLicenselFragment.BUS_KEY_RENEWALLICE_CAR);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated; without it the subscriber would keep
        // writing to this fragment's views after they are gone.
        RxBus.get().unregister(myEvent);
    }

    /**
     * Separate subscriber object, so the lifetime of the model subscription is controlled by
     * register and unregister on myEvent alone.
     */
    public class MyEvent {
        @Subscribe(tags = {@Tag(SignRenewaLicenselFragment.BUS_KEY_RENEWALLICE_CAR)})
        public void getModelUser(CarManagerReplaceCarlicenseRequest carManagerReplaceCarlicenseRequest) {
            if (carManagerReplaceCarlicenseRequest != null) {
                mCarManagerReplaceCarlicenseRequest = carManagerReplaceCarlicenseRequest;
                // For "d" the order already exists, so both consent boxes are pre-checked and the
                // stored signature is fetched by its file number.
                if (type.equals("d")) {
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    String orderNo = mCarManagerReplaceCarlicenseRequest.getOrderNo();
                    Log.e("orderNo", orderNo);
                    String signImg = mCarManagerReplaceCarlicenseRequest.getSignImg();
                    // The 10 matches the suffix of the tag getSignImage listens on.
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(signImg);
                    task1.execute();
                }
            }
        }
    }


    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_renewa_licensel;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }


    @Override
    public void init() {
        // type is dereferenced with equals in MyEvent and onClick, so the launching intent must
        // supply it.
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

        tv_2 = getMainView().findViewById(R.id.agreement_btn2);
        String s = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情：";
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s);
        tv_2.setText(textViewFormatUtils.format());

        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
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
                // Disabled first to block repeated taps; every branch that stops without sending a
                // request enables it again, while the "4" and "d" branches that send one leave it
                // disabled.
                btn_upload.setEnabled(false);
                if (cb1.isChecked() && cb2.isChecked()) {
                    if (image != null) {
                        // The model has not arrived yet, so the tap is ignored apart from
                        // re-enabling the button.
                        if (mCarManagerReplaceCarlicenseRequest == null) {
                            btn_upload.setEnabled(true);
                        } else if (type.equals("4")) {
                            if (mCarManagerReplaceCarlicenseRequest != null) {
                                mCarManagerReplaceCarlicenseRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODEL_REPLACELICENSE", mCarManagerReplaceCarlicenseRequest, null);
                                // Nothing is sent yet; the dialog's buttons decide isVisaView and
                                // trigger applyOrder.
                                showDialog();
                            }
                        } else if (type.equals("d")) {
                            mCarManagerReplaceCarlicenseRequest.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MODEL_REPLACELICENSE", mCarManagerReplaceCarlicenseRequest, null);
                            // Sends a modify request for the existing order instead of creating a
                            // new one; its success arrives on the
                            // ReplacelicenseplateModifyNetTaskk_Success tag.
                            ReplacelicenseplateModifyNetTask task = new ReplacelicenseplateModifyNetTask(getActivity());
                            task.setCarManagerReplaceCarlicenseRequest(mCarManagerReplaceCarlicenseRequest);
                            task.execute();
                        }

                    } else {
                        btn_upload.setEnabled(true);
                        Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    btn_upload.setEnabled(true);
                    // At least one consent box is unchecked, so the agreement dialog is shown
                    // instead of uploading.
                    initDialog();
                }

                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * Receives the result of TakePictrueCommon; what 1 carries the drawn Bitmap, which replaces
     * any downloaded signature, and other what values are ignored. The two hint texts are hidden
     * once a signature is shown.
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

    /**
     * The suffix 10 pairs with the request code given to QueryImageNetTask in MyEvent.
     */
    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // The single-argument decode uses the platform default charset.
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The download runs on its own thread because Android rejects network access on the main
        // thread; view updates are then posted back to the UI thread.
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

    /**
     * Shown when the consent boxes are not both checked; both the close icon and the confirm
     * button only dismiss it, leaving the user to tick the boxes.
     */
    private void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        final ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        final Button button = view.findViewById(R.id.dialog_comfirm);

        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view).create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With bottom gravity, y is an upward offset from the bottom edge in pixels, so the dialog
        // sits 200 px above the bottom of the screen.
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
     * Asks which visa-view choice to submit with; the dialog cannot be cancelled, so it closes
     * only through its two buttons.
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
        // Opens ShowFaceActivity without dismissing the dialog; the text is disabled first so
        // repeated taps start it only once.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("qian", qian);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setEnabled(false);
                // The done button submits with isVisaView "1" and the cancel button with "0"; each
                // disables itself before submitting to avoid a second order.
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
     * Only reached from showDialog, which is only shown after the model null check in onClick, so
     * the model is non-null here.
     */
    private void applyOrder(String isVisaView) {
        mCarManagerReplaceCarlicenseRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_REPLACELICENSE", mCarManagerReplaceCarlicenseRequest, null);
        // Request code 1 is passed to the submit task; its success is handled by registerSuccess
        // through the BUS_KEY_REPLACE_lice_SUCSESS tag.
        ReplaceCarlicenseNeTask replaceNetTask = new ReplaceCarlicenseNeTask(getContext(), 1);
        replaceNetTask.setCarManagerReplaceCarlicenseRequest(mCarManagerReplaceCarlicenseRequest);
        replaceNetTask.execute();
    }

    @Subscribe(tags = {@Tag("BUS_KEY_REPLACE_lice_SUCSESS")})
    public void registerSuccess(ReplaceCarlicense respons) {
        // The server-assigned order number is kept both in the field and on the saved model, so a
        // later reload carries it.
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo);
        if (mCarManagerReplaceCarlicenseRequest != null) {
            mCarManagerReplaceCarlicenseRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEL_REPLACELICENSE", mCarManagerReplaceCarlicenseRequest, null);
        }
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "4");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        // The bus activity stack is closed before PayActivity starts, so going back from payment
        // does not return to this flow.
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);

    }

    @Subscribe(tags = {@Tag("ReplacelicenseplateModifyNetTaskk_Success")})
    public void modifySuccess(OnlySuccessModle respons) {
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                // A null isAllCome posts the refresh on KEY_GET_REFURBISH, any other value on
                // KEY_ALL_ORDER_REFURBISH; the payload string is the same in both cases.
                String isAllCome = mCarManagerReplaceCarlicenseRequest.getIsAllCome();
                if (isAllCome == null) {
                    RxBus.get().post("KEY_GET_REFURBISH", payload);
                } else {
                    RxBus.get().post("KEY_ALL_ORDER_REFURBISH", payload);
                }
                // Runs only after the user taps the revise dialog, so the stack stays open until
                // the refresh event has been posted.
                getBaseActivity().closeBusActivityStack();
            }
        });

    }
}
