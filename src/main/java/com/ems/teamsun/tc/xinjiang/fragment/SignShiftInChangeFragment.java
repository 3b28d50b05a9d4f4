/*
 * Collects the applicant's acceptance of two agreements and a handwritten signature for a shift-in
 * change order, then creates a new order or modifies an existing one depending on the "type"
 * intent extra. The request model arrives over RxBus: onActivityCreated registers MyEvent and asks
 * MyApplication for the model saved under KEY_SAVE_MODEL_SHIFT, and MyEvent keeps it in
 * mCarManagerShiftToChangeRequest. The shared image field gets the signature either from the
 * drawing screen through handlerSignature or, in "k" mode, from a download in getSignImage. On
 * upload, type "11" saves the signed model and opens a face-sign dialog whose choice sends the
 * create request, while type "k" sends a modify request. Success events then move on to payment or
 * close the bus activity stack.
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
import com.ems.teamsun.tc.xinjiang.model.DriveRollinCreateModle;
import com.ems.teamsun.tc.xinjiang.model.DriverRollinModifyModle;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerShiftToChangeRequest;
import com.ems.teamsun.tc.xinjiang.net.DriveRollinCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverRollinModifyNetTask;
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
 * Holds the model, signature and order number between bus events, so the handlers below depend on
 * MyEvent having delivered the model first.
 */
