/*
 * Screen where the user ticks consent, draws a signature and submits a driver-safety request.
 * onActivityCreated registers MyEvent on RxBus and calls MyApplication.getModel, so the saved
 * request can come back under BUS_KEY_SIGN_SAFE. For type "p", MyEvent also ticks consent and asks
 * for the stored signature, which getSignImage downloads. Tapping the agreement card starts
 * signing through TakePictrueCommon, and handlerSignature receives the bitmap. On upload, type
 * "16" saves the request and opens a dialog whose buttons create the order, and registerSuccess
 * then opens payment; type "p" sends a modify task whose success is handled in modifySuccess.
 */
package com.ems.teamsun.tc.xinjiang.fragment;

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
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverSafeRequest;
import com.ems.teamsun.tc.xinjiang.net.DriverSafeCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverSafeModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

public class SignDriverSafeFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String BUS_KEY_SIGN_SAFE = "BUS_KEY_SIGN_SAFRT";
    /**
     * Current signature bitmap, either drawn by the user through handlerSignature or downloaded in
     * getSignImage; null means no signature yet, and upload then only shows a toast.
     */
    private Bitmap image;
    private CheckBox cb1, cb2;
    private Button btn_upload;
    private TextView tv_msg, tv_1, tv_megg;
    private ImageView img_sign;
    private CardView cardView;
    MyEvent myEvent;
    private String addr;
    private String qian;
    private String orderNo;
    private String type;
    /**
     * Request delivered by MyEvent and kept until the view is destroyed; while it is null, tapping
     * upload just re-enables the button and nothing is sent.
     */
    private CarManagerDriverSafeRequest mCarManagerDriverSafeRequest;
    private double money;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_driver_safe;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        // The "type" extra selects the upload flow: "16" creates a new order, "p" modifies an
        // existing one; any other value makes upload do nothing beyond disabling the button.
        type = getBaseActivity().getIntent().getStringExtra("type");
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        // Falls back to 0.01 when the launching intent has no "money" extra.
        money = getBaseActivity().getIntent().getDoubleExtra("money", 0.01);
        Log.e("+type+", type);
        cb1 = getMainView().findViewById(R.id.rb1);
        cb2 = getMainView().findViewById(R.id.rb2);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        btn_upload.setEnabled(true);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_1 = getMainView().findViewById(R.id.agreement_btn1);
        String s = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情:";
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s);
        tv_1.setText(textViewFormatUtils.format());
        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // The single-argument URLDecoder.decode uses the platform default charset.
        String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The download runs on a plain background thread because Android does not allow network
        // access on the main thread; views are only touched back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = UrlGetBitmapUtils.returnBitMap(signImgUrl);
                // If the fragment was detached during the download, the bitmap is neither kept nor
                // shown.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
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
            }
        }).start();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myEvent = new MyEvent();
        // MyEvent is registered before getModel is called, so that it is already listening when
        // the saved request is posted back under the tag; the same key is used by every saveModel
        // call in this class.
        RxBus.get().register(myEvent);
        MyApplication.getModel("KEY_SAVE_MODEL_SAFE", BUS_KEY_SIGN_SAFE);
    }

    @Override
    public void close() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_view:
                // The signing screen gets handlerSignature and reports the finished bitmap to it
                // as a message with what equal to 1.
                TakePictrueCommon.takePictrues(getActivity(),handlerSignature);
                break;
            case R.id.btn_upload:
                // Disabled at once to block repeat submissions. It is re-enabled only when there
                // is no signature or saved request, or consent is unticked.
                btn_upload.setEnabled(false);
                if (cb1.isChecked()) {
                    if(image!=null){
                        if (mCarManagerDriverSafeRequest == null) {
                            btn_upload.setEnabled(true);
                        } else if (type.equals("16")) {
                            if (mCarManagerDriverSafeRequest != null) {
                                mCarManagerDriverSafeRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODEL_SAFE", mCarManagerDriverSafeRequest, null);
                                showDialog();
                            }
                        } else if (type.equals("p")) {
                            // Reached only once MyEvent has delivered the request.
                            mCarManagerDriverSafeRequest.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MODEL_SAFE", mCarManagerDriverSafeRequest, null);
                            DriverSafeModifyNetTask task = new DriverSafeModifyNetTask(getContext());
                            task.setCarManagerDriverSafeRequest(mCarManagerDriverSafeRequest);
                            // The button stays disabled after this call; the modify task reports
                            // success on the "DriverSafeModifyNetTask_ModifySuccess" tag, which
                            // modifySuccess listens for.
                            task.execute();
                        }
                    }else {
                        btn_upload.setEnabled(true);
                        Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without consent ticked, the agreement dialog is shown and nothing is saved
                    // or sent.
                    initDialog();
                    btn_upload.setEnabled(true);

                }
                break;
            default:
                break;
        }
    }
    @Subscribe(tags = {@Tag("DriverSafeModifyNetTask_ModifySuccess")})
    public void modifySuccess(OnlySuccessModle respons) {
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                String isAllCome = mCarManagerDriverSafeRequest.getIsAllCome();
                // The refresh tag depends on the request: a null isAllCome posts
                // KEY_GET_REFURBISH, and any non-null value, even an empty string, posts
                // KEY_ALL_ORDER_REFURBISH.
                if (isAllCome == null) {
                    RxBus.get().post("KEY_GET_REFURBISH", payload);
                } else {
                    RxBus.get().post("KEY_ALL_ORDER_REFURBISH", payload);
                }
                getBaseActivity().closeBusActivityStack();
            }
        });
    }
    @Subscribe(tags = {@Tag("DriverSafeCreateNetTask_Success")})
    public void registerSuccess(DriverAllModel respons) {
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo);
        // The order number is written into the request and saved again, so the stored model
        // carries it; when no request was delivered, only the payment screen gets it.
        if (mCarManagerDriverSafeRequest != null) {
            mCarManagerDriverSafeRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEL_SAFE", mCarManagerDriverSafeRequest, null);
        }
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "16");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        // The business screens are closed and then PayActivity is started with type "16", the new
        // orderNo and qian.
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }
    // Receives the signature bitmap from the signing screen
    Handler handlerSignature = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 1 is handled; other messages are ignored.
                case 1:
                    // msg.obj must be a Bitmap, or the cast throws. A drawn signature replaces any
                    // downloaded one, and getSignImage does not overwrite it afterwards.
                    image = (Bitmap) msg.obj;
                    img_sign.setImageBitmap(image);
                    tv_msg.setVisibility(View.GONE);
                    tv_megg.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    private void initDialog() {
        // Not cancelable, so the dialog closes only through its cancel icon or confirm button, and
        // both of them only dismiss it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false).setView(view).create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With gravity BOTTOM, lp.y moves the window 200 pixels up from the bottom edge.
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

    private void showDialog() {
        // Submission dialog with three controls: the message text opens ShowFaceActivity, the done
        // button creates the order with isVisaView "1", and the cancel button creates it with "0".
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.face_show_dilog, null, false);
        final TextView textView = view.findViewById(R.id.base_dialog_msgshow);
        final Button button = view.findViewById(R.id.face_dialog_done);
        final Button button1 = view.findViewById(R.id.face_dialog_cancle);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false).setView(view).create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.y = 200;
        window.setAttributes(lp);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is disabled after the first tap, so the face screen starts at most
                // once; the dialog stays open behind it.
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type", "16");
                intent.putExtra("qian", qian);

                startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each button is disabled before applyOrder, so a quick second tap cannot send a
                // second create task.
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
     * isVisaView is stored and the model saved before the create task runs.
     * mCarManagerDriverSafeRequest must be non-null here.
     */
    private void applyOrder(String isVisaView) {
        mCarManagerDriverSafeRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_SAFE", mCarManagerDriverSafeRequest, null);
        // The create task reports success on the "DriverSafeCreateNetTask_Success" tag, which
        // registerSuccess handles.
        DriverSafeCreateNetTask task = new DriverSafeCreateNetTask(getContext(), 1);
        task.setCarManagerDriverSafeRequest(mCarManagerDriverSafeRequest);
        task.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onActivityCreated, so a recreated view does not
        // leave an old MyEvent subscribed.
        RxBus.get().unregister(myEvent);
    }

    /**
     * Separate subscriber object that receives the saved request; it is registered and
     * unregistered on its own, apart from the fragment.
     */
    public class MyEvent {
        @Subscribe(tags = {@Tag(BUS_KEY_SIGN_SAFE)})
        public void getModelUser(CarManagerDriverSafeRequest carManagerDriverSafeRequest) {
            // A null request is ignored, which keeps whatever request was stored before.
            if (carManagerDriverSafeRequest != null) {
                mCarManagerDriverSafeRequest = carManagerDriverSafeRequest;
                // For "p", consent is pre-ticked and the previously stored signature is loaded by
                // its file number. The result arrives in getSignImage.
                if (type.equals("p")) {
                    // The consent box is ticked in code, and because onCheckedChanged is empty,
                    // nothing else reacts to the change.
                    cb1.setChecked(true);
                    String signImg = mCarManagerDriverSafeRequest.getSignImgNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(signImg);
                    task1.execute();
                }
            }
        }
    }
}
