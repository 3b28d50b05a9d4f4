/*
 * Runs the signing step of a driving-licence examination postponement. The user ticks two
 * agreement boxes, signs, and submits. The saved request arrives over RxBus into MyEvent and is
 * kept in mCarManagerDriverCheckRequest. The signature bitmap in image comes from the signing
 * screen through handlerSignature or, in modify mode, from downloading the stored image. With type
 * "13", submitting saves the request and shows a choice dialog whose buttons create an order, and
 * registerSuccess then opens payment; with type "m" a modify request is sent, and modifySuccess
 * posts a refresh event and closes the flow.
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
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverCheckRequest;
import com.ems.teamsun.tc.xinjiang.net.DriverCheckCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverCheckModifyNetTask;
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
 * Checkbox changes trigger nothing here, so the two boxes are only read when the upload button is
 * pressed.
 */
public class SignExamineFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Button btn_upload;
    private String addr;
    /**
     * Signature bitmap shared by the signing handler, the download in getSignImage and the upload
     * check; while it is null, submission stops with a toast.
     */
    private Bitmap image;
    private ImageView img_sign;
    private CheckBox cb1, cb2;
    private TextView tv_msg;
    private TextView tv_megg;
    private CardView cardView;
    private TextView tv_1;
    private TextView tv_2;
    private String orderNo;

    /**
     * Set only by MyEvent from the bus; while it is null, pressing upload just re-enables the
     * button.
     */
    private CarManagerDriverCheckRequest mCarManagerDriverCheckRequest;
    private double money;
    MyEvent myEvent;
    /**
     * Intent extra that picks the flow: "13" creates a new order, and "m" modifies an existing one
     * and preloads its signature.
     */
    private String type;
    private String qian;
    /**
     * The sendType extra: 1 selects the military-service agreement text, and any other value,
     * including the default 111 when the extra is missing, selects the going-abroad text.
     */
    private int delayType;


    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // The one-argument URLDecoder.decode undoes the URL encoding of the stored image address
        // using the platform default charset.
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The download runs on its own thread because network access is not allowed on the main
        // thread; the result returns through runOnUiThread.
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
     * A separate subscriber object that onActivityCreated registers and onDestroyView unregisters,
     * so the request model is received only between those two callbacks.
     */
    public class MyEvent {

        @Subscribe(tags = @Tag(BUS_KEY_OVER_CAR_EXAMINE))
        public void getModelUser(CarManagerDriverCheckRequest carManagerDriverCheckRequest) {
            if (carManagerDriverCheckRequest != null) {
                mCarManagerDriverCheckRequest = carManagerDriverCheckRequest;
                // In modify mode the boxes are pre-ticked and the signature saved with the request
                // is fetched by its number; the 10 passed to QueryImageNetTask matches the suffix
                // of the tag getSignImage listens on.
                if (type.equals("m")) {
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    String signImg = mCarManagerDriverCheckRequest.getSignImgNo();
                    QueryImageNetTask signQueryTask = new QueryImageNetTask(getContext(), 10);
                    signQueryTask.setFileNo(signImg);
                    signQueryTask.execute();
                }
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myEvent = new MyEvent();
        // MyEvent is registered before the model is requested, so a model posted at once on
        // BUS_KEY_OVER_CAR_EXAMINE can still reach it.
        RxBus.get().register(myEvent);
        MyApplication.getModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE", BUS_KEY_OVER_CAR_EXAMINE);
    }

    /**
     * The string value differs from the constant's name, so subscribers and senders must use the
     * constant rather than retyping the text.
     */
    public static final String BUS_KEY_OVER_CAR_EXAMINE = "BUS_KEY_OVER_CAR_EXAMINER";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_examine;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        // The extras are read from the host activity's intent on each init; type is later compared
        // with equals, so both the bus handler and submission depend on it being set.
        type = getBaseActivity().getIntent().getStringExtra("type");
        delayType = getBaseActivity().getIntent().getIntExtra("sendType", 111);
        qian = getBaseActivity().getIntent().getStringExtra("qian");
       money = getBaseActivity().getIntent().getDoubleExtra("money", 0.01);
        Log.e("type13", type);
        cb1 = getMainView().findViewById(R.id.rb1);
        tv_1 = getMainView().findViewById(R.id.agreement_btn1);
        if (delayType == 1) {
            tv_1.setText("本人因服兵役导致无法按期审验，故申请将审验日期延后三年，" +
                    "并保证自申请之日起不再使用本驾驶证驾驶机动车");
        }
        else {
            tv_1.setText("本人因出国导致无法按期审验，故申请将审验日期延后三年，" +
                    "并保证自申请之日起不再使用本驾驶证驾驶机动车");
        }

        cb2 = getMainView().findViewById(R.id.rb2);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        btn_upload.setEnabled(true);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_2 = getMainView().findViewById(R.id.agreement_btn2);
        String name = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情:";
        // TextViewFormatUtils builds the styled text of the second agreement from the base
        // sentence.
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), name);
        tv_2.setText(textViewFormatUtils.format());
        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void close() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_view:
                // Opens the signing screen; the drawn bitmap comes back through handlerSignature
                // as a message with what == 1.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                // The button is disabled first so a second tap cannot submit twice; the failed
                // checks below turn it back on.
                btn_upload.setEnabled(false);
                // The checks run in order: both agreements ticked, then a signature, then a loaded
                // request. For example, with both boxes ticked but no signature, the toast asks
                // the user to sign first.
                if (cb1.isChecked() && cb2.isChecked()) {
                    if (image!=null){
                        if (mCarManagerDriverCheckRequest == null) {
                            btn_upload.setEnabled(true);
                        } else if (type.equals("13")) {
                            if (mCarManagerDriverCheckRequest != null) {
                                mCarManagerDriverCheckRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE", mCarManagerDriverCheckRequest, null);
                                showDialog();
                            }
                        } else if (type.equals("m")) {
                            mCarManagerDriverCheckRequest.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE", mCarManagerDriverCheckRequest, null);
                            DriverCheckModifyNetTask task = new DriverCheckModifyNetTask(getContext());
                            task.setCarManagerDriverCheckRequest(mCarManagerDriverCheckRequest);
                            task.execute();
                        }
                    }else {
                        btn_upload.setEnabled(true);
                        Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    btn_upload.setEnabled(true);
                    // If either agreement is unticked, a reminder dialog appears instead of a
                    // submission.
                    initDialog();
                }
                break;
        }
    }

    @Subscribe(tags = @Tag("DriverCheckCreateNetTask_Success"))
    public void registerSuccess(DriverAllModel respons) {
        // The order number from the create response is copied into the request, and the request is
        // saved again so the stored copy carries it.
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo);
        if (mCarManagerDriverCheckRequest != null) {
            mCarManagerDriverCheckRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE", mCarManagerDriverCheckRequest, null);
        }
        // PayActivity receives type "13", the new order number and the qian extra that this screen
        // got from its own intent.
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "13");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);

        getBaseActivity().closeBusActivityStack();
        startActivity(intent);

    }

    @Subscribe(tags = @Tag("DriverCheckModifyNetTask_ModifySuccess"))
    public void modifySuccess(OnlySuccessModle respons) {
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String payload = "成功咯";
                // isAllCome decides which refresh event is posted: null posts KEY_GET_REFURBISH
                // and any value posts KEY_ALL_ORDER_REFURBISH. The flow is closed afterwards.
                String isAllCome = mCarManagerDriverCheckRequest.getIsAllCome();
                if (isAllCome == null)
                    RxBus.get().post("KEY_GET_REFURBISH", payload);
                else
                    RxBus.get().post("KEY_ALL_ORDER_REFURBISH", payload);
                getBaseActivity().closeBusActivityStack();
            }
        });
    }

    // Receives the signature bitmap from the signing screen
    Handler handlerSignature = new Handler() {
        // Only what == 1 carries a bitmap, and other messages are ignored. Unlike the download
        // path, a new signature always replaces the current one.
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
     * Reminder dialog that back presses and outside taps cannot cancel, so the close icon and the
     * confirm button are the only ways out, and both only dismiss it.
     */
    private void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);
        final android.support.v7.app.AlertDialog mAlerDialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With bottom gravity, y is an offset from the bottom edge, which lifts the dialog 200
        // pixels.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated; the request held in the field remains
        // after the view is gone.
        RxBus.get().unregister(myEvent);
    }

    /**
     * Choice dialog for a new order. The message text opens ShowFaceActivity without closing the
     * dialog, and the two buttons create the order with isVisaView "1" or "0".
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
                // Disabling the text stops the face screen from being opened more than once from
                // this dialog.
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type","13");
                intent.putExtra("qian",qian);
                startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button disables itself before calling applyOrder, so a double tap cannot
                // create two orders.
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
    /**
     * Stores the choice on the request, saves it, and then creates the order. The request is
     * non-null here because showDialog is only reached after the null check in onClick.
     * registerSuccess listens on the DriverCheckCreateNetTask_Success tag.
     */
    private void applyOrder(String value) {
        mCarManagerDriverCheckRequest.setIsVisaView(value);
        MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE", mCarManagerDriverCheckRequest, null);
        DriverCheckCreateNetTask task = new DriverCheckCreateNetTask(getContext(), 1);
        task.setCarManagerDriverCheckRequest(mCarManagerDriverCheckRequest);
        task.execute();

    }
}
