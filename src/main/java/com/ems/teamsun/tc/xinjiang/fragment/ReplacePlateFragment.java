/*
 * Collects an agreement signature and two checkbox confirmations for a plate-replacement request,
 * then submits the request that MyApplication saved earlier. On activity creation it registers
 * MyEvent on RxBus and asks MyApplication to republish the saved request under BUS_KEY_PLATE_CAR.
 * The "type" intent extra picks the path. For "1", submitting stores the signature, asks about a
 * face check and sends a ReplaceNetTask, and a Replace event then opens PayActivity. For "a", the
 * saved signature is downloaded and shown, submitting sends an OrderReceiveResidenceNeTask, and
 * its success event shows a dialog that posts a refresh event. The image and
 * mCarManagerReplacePlateRequest fields are shared by all these paths.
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
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplacePlateRequest;
import com.ems.teamsun.tc.xinjiang.model.OrderReceiveResidence;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.Replace;
import com.ems.teamsun.tc.xinjiang.net.OrderReceiveResidenceNeTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.net.ReplaceNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

public class ReplacePlateFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * MyApplication.getModel republishes the saved request under this tag, and
     * MyEvent.getModelUser subscribes to it, so the two strings must match exactly.
     */
    public static final String BUS_KEY_PLATE_CAR = "String BUS_KEY_PLATE_CAR";

    private CheckBox cb1;
    private CheckBox cb2;
    private CardView cardView;
    private ImageView img_sign;
    private Button btn_upload;
    private TextView tv_msg;
    private TextView tv_megg;
    private TextView tv_2;
    private String orderNo;
    /**
     * Signature bitmap, set either by the drawing pad through handlerSignature or by getSignImage
     * from the server. While it is null, submission shows a toast and sends nothing.
     */
    private Bitmap image;
    /**
     * Saved request delivered through MyEvent. It stays null until that event arrives, and while
     * it is null a submit tap only re-enables the button.
     */
    private CarManagerReplacePlateRequest mCarManagerReplacePlateRequest;
    /**
     * Intent extra that picks the flow. "1" leads to the face-check dialog and ReplaceNetTask, and
     * "a" leads to OrderReceiveResidenceNeTask.
     */
    private String type;
    /**
     * Passed on unchanged as the "qian" extra to PayActivity and ShowFaceActivity.
     */
    private String qian;
    private String addr;
    private double money;

    /**
     * URL-decodes the stored signature's address and downloads it on a new thread, since network
     * I/O is not allowed on the main thread. The view updates are then posted back to the UI
     * thread.
     */
    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel response) {
        final String signImgUrl = URLDecoder.decode(response.getImgUrl());

        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = UrlGetBitmapUtils.returnBitMap(signImgUrl);
                // If the fragment is detached during the download, the bitmap is neither kept in
                // image nor shown.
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

        // Registered before getModel, so MyEvent is already subscribed when the saved request is
        // published under BUS_KEY_PLATE_CAR.
        myEvent = new MyEvent();
        RxBus.get().register(myEvent);
        MyApplication.getModel("KEY_SAVE_MODEL_REPLACE", BUS_KEY_PLATE_CAR);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_rep;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        // type must be present in the launching intent: it is logged here and later compared with
        // equals, both of which need a non-null value.
        type = getBaseActivity().getIntent().getStringExtra("type");
        addr = getBaseActivity().getIntent().getStringExtra("addr");

        Log.e("AAAAA", type);

        money = getBaseActivity().getIntent().getDoubleExtra("money", 0.1);
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        cb1 = getMainView().findViewById(R.id.rb1);
        cb2 = getMainView().findViewById(R.id.rb2);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        // The button starts enabled. onClick disables it on each tap and enables it again only on
        // the failure paths.
        btn_upload.setEnabled(true);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_2 = getMainView().findViewById(R.id.agreement_btn2);
        String agreementText = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情:";
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), agreementText);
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
                // Opens the signature pad. The drawing comes back as a Message with what = 1 and
                // the Bitmap in obj, which handlerSignature handles.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;

            case R.id.btn_upload:
                // Disabled at once so repeated taps cannot submit twice. It is only re-enabled
                // when the signature, a checkbox or the saved request is missing.
                btn_upload.setEnabled(false);
                // Checks run in order: both boxes, then the signature, then the saved request.
                // Unticked boxes open the agreement dialog, and a missing signature shows a toast.
                if (cb1.isChecked() && cb2.isChecked()) {
                    if(image != null){
                        if (mCarManagerReplacePlateRequest == null) {
                            btn_upload.setEnabled(true);
                        } else if (type.equals("1")) {
                            if (mCarManagerReplacePlateRequest != null) {
                                mCarManagerReplacePlateRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODEL_REPLACE", mCarManagerReplacePlateRequest, null);
                                showDialog();
                            }
                        } else if (type.equals("a")) {
                            mCarManagerReplacePlateRequest.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MODEL_REPLACE", mCarManagerReplacePlateRequest, null);
                            OrderReceiveResidenceNeTask orderReceiveResidenceNeTask = new OrderReceiveResidenceNeTask(getContext());
                            orderReceiveResidenceNeTask.setCarManagerReplacePlateRequest(mCarManagerReplacePlateRequest);
                            orderReceiveResidenceNeTask.execute();
                        }
                    }else {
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
     * Takes the order number from the Replace reply and stores it in the saved request if one is
     * loaded. It then closes the activity stack and opens PayActivity with type "1", the order
     * number and qian.
     */
    @Subscribe(tags = {@Tag("BUS_KEY_REPLACE_SUCSESS")})
    public void registerSuccess(Replace respons) {

        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo + "SSSS" + qian);
        if (mCarManagerReplacePlateRequest != null) {
            mCarManagerReplacePlateRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEL_REPLACE", mCarManagerReplacePlateRequest, null);
        }
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }


    /**
     * Shows a confirmation dialog. On its click, a null isAllCome posts KEY_GET_REFURBISH and any
     * other value posts KEY_ALL_ORDER_REFURBISH, then the activity stack is closed. The request
     * must already be loaded here, since isAllCome is read from it.
     */
    @Subscribe(tags = {@Tag("ReorderUpData_success")})
    public void modifySuccess(OrderReceiveResidence orderReceiveResidence) {

        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                String isAllCome = mCarManagerReplacePlateRequest.getIsAllCome();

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
     * Built with the constructing thread's Looper, so it can set views directly when the fragment
     * is created on the UI thread. Only what = 1 is handled, and a new drawing replaces any
     * downloaded signature.
     */
    Handler handlerSignature = new Handler() {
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Kept as a separate subscriber so the same instance can be unregistered in onDestroyView.
     */
    MyEvent myEvent;

    /**
     * Shown when either checkbox is unticked. Both buttons only dismiss it, and
     * setCancelable(false) keeps back presses and outside taps from closing it.
     */
    private void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With bottom gravity, y is an offset from the bottom edge, so the dialog sits 200 pixels
        // above it.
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

    //显示是否需要刷脸dialog
    private void showDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.face_show_dilog, null, false);
        final TextView textView = view.findViewById(R.id.base_dialog_msgshow);
        Button but_done = view.findViewById(R.id.face_dialog_done);
        Button but_cancle = view.findViewById(R.id.face_dialog_cancle);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.y = 200;
        window.setAttributes(lp);

        // Tapping the message opens ShowFaceActivity without dismissing the dialog. Each of the
        // three handlers disables this link so the face check cannot be launched again.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("qian", qian);
                startActivity(intent);
            }
        });
        // "Done" submits with isVisaView "1" and "Cancel" with "0". Both dismiss the dialog after
        // sending once.
        but_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setEnabled(false);
                applyOrder("1");
                mAlerDialog.dismiss();
            }
        });
        but_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setEnabled(false);
                applyOrder("0");
                mAlerDialog.dismiss();
            }
        });
        mAlerDialog.show();
    }

    //申请换证
    private void applyOrder(String isVisaView) {
        // isVisaView is persisted before the request is sent, so the saved copy matches what
        // ReplaceNetTask submits.
        mCarManagerReplacePlateRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_REPLACE", mCarManagerReplacePlateRequest, null);
        ReplaceNetTask replaceNetTask = new ReplaceNetTask(getContext(), 1);
        replaceNetTask.setCarManagerReplacePlateRequest(mCarManagerReplacePlateRequest);
        replaceNetTask.execute();
    }

    /**
     * Receives the saved request. For type "a" it ticks both checkboxes and fetches the stored
     * signature, which getSignImage receives under tag QuerySuccess10.
     */
    public class MyEvent {
        @Subscribe(tags = {@Tag(BUS_KEY_PLATE_CAR)}) //tag 要和你传递相同
        public void getModelUser(CarManagerReplacePlateRequest modelUser) {
            // A null model leaves mCarManagerReplacePlateRequest null, which keeps submission
            // blocked.
            if (modelUser != null) {
                mCarManagerReplacePlateRequest = modelUser;


                if (type.equals("a")) {

                    // Ticked in code so that the submit check passes. onCheckedChanged does
                    // nothing, so ticking has no other effect.
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    String fileNo = mCarManagerReplacePlateRequest.getSignImg();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(fileNo);
                    task1.execute();
                }
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated. Without it, the bus would keep
        // delivering to MyEvent, which reads this fragment's views after they are gone.
        RxBus.get().unregister(myEvent);
    }
}
