/*
 * Collects a signature and agreement consent for a car licence change request, then either submits
 * it as a new order (type "5") or sends it as a modification (type "e"). onActivityCreated
 * registers MyEvent on RxBus and passes BUS_KEY_RENEWALLICEC_CAR to MyApplication.getModel;
 * MyEvent, which subscribes to that tag, keeps the request and in edit mode fetches the stored
 * signature for getSignImage. A drawn signature reaches the fragment through handlerSignature, and
 * the upload button saves the request back under "KEY_SAVE_MODEL_RENEWALLICENSE" before a net task
 * runs. Results arrive on RxBus tags: a new order leads to PayActivity, and a modification leads
 * to a dialog that posts a refresh event and closes the business activity stack.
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
import com.ems.teamsun.tc.xinjiang.model.CarManagerChangeCarliceselRequest;
import com.ems.teamsun.tc.xinjiang.model.ChangeCarlicesel;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.net.ChangeCarliceselNetTask;
import com.ems.teamsun.tc.xinjiang.net.ChangecarlicenseModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

public class SignChangeLicnseFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Shared by the getModel call in onActivityCreated and the MyEvent subscriber, so the two must
     * keep the same value.
     */
    public static final String BUS_KEY_RENEWALLICEC_CAR = "String BUS_KEY_renSSSewCal_CAR";

    private CheckBox cb1;
    private TextView tv_megg;
    private CardView cardView;
    /**
     * The current signature bitmap, where null means nothing is signed yet. It is filled by
     * handlerSignature or by getSignImage, and uploading requires it to be non-null.
     */
    private Bitmap image;
    private ImageView img_sign;
    private TextView tv_msg;
    private TextView tv_1;
    private Button btn_upload;
    //业务对象
    private CarManagerChangeCarliceselRequest mCarManagerChangeCarliceselRequest;
    /**
     * Set only in registerSuccess from the server response, then copied into the request and the
     * PayActivity intent.
     */
    private String orderNo;
    /**
     * Read from the launching intent. "5" submits a new order and "e" edits an existing one.
     * onClick and MyEvent call equals on it, so the intent must carry this extra.
     */
    private String type;
    /**
     * Not read here, only forwarded to ShowFaceActivity and PayActivity.
     */
    private String qian;
    private String userName;
    private String addr;
    /**
     * Falls back to 0.01 when the intent has no "money" extra.
     */
    private double money;

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_change_licnse;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void close() {

    }

    //获取
    MyEvent myEvent;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering before the getModel call means MyEvent is already listening on
        // BUS_KEY_RENEWALLICEC_CAR when that call is made.
        myEvent = new MyEvent();
        RxBus.get().register(myEvent);
        MyApplication.getModel("KEY_SAVE_MODEL_RENEWALLICENSE", BUS_KEY_RENEWALLICEC_CAR);
    }

    @Override
    public void init() {
        type = getBaseActivity().getIntent().getStringExtra("type");
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        money = getBaseActivity().getIntent().getDoubleExtra("money", 0.01);
        Log.e("type",type);

        //找控件
        cb1 = getMainView().findViewById(R.id.rb1);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        // Starts enabled. onClick disables it on each tap and turns it back on only on the retry
        // branches.
        btn_upload.setEnabled(true);


        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_1 = getMainView().findViewById(R.id.agreement_btn1);

        // TextViewFormatUtils builds the styled agreement line shown in tv_1 from this plain text.
        String textStr = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情：";
        TextViewFormatUtils tvfu = new TextViewFormatUtils(getContext(), textStr);
        tv_1.setText(tvfu.format());

        //加监听

        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);

    }

    /**
     * Receives the result of TakePictrueCommon.takePictrues. Only what == 1 is handled, with the
     * bitmap in obj, and any other message is ignored. Hiding tv_msg and tv_megg removes the
     * prompt once a signature is shown.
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
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreement_view:
                // Tapping the agreement card starts signature capture, and the bitmap comes back
                // through handlerSignature with what == 1.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                // Disabled before any check so repeated taps cannot submit twice. The "not
                // checked", "no signature" and "no request" branches turn it back on so the user
                // can retry.
                btn_upload.setEnabled(false);
                if (cb1.isChecked()) {
                    if (image != null) {
                        // No request has arrived from MyEvent yet, so the button is simply
                        // re-enabled with no message and nothing is saved.
                        if (mCarManagerChangeCarliceselRequest == null) {
                            btn_upload.setEnabled(true);
                        } else if (type.equals("5")) {
                            if (mCarManagerChangeCarliceselRequest != null) {
                                mCarManagerChangeCarliceselRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODEL_RENEWALLICENSE", mCarManagerChangeCarliceselRequest, null);
                                showDialog();
                            }
                        } else if (type.equals("e")) {
                            mCarManagerChangeCarliceselRequest.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MODEL_RENEWALLICENSE", mCarManagerChangeCarliceselRequest, null);
                            ChangecarlicenseModifyNetTask task = new ChangecarlicenseModifyNetTask(getActivity());
                            task.setCarManagerChangeCarliceselRequest(mCarManagerChangeCarliceselRequest);
                            task.execute();
                        }
                    } else {
                        btn_upload.setEnabled(true);
                        Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    btn_upload.setEnabled(true);
                    // Without consent the agreement dialog opens. Both of its controls only
                    // dismiss it, so the user must tick the box themselves.
                    initDialog();
                }

                break;

        }
    }

    //同意协议dialog
    private void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);

        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .create();
        // Shown near the bottom of the screen. With BOTTOM gravity, lp.y = 200 raises the window
        // 200 pixels from the bottom edge.
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.y = 200;
        window.setAttributes(lp);
        img_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlerDialog.dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlerDialog.dismiss();
            }
        });
        mAlerDialog.show();
    }

    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(final QueryImageModel model) {
        // The image URL arrives encoded and is decoded before download with the single-argument
        // URLDecoder.decode.
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());

        // The download runs on a new thread so the network call stays off the UI thread. Only the
        // UI updates go back through runOnUiThread.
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

    private void showDialog() {
        // The dialog has three controls. The message text opens ShowFaceActivity and leaves the
        // dialog open. Done submits with isVisaView "1" and cancel submits with "0", and both then
        // dismiss the dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.face_show_dilog,null,false);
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
                // Disabled after the first tap so ShowFaceActivity is not started more than once
                // from this dialog.
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type","5");
                intent.putExtra("qian", qian);
                startActivity(intent);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each submit control disables itself before applyOrder so a second tap cannot
                // send the order twice.
                button.setEnabled(false);
                applyOrder("1");
                mAlerDialog.dismiss();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button1.setEnabled(false);
                applyOrder("0");
                mAlerDialog.dismiss();
            }
        });
        mAlerDialog.show();
    }

    private void applyOrder(String isVisaView){
        // The face-view choice is written into the request and saved before the task copies it, so
        // the stored model matches what is sent.
        mCarManagerChangeCarliceselRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_RENEWALLICENSE", mCarManagerChangeCarliceselRequest, null);
        // ChangeCarliceselNetTask is built with code 1. Success is expected on the
        // "BUS_KEY_REnPLACE_lice_SUCSESS" tag handled by registerSuccess.
        ChangeCarliceselNetTask task = new ChangeCarliceselNetTask(getContext(), 1);
        task.setCarManagerChangeCarliceselRequest(mCarManagerChangeCarliceselRequest);
        task.execute();
    }

    //请求成功后跳转
    @Subscribe(tags = {@Tag("BUS_KEY_REnPLACE_lice_SUCSESS")})
    public void registerSuccess(ChangeCarlicesel respons) {
        // The order number is read from response.data. It is also written into the saved request,
        // so later reads of "KEY_SAVE_MODEL_RENEWALLICENSE" carry it.
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo);
        if (mCarManagerChangeCarliceselRequest != null) {
            mCarManagerChangeCarliceselRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEL_RENEWALLICENSE", mCarManagerChangeCarliceselRequest, null);
        }
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "5");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        // The business activity stack is closed before PayActivity starts, so going back from
        // payment does not return to this form.
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }

    //修改完成之后跳转
    @Subscribe(tags = {@Tag("ChangecarlicenseModifyNetTask_ModifySuccess")})
    public void modifySuccess(OnlySuccessModle respons) {
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isAllCome picks which list is told to refresh. null posts "KEY_GET_REFURBISH"
                // and any other value posts "KEY_ALL_ORDER_REFURBISH". Both posts come before the
                // stack is closed.
                String isAllCome = mCarManagerChangeCarliceselRequest.getIsAllCome();

                if (isAllCome == null) {
                    RxBus.get().post("KEY_GET_REFURBISH", "成功咯");
                } else {
                    RxBus.get().post("KEY_ALL_ORDER_REFURBISH", "成功咯");
                }
                getBaseActivity().closeBusActivityStack();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so MyEvent stops receiving models
        // once the view is gone.
        RxBus.get().unregister(myEvent);
    }

    //内部类
    public class MyEvent {
        /**
         * Kept as a separate object so that only this subscriber is registered and unregistered in
         * the fragment's own lifecycle calls.
         */
        @Subscribe(tags = {@Tag(BUS_KEY_RENEWALLICEC_CAR)})
        public void getModelUser(CarManagerChangeCarliceselRequest carManagerChangeCarliceselRequest) {
            // A null model leaves mCarManagerChangeCarliceselRequest unchanged and shows a toast,
            // so onClick keeps taking the no-request branch.
            if (carManagerChangeCarliceselRequest != null) {
                mCarManagerChangeCarliceselRequest=carManagerChangeCarliceselRequest;

                // In edit mode the agreement is pre-checked and the stored signature is fetched by
                // its file number. The result comes back to getSignImage.
                if (type.equals("e")) {
                    // The checkbox is ticked in code, which satisfies the consent check in onClick
                    // without user input.
                    cb1.setChecked(true);
                    String signImg =  mCarManagerChangeCarliceselRequest.getSignImg();
                    QueryImageNetTask qint = new QueryImageNetTask(SignChangeLicnseFragment.this.getContext(), 10);
                    qint.setFileNo(signImg);
                    qint.execute();
                }

            } else {
                Toast.makeText(getContext(), "carManagerChangeCarliceselRequest=null", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