public class SignShiftInChangeFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Kept in a field so that onDestroyView unregisters the same instance that onActivityCreated
     * registered.
     */
    MyEvent myEvent;
    private CardView cardView;
    private ImageView img_sign;
    private Button btn_upload;
    private TextView tv_msg;
    private TextView tv_megg;
    private TextView tv_1,tv_2;
    /**
     * Filled only by registerSuccess from the create response, then forwarded to PayActivity.
     */
    private String orderNo;
    private String type;//类型
    private String addr;//地址
    /**
     * Read from the intent and passed on unchanged to ShowFaceActivity and PayActivity.
     */
    private String qian;
    private double money;

    private CheckBox cb1, cb2;
    /**
     * Stays null until a signature is drawn or downloaded; upload refuses to submit while it is
     * null.
     */
    private Bitmap image;
    /**
     * Set only by MyEvent.getModelUser; while it is null, upload re-enables the button and sends
     * nothing.
     */
    private CarManagerShiftToChangeRequest mCarManagerShiftToChangeRequest;
    /**
     * Tag on which MyEvent receives the saved model requested in onActivityCreated.
     */
    public static final String BUS_KEY_SIGN_SHIFT="BUS_KEY_SIGN_SHIFT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_shift_in_change;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {


        type = getBaseActivity().getIntent().getStringExtra("type");
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        // Falls back to 0.01 when the starting intent carries no "money" extra.
        money=getBaseActivity().getIntent().getDoubleExtra("money",0.01);
        Log.e("+type+", type);
        cb1 = getMainView().findViewById(R.id.rb1);
        cb2 = getMainView().findViewById(R.id.rb2);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        // Starts enabled because onClick disables it on each press and re-enables it only on paths
        // that do not submit.
        btn_upload.setEnabled(true);
        tv_msg=getMainView().findViewById(R.id.tv_msg);
        tv_megg=getMainView().findViewById(R.id.tv_megg);
        tv_1=getMainView().findViewById(R.id.agreement_btn1);
        tv_2=getMainView().findViewById(R.id.agreement_btn2);

        String s1 = "我已阅读申告的义务和内容，并承诺本人不具有所列的不准申请的情形  详情：";
         String s2 = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情:";
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s1);
        tv_1.setText(textViewFormatUtils.format());
        TextViewFormatUtils textViewFormatUtils12 = new TextViewFormatUtils(getContext(), s2);
        tv_2.setText(textViewFormatUtils12.format());
        //监听事件
        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myEvent = new MyEvent();
        // Registration here pairs with the unregister in onDestroyView. The following getModel
        // call passes BUS_KEY_SIGN_SHIFT, the tag MyEvent listens on, together with the storage
        // key also used by every saveModel call in this class.
        RxBus.get().register(myEvent);
        //获取保存的数据
        MyApplication.getModel("KEY_SAVE_MODEL_SHIFT",BUS_KEY_SIGN_SHIFT);
    }

    /**
     * Receives the result of the QueryImageNetTask started with id 10 in MyEvent and shows that
     * stored signature.
     */
    @Subscribe(tags = {
            @Tag("QueryImageNetTask_QuerySuccess10") })
    public void getSignImage(QueryImageModel model) {
        // The one-argument URLDecoder.decode uses the platform default charset and turns percent
        // escapes back into characters, e.g. "%2F" becomes "/".
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The bitmap is fetched over the network, which Android does not allow on the main thread,
        // so it runs on a plain worker thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final Bitmap bitmap = UrlGetBitmapUtils.returnBitMap(signImgUrl);
                // Nothing is shown if the fragment left its activity during the download.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // View changes and the image check must run on the UI thread, where
                // handlerSignature also writes image, so both writers are serialized.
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
    public void close() {

    }

    /**
     * 签名 / 提交
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_view:
                // The drawn signature comes back through handlerSignature as a message with what
                // equal to 1.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                //并提交订单
                btn_upload.setEnabled(false);
                // The button was disabled just before this to block double submission. Every
                // branch below that sends nothing re-enables it, and both checkboxes plus a
                // signature are required before any save.
                if (cb1.isChecked() && cb2.isChecked()) {
                    if (image != null) {
                        // The model has not arrived from MyEvent yet, so the press is ignored
                        // without a message.
                        if (mCarManagerShiftToChangeRequest == null) {
                            btn_upload.setEnabled(true);
                        } else if (type.equals("11")) {
                            //保存数据
                            if (mCarManagerShiftToChangeRequest!= null) {
                                // The signature is attached before saving so that the stored model
                                // and the later create request both carry it.
                                mCarManagerShiftToChangeRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODEL_SHIFT",mCarManagerShiftToChangeRequest, null);
                                showDialog();
                            }
                        } else if (type.equals("k")) {
                            //保存数据
                            mCarManagerShiftToChangeRequest.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MODEL_SHIFT",mCarManagerShiftToChangeRequest, null);
                            String sex=mCarManagerShiftToChangeRequest.getIdCardSex();
                            // Normalizes sex to "1" or "0": "男" or "1" gives "1", "女" or "0" gives
                            // "0", and any other value, including null, is passed on unchanged.
                            if ("男".equals(sex) || "1".equals(sex)) {
                                sex="1";
                            } else if ("女".equals(sex) || "0".equals(sex)) {
                                sex="0";
                            }
                            String code=mCarManagerShiftToChangeRequest.getReceiveDistCode();
                            Log.e("code", String.valueOf(code));
                            //提交网络
                            DriverRollinModifyNetTask driverRollinModifyNetTask = new DriverRollinModifyNetTask(getContext());
                            driverRollinModifyNetTask.setCarManagerShiftToChangeRequest(mCarManagerShiftToChangeRequest);
                            driverRollinModifyNetTask.setIdCardSex(sex);
                            // The answer is expected on the BUS_BUS_KEY_QUERY_XG_SUCCESS tag
                            // handled by modifySuccess.
                            driverRollinModifyNetTask.execute();
                        }
                    } else {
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
     * Handles a successful modify by showing a confirmation dialog whose click refreshes the order
     * lists and leaves the flow.
     */
    @Subscribe(tags = {@Tag("BUS_BUS_KEY_QUERY_XG_SUCCESS")})
    public void modifySuccess(DriverRollinModifyModle respons){
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String payload="成功咯";
                // A null isAllCome selects the KEY_GET_REFURBISH refresh; any non-null value, even
                // an empty string, selects KEY_ALL_ORDER_REFURBISH.
                String isAllCome=mCarManagerShiftToChangeRequest.getIsAllCome();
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
     * 接收签名图片
     */
    Handler handlerSignature = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 1 carries a signature bitmap; other codes are ignored and leave
            // image unchanged.
            switch (msg.what) {
                case 1:
                    // Overwrites any earlier or downloaded signature, so the most recent drawing
                    // wins.
                    image = (Bitmap) msg.obj;
                    img_sign.setImageBitmap(image);
                    tv_msg.setVisibility(View.GONE);
                    tv_megg.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Checkbox state is read directly in onClick when uploading, so nothing needs tracking here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * 协议提示 dialog
     */
    private void initDialog() {
        // Shown when an agreement box is unchecked. Both the close icon and the confirm button
        // only dismiss it, so the user must tick the boxes and press upload again.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);

        // Not cancelable, so back or an outside touch does not close it; only its own controls do.
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With bottom gravity, y lifts the dialog 200 pixels above the bottom edge.
        lp.y = 200;
        window.setAttributes(lp);
        //事件监听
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
     * 面签选择 dialog
     */
    private void showDialog() {
        // Face-sign choice shown after a type "11" save. Either button sends the create request
        // with its own isVisaView value.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.face_show_dilog, null, false);

        TextView textView = view.findViewById(R.id.base_dialog_msgshow);
        Button button = view.findViewById(R.id.face_dialog_done);
        Button button1 = view.findViewById(R.id.face_dialog_cancle);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.y = 200;
        window.setAttributes(lp);
        //事件监听
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled after one tap so only one ShowFaceActivity is started; the dialog stays
                // open for the later choice.
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type", "11");
                intent.putExtra("qian", qian);
                startActivity(intent);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so a quick second tap cannot create a second order.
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
     * isVisaView is "1" or "0" as set in showDialog. This save goes under the KEY_SAVE_MODEL_SHIFT
     * key read in onActivityCreated.
     */
    private void applyOrder(String isVisaView) {
        // Saved before the request so the stored model matches what is sent.
        mCarManagerShiftToChangeRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_SHIFT",mCarManagerShiftToChangeRequest, null);
        //提交网络
        DriveRollinCreateNetTask driveRollinCreateNetTask = new DriveRollinCreateNetTask(getContext(), 1);
        driveRollinCreateNetTask.setCarManagerShiftToChangeRequest(mCarManagerShiftToChangeRequest);
        // Id 1 is passed to the task constructor; success is handled by registerSuccess on
        // BUS_BUS_KEY_QUERY_SUCCESS.
        driveRollinCreateNetTask.execute();
    }

    /**
     * Handles a created order by saving its number into the model and moving on to payment.
     */
    @Subscribe(tags = {@Tag("BUS_BUS_KEY_QUERY_SUCCESS")})
    public void registerSuccess(DriveRollinCreateModle respons) {
        // Assumes the response, its data and the order number are all present.
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo);
        if (mCarManagerShiftToChangeRequest!= null) {
            mCarManagerShiftToChangeRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEL_SHIFT", mCarManagerShiftToChangeRequest, null);
        }
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "11");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        // The bus activity stack is closed before PayActivity starts, so payment opens as the next
        // screen once this flow is gone.
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops MyEvent from receiving models after the view and its checkboxes are gone.
        RxBus.get().unregister(myEvent);
    }


    /**
     * Separate subscriber object that receives the saved model on BUS_KEY_SIGN_SHIFT.
     */
    public class MyEvent {
        @Subscribe(tags = {@Tag(BUS_KEY_SIGN_SHIFT)})
        public void getModelUser(CarManagerShiftToChangeRequest carManagerShiftToChangeRequest) {
            // A null model is ignored, which keeps the earlier value and leaves upload unable to
            // submit if none arrived before.
            if (carManagerShiftToChangeRequest != null) {
                mCarManagerShiftToChangeRequest=carManagerShiftToChangeRequest;
                // In "k" mode the agreements were already accepted, so both boxes are pre-checked.
                // The stored signature is fetched by its number, and the result arrives in
                // getSignImage.
                if(type.equals("k")){
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    String signImg =mCarManagerShiftToChangeRequest.getSignImgNo();
                    //查询网络
                    QueryImageNetTask queryImageNetTask1 = new QueryImageNetTask(getContext(), 10);
                    queryImageNetTask1.setFileNo(signImg);
                    queryImageNetTask1.execute();
                }
            }
        }
    }
}
