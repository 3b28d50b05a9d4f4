/*
 * Runs the agreement-signing step for a temporary vehicle licence. It either creates a new
 * application (type "10") or resubmits a modified one (type "j"). When the activity is created,
 * the fragment asks MyApplication for the cached request model, which arrives over RxBus in
 * MyEvent; in modify mode the saved signature is then queried and downloaded. A signature captured
 * through TakePictrueCommon reaches handlerSignature and is held in image. The upload click checks
 * image, the two agreement boxes and the cached model together. Creation goes through a choice
 * dialog and TemplicenseCreateNetTask, then registerSuccess opens the payment screen; modification
 * runs TempLicenseModifyNetTask, and modifySuccess posts a list refresh.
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
import com.ems.teamsun.tc.xinjiang.model.CarManagerTemporaryRequest;
import com.ems.teamsun.tc.xinjiang.model.OnlySuccessModle;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.TemplicenseCreateModle;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.net.TempLicenseModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.TemplicenseCreateNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

/*------------------------------------------------------------------*/
/*                        临时车辆管理（签署协议）
/*------------------------------------------------------------------*/
public class SignTemporaryFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * RxBus tag passed to MyApplication.getModel; MyEvent.getModelUser subscribes to it to receive
     * the cached request.
     */
    public static final String BUS_KEY_TEMPOR_CAR = "BUS_KEY_TEMPOR_CAR";
    /**
     * Both boxes must be checked before the upload click goes further; in modify mode MyEvent
     * checks them itself.
     */
    private CheckBox cb1, cb2;
    private CardView cardView;
    private ImageView img_sign;
    // image主要用来判断是否签完名字   并设置上传参数
    private Bitmap image;
    private Button btn_upload;

    private CarManagerTemporaryRequest mCarManagerTemporaryRequest; // 缓存的数据model
    /**
     * type selects the upload branch, "10" to create and "j" to modify; qian is only forwarded as
     * an extra to ShowFaceActivity and PayActivity.
     */
    private String type, qian;
    private TextView tv_msg, tv_megg, tv_2;
    /**
     * Set from the create response in registerSuccess and passed to PayActivity.
     */
    private String orderNo;
    private double money;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_view:
                // Opens signature capture; the captured Bitmap comes back on handlerSignature as a
                // message with what == 1.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                // The button is disabled first so that repeated taps cannot start a second
                // request. Each path that stops early turns it back on, while the create and
                // modify paths leave it disabled.
                btn_upload.setEnabled(false);
                if (cb1.isChecked() && cb2.isChecked()) {
                    // 判断是否已完成车主签名
                    if (image != null) {
                        // The cached model arrives asynchronously over RxBus; if it has not come
                        // yet, the tap only re-enables the button and shows no message.
                        if (mCarManagerTemporaryRequest == null) {
                            btn_upload.setEnabled(true);
                        } else if (type.equals("10")) {
                            /**
                             * 办理
                             */
                            if (mCarManagerTemporaryRequest != null) {
                                // The signature is stored on the model and re-cached before the
                                // dialog opens, so the copy that applyOrder later saves and sends
                                // already carries it.
                                mCarManagerTemporaryRequest.setSignAgreementImg(image);
                                // 缓存数据
                                MyApplication.saveModel("KEY_SAVE_MODEL_TEMPORARY", mCarManagerTemporaryRequest, null);
                                showDialog();
                            }
                        } else if (type.equals("j")) {
                            /**
                             * 修改
                             */
                            mCarManagerTemporaryRequest.setSignAgreementImg(image);
                            // 缓存数据
                            MyApplication.saveModel("KEY_SAVE_MODEL_TEMPORARY", mCarManagerTemporaryRequest, null);
                            // Sex is turned into the codes the modify task takes: "男" or "1" gives
                            // "1", and "女" or "0" gives "0". Any other value, including null,
                            // passes through unchanged; for example "女" becomes "0" and "" stays
                            // "".
                            String sex = mCarManagerTemporaryRequest.getIdCardSex();
                            if ("男".equals(sex) || "1".equals(sex)) {
                                sex = "1";
                            } else {
                                if ("女".equals(sex) || "0".equals(sex)) {
                                    sex = "0";
                                }
                            }
                            TempLicenseModifyNetTask task = new TempLicenseModifyNetTask(getContext());
                            task.setCarManagerTemporaryRequest(mCarManagerTemporaryRequest);
                            task.setIdCardSex(sex);
                            task.execute();
                        }
                    } else {
                        // Both boxes are checked but nothing has been signed or loaded yet, so the
                        // request is held back.
                        btn_upload.setEnabled(true);
                        Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    btn_upload.setEnabled(true);
                    // At least one box is unchecked, so the agreement reminder is shown instead
                    // and nothing is sent.
                    initDialog();
                }
                break;
        }

    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the fragment; messages with any what other than 1 are ignored.
     */
    Handler handlerSignature = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A newly captured signature replaces one loaded for modify mode, and hiding
                    // both hint texts marks the area as signed.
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

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_temporary;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MyEvent is registered before the model is requested, so a subscriber is already in place
        // when the cached request is posted back on BUS_KEY_TEMPOR_CAR.
        myEvent = new MyEvent();
        RxBus.get().register(myEvent);
        // 缓存的数据通过 BUS_KEY_TEMPOR_CAR 回传给 MyEvent
        MyApplication.getModel("KEY_SAVE_MODEL_TEMPORARY", BUS_KEY_TEMPOR_CAR);
    }

    MyEvent myEvent;

    /**
     * A separate subscriber object, registered in onActivityCreated and unregistered in
     * onDestroyView. As an inner class it writes directly into the fragment's fields.
     */
    public class MyEvent {
        @Subscribe(tags = {
                @Tag(BUS_KEY_TEMPOR_CAR)
        })
        public void getModelUser(CarManagerTemporaryRequest carManagerTemporaryRequest) {
            // A null model is ignored, which leaves mCarManagerTemporaryRequest unset, so the
            // upload click only re-enables its button.
            if (carManagerTemporaryRequest != null) {
                mCarManagerTemporaryRequest = carManagerTemporaryRequest;
                // In modify mode both agreements were accepted earlier, so the boxes start
                // checked. The stored signature is then fetched. The 10 passed here matches the
                // suffix of the tag that getSignImage listens on.
                if (type.equals("j")) {
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    // 获取并显示车主签名
                    String signImg = mCarManagerTemporaryRequest.getSignImgNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(signImg);
                    task1.execute();
                }
            }
        }
    }

    @Override
    public void init() {
        // type and qian come from the hosting activity's intent, and the later type.equals calls
        // expect "type" to be present. money falls back to 0.01 when the extra is absent.
        type = getBaseActivity().getIntent().getStringExtra("type");
        qian = getBaseActivity().getIntent().getStringExtra("qian");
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
        tv_2 = getMainView().findViewById(R.id.agreement_btn2);
        String s = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情：";
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s);
        tv_2.setText(textViewFormatUtils.format());
        // Signature capture is started from the card view, the agreement_view id that onClick
        // switches on.
        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public void close() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 自定义dialog
    private void initDialog() {
        // Reminder shown when a box is unchecked; its cancel image and its confirm button both
        // just dismiss it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);
        // Because it is not cancelable, back presses and outside taps do not close it; only its
        // own controls do.
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view).create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With bottom gravity, y is an offset up from the bottom edge, so the dialog sits 200
        // pixels above the screen bottom, centred horizontally.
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

    //自定义dialog
    private void showDialog() {
        // Final dialog of create mode: its message text opens the signature preview, and its two
        // buttons send the order with isVisaView "1" or "0".
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.face_show_dilog, null, false);
        TextView textView = view.findViewById(R.id.base_dialog_msgshow);
        Button button = view.findViewById(R.id.face_dialog_done);
        Button button1 = view.findViewById(R.id.face_dialog_cancle);
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view).create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.y = 200;
        window.setAttributes(lp);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled after one tap so the preview is not opened twice while this dialog
                // stays up.
                textView.setEnabled(false);
                // 查看签名按钮
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                // The preview always gets type "10", since this dialog is only reached in create
                // mode.
                intent.putExtra("type", "10");
                intent.putExtra("qian", qian);
                startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setEnabled(false);
                // The done button sends "1" and the cancel button sends "0"; both submit the order
                // and differ only in this flag.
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
     * Stores the flag on the model and re-caches it, so the cached copy matches what is sent, then
     * starts the create request.
     */
    private void applyOrder(String isVisaView) {
        mCarManagerTemporaryRequest.setIsVisaView(isVisaView);
        MyApplication.saveModel("KEY_SAVE_MODEL_TEMPORARY", mCarManagerTemporaryRequest, null);
        // 办理
        TemplicenseCreateNetTask task = new TemplicenseCreateNetTask(getContext(), 1);
        task.setCarManagerTemporaryRequest(mCarManagerTemporaryRequest);
        task.execute();
    }

    @Subscribe(tags = {
            @Tag("BUS_KEY_SIGN_CHENGGONG")
    })
    public void registerSuccess(TemplicenseCreateModle respons) {
        // The order number is read through getResponse().getData() without null checks, so a
        // success event must carry data.
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo", orderNo);
        if (mCarManagerTemporaryRequest != null) {
            // The order number is written back into the cached model before leaving for payment.
            mCarManagerTemporaryRequest.setOrderNo(orderNo);
            // 缓存数据
            MyApplication.saveModel("KEY_SAVE_MODEL_TEMPORARY", mCarManagerTemporaryRequest, null);
        }

        // PayActivity receives type "10", the new order number and qian; the bus activity stack is
        // closed before the start call.
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type", "10");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("qian", qian);
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }

    @Subscribe(tags = {
            @Tag("TempLicenseModify_ModifySuccess")
    })
    public void modifySuccess(OnlySuccessModle respons) {
        // The refresh posts and the stack close run only when the user clicks in the dialog, not
        // as soon as the success event arrives.
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(), new View.OnClickListener() {

            @Override
            public void onClick(
                    View v
            ) {
                String payload = "成功咯";
                String isAllCome = mCarManagerTemporaryRequest.getIsAllCome();
                // A null isAllCome selects the "KEY_GET_REFURBISH" refresh. Any non-null value,
                // even an empty string, selects "KEY_ALL_ORDER_REFURBISH"; both carry the same
                // payload.
                if (isAllCome == null) {
                    RxBus.get().post("KEY_GET_REFURBISH", payload);
                } else {
                    RxBus.get().post("KEY_ALL_ORDER_REFURBISH", payload);
                }
                SignTemporaryFragment.this.getBaseActivity().closeBusActivityStack();
            }
        });
    }

    /**
     * 获取车主签名URL
     */
    @Subscribe(tags = {
            @Tag("QueryImageNetTask_QuerySuccess10")
    })
    public void getSignImage(QueryImageModel model) {
        // The URL in the model is URL-decoded with the platform default charset before the
        // download.
        final String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The bitmap is loaded on a new thread, off the main thread, and the views are then
        // changed through runOnUiThread because only the UI thread may touch them.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onActivityCreated. Without it, the registered MyEvent, which
        // holds a reference to this fragment, would keep receiving BUS_KEY_TEMPOR_CAR events after
        // the view is gone.
        RxBus.get().unregister(myEvent);
    }
}
