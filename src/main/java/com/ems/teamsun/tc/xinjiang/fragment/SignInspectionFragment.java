/*
 * Collects the applicant's signature and agreement for a vehicle inspection order, then either
 * submits a new order or resubmits an existing one. The order request object comes from the RxBus
 * subscription set up in onActivityCreated. Each later step edits that same object and saves it
 * again under "KEY_SAVE_MODEL_INSPECTION". With intent type "3", upload opens a choice dialog that
 * sends the order through InspenctionNeTask, and the success event opens PayActivity with the new
 * order number. With type "c", the saved signature is fetched and shown, and upload resubmits
 * through OrderReceiveInspenctionNeTask, whose success event posts a list refresh and closes the
 * activity stack.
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
import com.ems.teamsun.tc.xinjiang.model.CarManagerInspectionRequest;
import com.ems.teamsun.tc.xinjiang.model.Inspenction;
import com.ems.teamsun.tc.xinjiang.model.OrderReceiveInspenction;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.net.InspenctionNeTask;
import com.ems.teamsun.tc.xinjiang.net.OrderReceiveInspenctionNeTask;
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
 * The signature reaches image in one of two ways: from the drawing screen through
 * handlerSignature, or, for type "c", from the server through getSignImage. Upload is refused
 * while image is null.
 */
