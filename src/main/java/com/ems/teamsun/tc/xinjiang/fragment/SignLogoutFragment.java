/*
 * Collects three agreement confirmations and a signature for a licence cancellation, then either
 * creates a new order or modifies an existing one. init reads the mode from the intent: "17" leads
 * to order creation and "q" leads to modification. onActivityCreated registers MyEvent, which
 * receives the saved CarManagerlicenseLogout through RxBus on BUS_KEY_CAR_LOGOUT. The shared image
 * field is filled from the signature screen via handlerSignature or, in "q" mode, by downloading
 * the stored signature. The upload button attaches image to the model, saves it under
 * KEY_SAVE_MADEL_LOGOUT and starts a create or modify net task; the RxBus replies then open
 * payment or close the business activity stack.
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
import com.ems.teamsun.tc.xinjiang.model.CancellationCreateModle;
import com.ems.teamsun.tc.xinjiang.model.CancellationModifyModle;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerlicenseLogout;
import com.ems.teamsun.tc.xinjiang.net.CancellationCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.CancellationModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

/**
 * The checkbox listener method has an empty body, so the boxes are only read when the upload
 * button is pressed.
 */
public class SignLogoutFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    MyEvent myEvent;
    private CheckBox cb1, cb2, cb3;//记录checkbox选中的状态
    private CardView cardView;//签名
    private TextView tv_1, tv_2, tv_3;//协议
    private Button btn_upload;
    /**
     * Stays null until a signature is drawn or downloaded, and upload refuses to go on while it is
     * null.
     */
    private Bitmap image;//签名的bitmap
    private ImageView img_sign;//显示签名
    /**
     * Set only by MyEvent.getModelUser; while it is null, pressing upload just re-enables the
     * button.
     */
    private CarManagerlicenseLogout mCarManagerlicenseLogout;
    /**
     * Intent extra compared with "17" and "q" to choose between the create and modify flows.
     */
    private String type;
    private String orderNo;
    /**
     * Intent extra passed on unchanged to PayActivity and ShowFaceActivity.
     */
    private String qian;
    private TextView tv_msg;
    private TextView tv_megg;
    private double money;
    /**
     * Built with the no-argument constructor while the fragment is created, so it runs on that
     * thread's looper, where the view updates below are made. Code 1 carries the drawn signature
     * Bitmap in obj, and other codes are ignored.
     */
    Handler handlerSignature = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://签名
                    image = (Bitmap) msg.obj;
                    //显示
                    img_sign.setImageBitmap(image);
                    // Both hint texts are hidden once a signature is shown.
                    tv_msg.setVisibility(View.GONE);
                    tv_megg.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Bus tag passed to MyApplication.getModel together with the storage key, and matched by
     * MyEvent.getModelUser.
     */
    public static final String BUS_KEY_CAR_LOGOUT = "String bus_key_car_logout";

    /**
     * 加载已上传的签名图片
     */
    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // The image URL in the model is encoded, so it is decoded with the platform default
        // charset before the download.
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The download runs off the main thread. image and the views are set back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Blocking network call; it is allowed here because this is the worker thread.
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
        // A separate MyEvent object is registered so that getModelUser receives the model.
        // onDestroyView unregisters it.
        myEvent = new MyEvent();
        RxBus.get().register(myEvent);
        // Passes the storage key and the tag that MyEvent listens on.
        MyApplication.getModel("KEY_SAVE_MADEL_LOGOUT", BUS_KEY_CAR_LOGOUT);
    }

    /**
     * Holds the subscriber for the saved model. Its registration follows the fragment's
     * activity-created and destroy-view callbacks.
     */
    public class MyEvent {

        @Subscribe(tags = {@Tag(BUS_KEY_CAR_LOGOUT)})
        public void getModelUser(CarManagerlicenseLogout model) {
            // A null model leaves mCarManagerlicenseLogout unchanged.
            if (model != null) {
                mCarManagerlicenseLogout = model;
                // In "q" mode all three boxes are pre-checked and the stored signature is fetched
                // by its image number. Argument 10 matches the "10" suffix of the tag that
                // getSignImage subscribes to.
                if (type.equals("q")) {
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    cb3.setChecked(true);
                    String signImg = mCarManagerlicenseLogout.getSignImgNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(signImg);
                    task1.execute();
                }
            }
        }
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_logout;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        type = getBaseActivity().getIntent().getStringExtra("type");
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        // money falls back to 0.01 when the extra is missing.
        money = getBaseActivity().getIntent().getDoubleExtra("money", 0.01);
        cb1 = getMainView().findViewById(R.id.rb1);
        cb2 = getMainView().findViewById(R.id.rb2);
        cb3 = getMainView().findViewById(R.id.rb3);

        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        btn_upload.setEnabled(true);

        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);

        tv_1 = getMainView().findViewById(R.id.tv_1);
        tv_3 = getMainView().findViewById(R.id.tv_3);

        /*注销的协议书的富文本*/
        String s1 = "我已阅读申告的义务和内容，并承诺本人不具有所列的不准申请的情形  详情:";
        // Each agreement line gets its styled text from TextViewFormatUtils, built from the plain
        // sentence above it.
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s1);
        tv_1.setText(textViewFormatUtils.format());

        String s3 = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务 详情:";
        TextViewFormatUtils textViewFormatUtils1 = new TextViewFormatUtils(getContext(), s3);
        tv_3.setText(textViewFormatUtils1.format());


        // The signature card and the upload button share onClick.
        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);

    }

    @Override
    public void close() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_view://签名界面
                // The drawn signature comes back through handlerSignature.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                // The button is disabled at once to block repeat submissions. Each failed check
                // below re-enables it.
                btn_upload.setEnabled(false);
                if (cb1.isChecked() && cb2.isChecked() && cb3.isChecked()) {
                    if (image != null) {

                        // With no model loaded yet, the button is re-enabled without any message.
                        if (mCarManagerlicenseLogout == null) {
                            btn_upload.setEnabled(true);
                        } else if (type.equals("17")) {
                            if (mCarManagerlicenseLogout != null) {
                                //添加签名
                                mCarManagerlicenseLogout.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MADEL_LOGOUT", mCarManagerlicenseLogout, null);
                                showDialog();
                            }
                        } else if (type.equals("q")) {
                            mCarManagerlicenseLogout.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MADEL_LOGOUT", mCarManagerlicenseLogout, null);
                            CancellationModifyNetTask task = new CancellationModifyNetTask(getActivity());
                            task.setCarManagerlicenseLogout(mCarManagerlicenseLogout);
                            task.execute();
                        }
                    } else {
                        btn_upload.setEnabled(true);
                        Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    btn_upload.setEnabled(true);
                    // If any box is unchecked, the agreement dialog is shown instead.
                    initDialog();

                }
                break;
        }
    }


    /**
     * On successful creation, the returned order number is stored in the saved model when one is
     * loaded. The business activity stack is then closed and PayActivity is started with type
     * "17", the order number and qian.
     */
    @Subscribe(tags = {@Tag("wangluoqingqiuchenggong")})
    public void registerSuccess(CancellationCreateModle respons) {
        orderNo = respons.getResponse().getData().getOrderNo();
        if (mCarManagerlicenseLogout != null) {
            mCarManagerlicenseLogout.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MADEL_LOGOUT", mCarManagerlicenseLogout, null);
        }
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "17");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }

    /**
     * Bus tag for a successful modification reply.
     */
    private static final String KEY_BUS_MODIFY_SUCCESS = "bus_key_modify_secsee";

    /**
     * Shows a confirmation dialog. Its button posts a refresh event, using KEY_GET_REFURBISH when
     * getIsAllCome is null and KEY_ALL_ORDER_REFURBISH otherwise, and then closes the business
     * activity stack.
     */
    @Subscribe(tags = {@Tag(KEY_BUS_MODIFY_SUCCESS)})
    public void modifySuccess(CancellationModifyModle respons) {
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                String isAllCome = mCarManagerlicenseLogout.getIsAllCome();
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
     * 协议dialog
     */
    private void initDialog() {
        // Agreement reminder: both the close icon and the confirm button only dismiss it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        final ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .create();

        // Places the dialog at the bottom centre, raised 200 pixels from the bottom edge by lp.y.
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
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

    /**
     * 面签与否dialog
     */
    private void showDialog() {
        // Dialog that asks for the visa choice before the order is created. It cannot be
        // cancelled, so one of its buttons must be used.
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
        // Tapping the message opens ShowFaceActivity with type "17" and qian. The dialog stays
        // open, and the text is disabled so the tap works only once.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type", "17");
                intent.putExtra("qian", qian);
                startActivity(intent);
            }
        });
        // Confirm creates the order with isVisaView "1" and cancel with "0". Each button disables
        // itself before submitting.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Records the visa choice on the model and saves it before the create task reads it, so the
     * stored copy and the request match.
     */
    private void applyOrder(String isVisaView) {
        mCarManagerlicenseLogout.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MADEL_LOGOUT", mCarManagerlicenseLogout, null);
        CancellationCreateNetTask task = new CancellationCreateNetTask(getContext(), 1);
        task.setCarManagerlicenseLogout(mCarManagerlicenseLogout);
        task.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only myEvent, matching the registration in onActivityCreated.
        RxBus.get().unregister(myEvent);

    }
}
