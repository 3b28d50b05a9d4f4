/*
 * Collects a handwritten signature and two agreement ticks for a licence-delay request, then
 * either creates a new order or modifies an existing one. After the activity exists, MyEvent is
 * registered and MyApplication.getModel is called with a storage key and the tag MyEvent listens
 * on; MyEvent's subscriber hands over the request model. For type "l" it also ticks both boxes and
 * queries the saved signature, which getSignImage downloads off the main thread. Type "12" saves
 * the signature and opens a dialog whose buttons call applyOrder; registerSuccess then stores the
 * order number and opens payment. Type "l" sends a modify request, and modifySuccess posts a
 * refresh and closes the flow.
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
import com.ems.teamsun.tc.xinjiang.model.DriverDelayCreateModle;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.ems.teamsun.tc.xinjiang.net.DriverDelayCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverDelayModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

public class SignPostPoneFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    //EventBus相系的Key
    public static final String BUS_KEY_SIGN_SHIFT_POST = "BUS_KEY_SIGN_SHIFT_POST";
    /**
     * Passed to TakePictrueCommon.takePictrues, which is its only shown use. A message with what 1
     * carries the drawn signature Bitmap in obj. Storing it in image is what lets upload pass its
     * signature check, and the two hint texts are hidden. Other what values are ignored.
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
     * Read from the intent extra "type" and compared on upload. "12" creates a new order, and "l"
     * modifies the stored one and triggers the signature download. Any other value leaves the
     * upload button disabled with no request sent.
     */
    private String type;
    /**
     * Read from the intent extra "sendType", defaulting to 111. Only the value 1 replaces the
     * first agreement text.
     */
    private int delayType;
    /**
     * Passed on unchanged to ShowFaceActivity and PayActivity.
     */
    private String qian;
    private double money;
    private String addr;
    private TextView tv_1, tv_2, tv_msg, tv_megg;
    private ImageView img_sign;
    private Button btn_upload;
    private CheckBox cb1, cb2;
    private CardView cardView;
    /**
     * Null until a signature is drawn through handlerSignature or downloaded by getSignImage. A
     * non-null value is required to submit.
     */
    private Bitmap image;
    //*****************网络请求了的东西**************************
    private String orderNo;
    /**
     * Null until MyEvent receives the stored model. While it is null, tapping upload with both
     * boxes ticked and a signature only re-enables the button.
     */
    private CarManagerPostPoneChangRequest mCarManagerPostPoneChangRequest;
    //EventBus 用的东东
    MyEvent myEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_post_pone;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        type = getBaseActivity().getIntent().getStringExtra("type");

        // The default of 111 is not 1, so without the extra the layout's own first agreement text
        // stays.
        delayType = getBaseActivity().getIntent().getIntExtra("sendType", 111);
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        money = getBaseActivity().getIntent().getDoubleExtra("money", 0.01);
        Log.e("+type+", type);
        cb1 = getMainView().findViewById(R.id.rb1);
        tv_1 = getMainView().findViewById(R.id.agreement_btn1);
        if (delayType == 1) {
            tv_1.setText("本人因服兵役导致无法按期换证，故申请将换证日期延后三年，并保证自申请之日起不再使用本驾驶证驾驶机动车");
        }
        cb2 = getMainView().findViewById(R.id.rb2);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        // Re-enabled each time init runs, because onClick leaves it disabled after a submission.
        btn_upload.setEnabled(true);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_2 = getMainView().findViewById(R.id.agreement_btn2);
        String s = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情：";
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s);
        tv_2.setText(textViewFormatUtils.format());
        cardView.setOnClickListener(this);
        // onCheckedChanged is empty. The boxes' states are only read when upload is tapped.
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MyEvent is registered before getModel runs, so a post on BUS_KEY_SIGN_SHIFT_POST already
        // has a subscriber. onDestroyView unregisters it.
        myEvent = new MyEvent();
        RxBus.get().register(myEvent);
        MyApplication.getModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE", BUS_KEY_SIGN_SHIFT_POST);
    }

    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // The URL is decoded before downloading, using the single-argument URLDecoder.decode
        // overload and the platform default charset.
        String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The blocking download runs on its own thread. The result is applied through
        // runOnUiThread because views may only be touched on the UI thread.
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
    public void close() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_view:

                // Opens the drawing screen. The finished signature comes back as a message to
                // handlerSignature.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                // Disabled up front to block repeated taps. Only the rejection branches below and a
                // missing request turn it back on, so after a submission it stays off.
                btn_upload.setEnabled(false);
                // Checks run in this order: both boxes, then the signature, then the model, then
                // the type. An unticked box shows the agreement dialog.
                if (cb1.isChecked() && cb2.isChecked()) {
                    if (image != null) {
                        if (mCarManagerPostPoneChangRequest == null) {
                            btn_upload.setEnabled(true);
                        } else if (type.equals("12")) {
                            if (mCarManagerPostPoneChangRequest != null) {
                                mCarManagerPostPoneChangRequest.setSignAgreementImg(image);
                                // The request is stored again with the signature attached, so
                                // later steps that read the stored model see it.
                                MyApplication.saveModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE", mCarManagerPostPoneChangRequest, null);
                                // The order is not created here. It is created by applyOrder when
                                // one of the dialog's buttons is tapped.
                                showDialog();
                            }
                        } else if (type.equals("l")) {
                            mCarManagerPostPoneChangRequest.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE", mCarManagerPostPoneChangRequest, null);
                            // The stored sex is normalised to a digit for the modify request. For
                            // example "女" becomes "0" and "1" stays "1". Any other value, null
                            // included, is passed on as it is.
                            String sex = mCarManagerPostPoneChangRequest.getIdCardSex();
                            if ("男".equals(sex) || "1".equals(sex)) {
                                sex = "1";
                            } else if ("女".equals(sex) || "0".equals(sex)) {
                                sex = "0";
                            }
                            DriverDelayModifyNetTask driverDelayModifyNetTask = new DriverDelayModifyNetTask(getActivity());
                            driverDelayModifyNetTask.setCarManagerPostPoneChangRequest(mCarManagerPostPoneChangRequest);
                            driverDelayModifyNetTask.setIdCardSex(sex);
                            // On success, modifySuccess handles the
                            // "CHANGEDriverDelayModifyNetTask" event.
                            driverDelayModifyNetTask.execute();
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

    @Subscribe(tags = {@Tag("CHANGEDriverDelayModifyNetTask")})
    public void modifySuccess(OnlySuccessModle respons) {
        // The refresh is posted and the flow closed only when the dialog's click listener fires,
        // not when the event arrives.
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                // A null isAllCome posts KEY_GET_REFURBISH. Any non-null value posts
                // KEY_ALL_ORDER_REFURBISH. Both posts carry the same payload string.
                String isAllCome = mCarManagerPostPoneChangRequest.getIsAllCome();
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * 未同意协议时弹出的提示框
     */
    private void initDialog() {
        // Both the cancel icon and the confirm button only dismiss the dialog.
        // setCancelable(false) means back and outside taps do not close it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);

        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view).create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With bottom gravity, y is an offset up from the bottom edge, so the dialog sits 200
        // pixels above the bottom of the screen.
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
     * 签名完成后弹出的确认对话框
     */
    private void showDialog() {
        // The message text opens ShowFaceActivity with type "12" and qian, and the dialog stays
        // open. The done button calls applyOrder("1") and the cancel button calls applyOrder("0").
        // Each control disables itself on its first tap so it cannot resend.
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
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type", "12");
                intent.putExtra("qian", qian);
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
     * 点击完成，进行网络请求
     *
     * @param isVisaView
     */
    private void applyOrder(String isVisaView) {
        // The flag is written into the request and stored before the create task is built, so the
        // stored model and the request agree.
        mCarManagerPostPoneChangRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE", mCarManagerPostPoneChangRequest, null);
        DriverDelayCreateNetTask driverDelayCreateNetTask = new DriverDelayCreateNetTask(getContext(), 1);
        driverDelayCreateNetTask.setCarManagerPostPoneChangRequest(mCarManagerPostPoneChangRequest);
        // On success, registerSuccess handles the "BUS_KEY_CREAT_SUESESS" event.
        driverDelayCreateNetTask.execute();
    }

    @Subscribe(tags = {@Tag("BUS_KEY_CREAT_SUESESS")})
    public void registerSuccess(DriverDelayCreateModle respons) {
        // The order number is read from the nested response data. It is saved into the stored
        // model only when a request model has been received.
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo);
        if (mCarManagerPostPoneChangRequest != null) {
            mCarManagerPostPoneChangRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE", mCarManagerPostPoneChangRequest, null);
        }
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "12");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        // The bus activity stack is closed before PayActivity starts, with type "12", the new
        // order number and qian.
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated, so the stored-model subscriber does
        // not outlive the view.
        RxBus.get().unregister(myEvent);
    }

    /**
     * A separate subscriber object that receives the request model posted by
     * MyApplication.getModel under BUS_KEY_SIGN_SHIFT_POST.
     */
    public class MyEvent {

        //接收保存的请求模型
        @Subscribe(tags = {@Tag(BUS_KEY_SIGN_SHIFT_POST)})
        public void getModelUser(CarManagerPostPoneChangRequest carManagerPostPoneChangRequest) {
            // Null posts are ignored, so any model already held is kept.
            if (carManagerPostPoneChangRequest != null) {
                mCarManagerPostPoneChangRequest = carManagerPostPoneChangRequest;
                // For type "l" both boxes are ticked and the saved signature is queried by its
                // number. getSignImage listens on a tag ending in 10, the number given to the task
                // here.
                if (type.equals("l")) {
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    String signImg = mCarManagerPostPoneChangRequest.getSignImgNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(signImg);
                    task1.execute();
                }
            }
        }
    }
}