public class SignInspectionFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private CheckBox cb1;
    private CheckBox cb2;
    private CardView cardView;
    private ImageView img_sign;
    /**
     * Set only by MyEvent when the bus delivers a non-null model. Until then it stays null, and
     * upload does nothing but re-enable the button.
     */
    private CarManagerInspectionRequest mCarManagerInspectionRequest;
    private Bitmap image;
    private Button btn_upload;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_msg;
    private TextView tv_megg;
    /**
     * Read from the intent in init. "3" and "c" are the only values the upload branch acts on, and
     * it is compared with equals, so it must be set before the bus model or an upload tap arrives.
     */
    private String type;
    private String orderNo;
    /**
     * Read from the intent and passed unchanged to ShowFaceActivity and PayActivity.
     */
    private String qian;
    /**
     * Registered in onActivityCreated and unregistered in onDestroyView, so the saved-model
     * subscription lasts only as long as the view.
     */
    MyEvent myEvent;
    private double money;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myEvent = new MyEvent();
        // The subscriber is registered before getModel is given the BUS_KEY_INNEWAL_CAR tag that
        // MyEvent listens on, so a model delivered under that tag has a receiver.
        RxBus.get().register(myEvent);
        MyApplication.getModel("KEY_SAVE_MODEL_INSPECTION", BUS_KEY_INNEWAL_CAR);
    }

    /**
     * Holds the bus subscription in its own object so it can be registered and unregistered
     * separately, while it writes the fragment's fields.
     */
    public class MyEvent {
        @Subscribe(tags = {@Tag(BUS_KEY_INNEWAL_CAR)})
        public void getModelUser(CarManagerInspectionRequest carManagerInspectionRequest) {
            if (carManagerInspectionRequest != null) {
                mCarManagerInspectionRequest = carManagerInspectionRequest;
                // For a modification (type "c"), both agreement boxes start ticked and the stored
                // signature is requested by its file number, so the user can resubmit without
                // signing again.
                if (type.equals("c")) {
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    String signImg = mCarManagerInspectionRequest.getSignImg();
                    // getSignImage listens on a tag ending in 10, matching this argument. Keep the
                    // two in step.
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(signImg);
                    task1.execute();
                }
            }
        }
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_inspection;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        type = getBaseActivity().getIntent().getStringExtra("type");
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        cb1 = getMainView().findViewById(R.id.rb1);
        cb2 = getMainView().findViewById(R.id.rb2);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        // Reset to enabled each time the view is set up, since upload disables it during a
        // submission.
        btn_upload.setEnabled(true);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);

        tv_2 = getMainView().findViewById(R.id.agreement_btn2);
        String s2 = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情：";
        TextViewFormatUtils textViewFormatUtils1 = new TextViewFormatUtils(getContext(), s2);
        tv_2.setText(textViewFormatUtils1.format());
        // Tapping the agreement card opens the signature pad. The checkbox listener does nothing,
        // so the boxes' state is read only when upload is pressed.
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
                // TakePictrueCommon reports the drawn bitmap back through handlerSignature as
                // message what 1.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                // Disabled at once to block repeat taps. Each refusal branch below re-enables it,
                // while the two submitting branches leave it disabled.
                btn_upload.setEnabled(false);
                if (cb1.isChecked() && cb2.isChecked()) {
                    if (image != null) {
                        if (mCarManagerInspectionRequest != null) {
                            // Type "3" stores the signature and asks whether to view the visa
                            // first. Type "c" stores it and resubmits the existing order right
                            // away.
                            if (type.equals("3")) {
                                mCarManagerInspectionRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODEL_INSPECTION", mCarManagerInspectionRequest, null);
                                showDialog();
                            } else if (type.equals("c")) {
                                mCarManagerInspectionRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODEL_INSPECTION", mCarManagerInspectionRequest, null);
                                OrderReceiveInspenctionNeTask orderReceiveInspenctionNeTask = new OrderReceiveInspenctionNeTask(getContext());
                                orderReceiveInspenctionNeTask.setCarManagerInspectionRequest(mCarManagerInspectionRequest);
                                orderReceiveInspenctionNeTask.execute();
                            }
                        } else {
                            btn_upload.setEnabled(true);
                        }
                    } else {
                        btn_upload.setEnabled(true);
                        Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    btn_upload.setEnabled(true);
                    // If either box is unticked, the agreement reminder dialog is shown instead of
                    // submitting.
                    initDialog();
                }
                break;
        }
    }


    /**
     * Handles a successful resubmission. Confirming the dialog posts a refresh on one of two tags
     * and then closes the business activity stack.
     */
    @Subscribe(tags = {@Tag("ReorderinspUpData_success")})
    public void modifySuccess(OrderReceiveInspenction respons) {
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                String isAllCome = mCarManagerInspectionRequest.getIsAllCome();
                // A null isAllCome selects KEY_GET_REFURBISH. Any non-null value, even an empty
                // string, selects KEY_ALL_ORDER_REFURBISH.
                if (isAllCome == null) {
                    RxBus.get().post("KEY_GET_REFURBISH", payload);
                } else {
                    RxBus.get().post("KEY_ALL_ORDER_REFURBISH", payload);
                }
                getBaseActivity().closeBusActivityStack();
            }
        });
    }

    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // The one-argument URLDecoder.decode uses the platform default charset and turns escapes
        // such as %2F back into characters before the download.
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The bitmap is downloaded off the main thread; image and the views are set back on the
        // UI thread. Until this finishes, image stays null and upload shows the "sign first"
        // toast.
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
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * Both the close icon and the confirm button only dismiss the dialog. The dialog is not
     * cancelable otherwise, so one of them must be tapped.
     */
    private void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view).create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With bottom gravity, lp.y is an offset up from the bottom edge, so the dialog sits 200
        // pixels above the bottom of the screen.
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
     * Offers three actions: the message text opens ShowFaceActivity, confirm submits with
     * isVisaView "1", and cancel submits with "0".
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
                // Disabled so repeated taps open only one ShowFaceActivity. The dialog stays open
                // afterward, so the user must still choose confirm or cancel.
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("qian", qian);
                startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button disables itself before submitting, so a double tap sends only one
                // order.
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
        // The user's choice is recorded and saved before the task runs, so the saved model and the
        // submitted request agree.
        mCarManagerInspectionRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_INSPECTION", mCarManagerInspectionRequest, null);
        InspenctionNeTask task = new InspenctionNeTask(getContext(), 1);
        task.setCarManagerInspectionRequest(mCarManagerInspectionRequest);
        task.execute();
    }

    // Receives the signature bitmap captured by TakePictrueCommon
    Handler handlerSignature = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 carries a bitmap; any other message is ignored and leaves image
            // unchanged. A new drawing replaces a signature downloaded earlier.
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


    @Subscribe(tags = {@Tag("BUS_KEY_INS_SUCSESS")})
    public void registerSuccess(Inspenction respons) {
        // The order number is read from the nested response data and stored on the saved request,
        // so the request that is saved again carries it.
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo);
        if (mCarManagerInspectionRequest != null) {
            mCarManagerInspectionRequest.setOrderNo(orderNo);
            // Double.parseDouble throws NumberFormatException on a non-numeric fee and
            // NullPointerException on a null one, which would stop the step before PayActivity
            // opens.
            money = Double.parseDouble(mCarManagerInspectionRequest.getPostFee());
            MyApplication.saveModel("KEY_SAVE_MODEL_INSPECTION", mCarManagerInspectionRequest, null);
        }
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        // Closes the business screens, then launches PayActivity with type "3", the order number
        // and qian.
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only myEvent, pairing with its registration in onActivityCreated.
        RxBus.get().unregister(myEvent);
    }


    /**
     * Used both as the tag given to getModel and as MyEvent's subscription tag, so this constant
     * keeps the two linked.
     */
    public static final String BUS_KEY_INNEWAL_CAR = "String BUS_KEY_inl_CAR";


}
