/*
 * Collects a user's agreement and handwritten signature for an expiration request and then submits
 * that request. The request model reaches this fragment over RxBus on BUS_KEY_EXPRI_CAR, after
 * onActivityCreated asks MyApplication for it. The intent extra "type" picks the path. For "8", a
 * dialog sets the visa-view choice, a create task is sent, and the returned order number opens
 * PayActivity. For "h", the stored signature is preloaded, a modify task is sent, and its success
 * posts a refresh event. The request is saved under "KEY_SAVE_MODEL_EXPIRE" after it changes, and
 * results arrive as tagged bus events rather than as return values.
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
import com.ems.teamsun.tc.xinjiang.model.CarManagerExpirationRequest;
import com.ems.teamsun.tc.xinjiang.model.DriverExpirationCreate;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.net.DriverExpirationCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverExpirationModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

public class SignExpiraFragment extends BaseFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    /**
     * RxBus tag on which MyEvent receives the CarManagerExpirationRequest.
     */
    public final static String BUS_KEY_EXPRI_CAR = "BUS_KEY_EXPRI_CAR";
    private CheckBox cb1;
    private CheckBox cb2;
    private CardView cardView;
    private ImageView img_sign;
    private Button btn_upload;
    /**
     * Signature bitmap, set by handlerSignature or by the download in getSignImage. While it is
     * null, submitting only shows a toast.
     */
    private Bitmap image;
    /**
     * Selects the submit path: "8" creates an order and "h" modifies one. Other values fall
     * through both branches in onClick.
     */
    private String type;
    /**
     * Passed unchanged to PayActivity and ShowFaceActivity.
     */
    private String qian;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_msg;
    private TextView tv_megg;
    private String orderNo;
    private String addr;
    MyEvent myEvent;
    /**
     * Stays null until getModelUser receives a non-null model. Until then, submitting just
     * re-enables the button.
     */
    private CarManagerExpirationRequest mCarManagerExpirationRequest;
    private double money;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscriptions are held by a separate MyEvent object, registered here and unregistered in
        // onDestroyView. Registration comes before the getModel call, which names the tag MyEvent
        // listens on.
        myEvent = new MyEvent();
        RxBus.get().register(myEvent);
        MyApplication.getModel("KEY_SAVE_MODEL_EXPIRE", BUS_KEY_EXPRI_CAR);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_expira;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        type = getBaseActivity().getIntent().getStringExtra("type");
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        // Falls back to 0.01 when the intent carries no "money" extra.
        money = getBaseActivity().getIntent().getDoubleExtra("money",0.01d);
        Log.e("type",type);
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
        String s1 = "我已阅读申告的义务和内容，并承诺本人不具有所列的不准申请的情形  详情：";
        String s2 = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情：";
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s1);
        tv_1.setText(textViewFormatUtils.format());
        TextViewFormatUtils textViewFormatUtils12 = new TextViewFormatUtils(getContext(), s2);
        tv_2.setText(textViewFormatUtils12.format());
        // Tapping the agreement card starts signature capture. The checkboxes have no live
        // behaviour and are read only at submit time.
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
                // The captured bitmap comes back to handlerSignature as a message with what == 1.
                TakePictrueCommon.takePictrues(getActivity(),handlerSignature);
                break;
            case R.id.btn_upload:
                // Disabled first to block repeated taps. Only the validation branches below and a
                // missing request turn it back on; after a submit it stays disabled.
                btn_upload.setEnabled(false);
                // Both agreement boxes must be checked. Otherwise the agreement reminder dialog
                // opens and nothing is submitted.
                if(cb1.isChecked()&&cb2.isChecked()){
                    if(image!=null){
                       if(mCarManagerExpirationRequest==null){
                           btn_upload.setEnabled(true);
                       }else if(type.equals("8")){
                            if(mCarManagerExpirationRequest!=null){
                                mCarManagerExpirationRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODEL_EXPIRE",mCarManagerExpirationRequest,null);
                                // The order is not created here. It is created from showDialog
                                // once the user picks a visa-view option.
                                showDialog();
                            }
                        }
                        else if(type.equals("h")){
                           mCarManagerExpirationRequest.setSignAgreementImg(image);
                           MyApplication.saveModel("KEY_SAVE_MODEL_EXPIRE",mCarManagerExpirationRequest,null);
                           DriverExpirationModifyNetTask task = new DriverExpirationModifyNetTask(getContext());
                           task.setCarManagerExpirationRequest(mCarManagerExpirationRequest);
                           task.execute();
                       }
                    }else{
                        btn_upload.setEnabled(true);
                        Toast.makeText(getActivity(),"请先完成签名！",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    btn_upload.setEnabled(true);
                    initDialog();
                }
                break;
        }
    }
    /**
     * Receives the result of TakePictrueCommon.takePictrues. Only what == 1 is handled, and its
     * obj must be a Bitmap. It replaces any earlier or downloaded signature and hides both prompt
     * texts.
     */
    Handler handlerSignature = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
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
     * Handles a successful create response. The order number from response data is stored on the
     * request and saved, then PayActivity opens with type "8", the order number and qian. The bus
     * activity stack is closed before the new activity starts.
     */
    @Subscribe(
            tags = {@Tag("BUS_KEY_EXPRI_CAR_SUCSEE")}
    )
    public  void registerSuccess(DriverExpirationCreate respons){
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo",orderNo);
        if(mCarManagerExpirationRequest!=null){
            mCarManagerExpirationRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEL_EXPIRE", mCarManagerExpirationRequest, null);
        }
        Intent intent = new Intent(getActivity(),PayActivity.class);
        intent.putExtra("type","8");
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("qian",qian);
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }
    /**
     * After a successful modify, a dialog is shown. Its button posts "KEY_GET_REFURBISH" when the
     * request's isAllCome is null, otherwise "KEY_ALL_ORDER_REFURBISH", and then closes the bus
     * activity stack.
     */
    @Subscribe(
            tags = {@Tag("DriverExpirationModifyNetTask_ModifySuccess")}
    )
    public  void  modifySuccess(OnlySuccessModle respons){
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                String isAllCome = mCarManagerExpirationRequest.getIsAllCome();
                if(isAllCome==null){
                    RxBus.get().post("KEY_GET_REFURBISH",payload);
                }else{
                    RxBus.get().post("KEY_ALL_ORDER_REFURBISH",payload);
                }
                getBaseActivity().closeBusActivityStack();
            }
        });
    }
    /**
     * Subscriber for the request model. A null delivery is ignored, so
     * mCarManagerExpirationRequest keeps its previous value.
     */
    public class  MyEvent{
        @Subscribe(
                tags = {@Tag(BUS_KEY_EXPRI_CAR)}
        )
        public void getModelUser(CarManagerExpirationRequest carManagerExpirationRequest){
            if(carManagerExpirationRequest!=null){
                mCarManagerExpirationRequest =carManagerExpirationRequest;
                // For type "h" the agreement is already signed, so both boxes are pre-checked and
                // the stored signature is fetched. getSignImage listens on the tag ending in the same
                // 10.
                if(type.equals("h")){
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    String signImg = mCarManagerExpirationRequest.getSignImg();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(signImg);
                    task1.execute();
                }
            }
        }
    };
    /**
     * Receives the stored signature's location from the QueryImageNetTask started with 10 in
     * getModelUser.
     */
    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // The URL is decoded with the single-argument URLDecoder.decode, which uses the platform
        // default charset, before it is downloaded.
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = UrlGetBitmapUtils.returnBitMap(signImgUrl);
                // The download runs off the main thread. The field and the views are set only if
                // the fragment is still attached, and then only on the UI thread.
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
    /**
     * Reminder shown when an agreement box is unchecked. It is not cancelable, so only its close
     * icon or confirm button dismisses it, and both do only that. With BOTTOM gravity, lp.y = 200
     * raises the window 200 pixels from the bottom edge.
     */
    private void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false).setView(view).create();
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
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }
    /**
     * Visa-view choice for the "8" path. Tapping the message text opens ShowFaceActivity with type
     * "8" and qian, disables the text against repeat taps and leaves the dialog open. The confirm
     * button submits with "1" and the cancel button with "0". Each button disables itself first
     * and then dismisses the dialog.
     */
    private void showDialog() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.face_show_dilog, null, false);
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
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(),ShowFaceActivity.class);
                intent.putExtra("type","8");
                intent.putExtra("qian",qian);
                startActivity(intent);
            }
        });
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
     * Stores the visa-view flag, saves the request and sends DriverExpirationCreateNetTask.
     * registerSuccess listens on "BUS_KEY_EXPRI_CAR_SUCSEE" for a DriverExpirationCreate. Callers
     * reach this only from the "8" branch, after mCarManagerExpirationRequest has been checked as
     * non-null.
     */
    private void applyOrder(String isVisaView) {
        mCarManagerExpirationRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_EXPIRE", mCarManagerExpirationRequest, null);
        DriverExpirationCreateNetTask task = new DriverExpirationCreateNetTask(getContext(), 1);
        task.setCarManagerExpirationRequest(mCarManagerExpirationRequest);
        task.execute();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onActivityCreated, so a later delivery on BUS_KEY_EXPRI_CAR does
        // not reach this fragment's views after they are gone.
        RxBus.get().unregister(myEvent);
    }
}
