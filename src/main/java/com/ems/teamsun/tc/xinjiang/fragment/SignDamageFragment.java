/*
 * Collects agreement to two terms plus a signature image, then submits the damage-business
 * request. It either creates a new order (type "7") or modifies an existing one (type "g"). The
 * request model arrives over RxBus in MyEvents, which is registered in onActivityCreated and
 * unregistered in onDestroyView; until it arrives, the submit button does nothing. The signature
 * comes from the drawing screen through handlerSignature or, when modifying, is downloaded by
 * getSignImage. Network results come back on RxBus tags handled by registerSuccess and
 * modifySuccess.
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
import com.ems.teamsun.tc.xinjiang.model.CarManagerDamageRequest;
import com.ems.teamsun.tc.xinjiang.model.DriverDamageCreate;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.net.DriverDamageCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDamageModifyNetTask;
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
 * 描述：
 * 签署协议页面：电子签名后提交损坏业务订单
 */
public class SignDamageFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * RxBus tag on which MyEvents receives the CarManagerDamageRequest; it is also handed to
     * MyApplication.getModel in onActivityCreated.
     */
    public static final String BUS_KEY_DAMAGE_CAR = "BUS_KEY_DAMAGE_CAR";

    //checkbox group
    private CheckBox cb1;
    private CheckBox cb2;

    //查看并签署条款视图
    private CardView cardView;
    private TextView tv_1;
    private TextView tv_2;


    // 签名视图，电子签名图片
    private ImageView img_sign;

    //签名提示信息
    private TextView tv_msg;
    private TextView tv_megg;

    //确定按钮
    private Button btn_upload7;

    /**
     * Mode read from the intent: "7" creates a new order, "g" modifies one. onClick and
     * getModelUser call equals on it, so the intent must carry this extra.
     */
    private String type;
    /**
     * Value taken from the intent and passed on unchanged to PayActivity and ShowFaceActivity.
     */
    private String qian;
    /**
     * Signature bitmap. It stays null until the user signs or a stored signature is downloaded,
     * and submit is refused while it is null.
     */
    private Bitmap image;
    private double money;
    /**
     * Order number from the creation response; it is written into the request model before payment
     * starts.
     */
    private String orderNo;
    private String addr;
    /**
     * Request being signed. It is null until MyEvents receives it, and each submit path changes it
     * and saves it again under KEY_SAVE_MODEL_DAMAGED.
     */
    private CarManagerDamageRequest mCarManagerDamageRequest;
    MyEvents myEvent;


    /**
     * Runs on the QueryImageNetTask result tagged with 10, the request code used in getModelUser.
     * The image is fetched on a new thread because Android forbids network access on the main
     * thread; the bitmap is then applied on the UI thread, since views may only be touched there.
     */
    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // URLDecoder.decode without a charset argument uses the platform default encoding.
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());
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
        myEvent = new MyEvents();
        RxBus.get().register(myEvent);
        // Asks the application for the model saved under KEY_SAVE_MODEL_DAMAGED, with
        // BUS_KEY_DAMAGE_CAR as the tag. MyEvents is registered on the line above, so a model
        // delivered on that tag can reach it.
        MyApplication.getModel("KEY_SAVE_MODEL_DAMAGED", BUS_KEY_DAMAGE_CAR);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_damage;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        // Reads the mode, the pass-through value and the amount; money falls back to 0.01 when
        // that extra is absent.
        type = getBaseActivity().getIntent().getStringExtra("type");
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        money = getBaseActivity().getIntent().getDoubleExtra("money", 0.01);
        Log.e("type", type);
        cb1 = getMainView().findViewById(R.id.rb1);
        cb2 = getMainView().findViewById(R.id.rb2);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload7 = getMainView().findViewById(R.id.btn_upload7);
        btn_upload7.setEnabled(true);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_1 = getMainView().findViewById(R.id.agreement_btn1);
        tv_2 = getMainView().findViewById(R.id.agreement_btn2);
        String s1 = "我已阅读申告的义务和内容，并承诺本人不具有所列的不准申请的情形" + "  详情:";
        String s2 = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务" + "  详情:";
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s1);
        tv_1.setText(textViewFormatUtils.format());
        TextViewFormatUtils textViewFormatUtils12 = new TextViewFormatUtils(getContext(), s2);
        tv_2.setText(textViewFormatUtils12.format());
        // Tapping the agreement card opens signature capture, and the checkboxes' listener does
        // nothing. Both boxes are therefore read only when submit is pressed.
        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        btn_upload7.setOnClickListener(this);

    }

    @Override
    public void close() {

    }

    /**
     * Shown when a term is unchecked at submit. The dialog is not cancelable, so it closes only
     * through its cancel icon or confirm button; neither one changes the checkboxes.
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
        // With bottom gravity, y is the offset in pixels up from the bottom edge.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_view:
                // Starts signature capture; the drawn bitmap comes back as a message to
                // handlerSignature.
                TakePictrueCommon.takePictrues(this.getActivity(), handlerSignature);
                break;
            case R.id.btn_upload7:
                // Disabled first so repeated taps cannot submit twice. The branches that stop for
                // a missing model, a missing signature or unchecked terms turn it back on.
                btn_upload7.setEnabled(false);
                if (cb1.isChecked() && cb2.isChecked()) {
                    if (image != null) {
                        //新建订单
                        if (mCarManagerDamageRequest == null) {
                            btn_upload7.setEnabled(true);
                        } else if (type.equals("7")) {
                            if (mCarManagerDamageRequest != null) {
                                mCarManagerDamageRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODEL_DAMAGED", mCarManagerDamageRequest, null);
                                showDialog();
                            }
                        } //修改订单
                        else if (type.equals("g")) {
                            mCarManagerDamageRequest.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MODEL_DAMAGED", mCarManagerDamageRequest, null);
                            DriverDamageModifyNetTask task = new DriverDamageModifyNetTask(getActivity());
                            task.setCarManagerDamageRequest(mCarManagerDamageRequest);
                            task.execute();
                        }
                    } else {
                        btn_upload7.setEnabled(true);
                        Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    initDialog();
                    btn_upload7.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Receives the signature from TakePictrueCommon. Only what == 1 is handled, with the bitmap in
     * obj, and it replaces any earlier drawn or downloaded signature.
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


    /**
     * Handles the creation response. The returned order number is stored in the model and saved
     * again, then the bus activity stack is closed and PayActivity starts with type "7".
     */
    @Subscribe(tags = {@Tag("BUS_KEY_DAMAGE_CAR_SUCSEE")})
    public void registerSuccess(DriverDamageCreate respons) {
        orderNo = respons.getResponse().getData().getOrderNo();//订单支付时的订单号
        Log.e("orderNo", orderNo);
        if (mCarManagerDamageRequest != null) {
            mCarManagerDamageRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEL_DAMAGED", mCarManagerDamageRequest, null);
        }

        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "7");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }

    /**
     * 修改成功后的提示框
     */
    @Subscribe(tags = {@Tag("DriverDamageModifyNetTask_ModifySuccess")})
    public void modifySuccess(OnlySuccessModle respons) {
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                //根据isAllCome决定刷新哪个列表
                String isAllCome = mCarManagerDamageRequest.getIsAllCome();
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
     * Offered after a new-order submit. Confirm creates the order with isVisaView "1" and cancel
     * with "0"; tapping the message opens ShowFaceActivity and leaves the dialog open.
     */
    private void showDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.face_show_dilog, null, false);
        final TextView textView=view.findViewById(R.id.base_dialog_msgshow);
        final Button button = view.findViewById(R.id.face_dialog_done);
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
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so the face screen opens only once for this dialog.
                textView.setEnabled(false);
                Intent intent=new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type","7");
              intent.putExtra("qian",qian);
                startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The confirm button is disabled before the order is sent; the cancel handler
                // below disables it as well.
                button.setEnabled(false);
                //生成订单
                applyOrder("1");
                mAlerDialog.dismiss();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setEnabled(false);
                applyOrder("0");
                mAlerDialog.dismiss();
            }
        });
        mAlerDialog.show();
    }

    /**
     * 生成订单
     */
    private void applyOrder(String isVisaView) {
        mCarManagerDamageRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_DAMAGED", mCarManagerDamageRequest, null);
        DriverDamageCreateNetTask task = new DriverDamageCreateNetTask(getContext(), 1);
        task.setCarManagerDamageRequest(mCarManagerDamageRequest);
        task.execute();
    }

    /**
     * Bus subscriber registered from onActivityCreated until onDestroyView; a null model is
     * ignored.
     */
    public class MyEvents {
        /**
         * 接收总线传递过来的损坏业务申请数据
         *
         * @param carManagerDamageRequest 申请数据
         */
        @Subscribe(tags = {@Tag(BUS_KEY_DAMAGE_CAR)})
        public void getModelUser(CarManagerDamageRequest carManagerDamageRequest) {
            if (carManagerDamageRequest != null) {
                SignDamageFragment.this.mCarManagerDamageRequest = carManagerDamageRequest;
                // In modify mode both terms are pre-checked, and the stored signature is requested
                // by its file number. Request code 10 sends the result to getSignImage.
                if (type.equals("g")) {
                    //修改订单时回显已有签名
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    String signImg = mCarManagerDamageRequest.getSignImg();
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
        // Unregisters the model listener so a later delivery cannot reach this fragment's released
        // views.
        RxBus.get().unregister(myEvent);
    }

}
