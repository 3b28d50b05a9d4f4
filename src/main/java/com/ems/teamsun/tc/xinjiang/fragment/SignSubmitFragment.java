/*
 * Collects a signed agreement for a driver body-condition request and sends it on. Two agreement
 * checkboxes and a signature bitmap gate the upload button. The request model arrives over RxBus
 * under BUS_KEY_SIGN_SUBMIT, once onActivityCreated has registered MyEvent. With intent type "14",
 * the signed model is saved and a face dialog picks isVisaView; DriverBodyCreateNetTask's success
 * event then opens PayActivity with the new order number. With type "n", the stored signature is
 * fetched when the model arrives, and upload sends DriverBodyModifyNetTask, whose success event
 * posts a list refresh and closes the activity stack.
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
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverBodyRequest;
import com.ems.teamsun.tc.xinjiang.net.DriverBodyCreateNetTask;
import com.ems.teamsun.tc.xinjiang.net.DriverBodyModifyNetTask;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.utils.ShowDialogUtils;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import takepictrue.TakePictrueCommon;

public class SignSubmitFragment extends BaseFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    /**
     * Bus tag on which MyEvent receives the request model; it is also passed to
     * MyApplication.getModel in onActivityCreated.
     */
    public static final String BUS_KEY_SIGN_SUBMIT = "BUS_KEY_SIGN_SUBMIT";
    private Button btn_upload;
    private CheckBox cb1;
    private CheckBox cb2;
    private CardView cardView;
    private TextView tv_1,tv_2;//同意领取页面
    private TextView tv_msg,tv_megg;//签名提示，签名后隐藏
    private ImageView img_sign;
    /**
     * Current signature bitmap, from either handlerSignature or the download in getSignImage;
     * upload refuses to proceed while it is null.
     */
    private Bitmap image;
    private String addr;
    /**
     * Selects the upload path in onClick: "14" creates an order and "n" modifies one; any other
     * value matches neither branch.
     */
    private String type;
    private double money;
    /**
     * Read from the intent only to be forwarded as the "qian" extra to ShowFaceActivity and
     * PayActivity.
     */
    private String qian;
    /**
     * Stays null until MyEvent receives it; upload re-enables the button and does nothing while it
     * is null.
     */
    private CarManagerDriverBodyRequest mCarManagerDriverBodyRequest;
    private String orderNo;
    private int delayType;//1是延期的
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_submit;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        type = getBaseActivity().getIntent().getStringExtra("type");
        // Only sendType 1 swaps in the deferral text; an absent extra yields the default 111 and
        // keeps the layout's text.
        delayType = getBaseActivity().getIntent().getIntExtra("sendType", 111);
        qian = getBaseActivity().getIntent().getStringExtra("qian");
        money = getBaseActivity().getIntent().getDoubleExtra("money", 0.01);
        Log.e("+type+", type);
        cb1 = getMainView().findViewById(R.id.rb1);
        tv_1 = getMainView().findViewById(R.id.agreement_btn1);
        //延期需求
        if (delayType == 1) {
            tv_1.setText("本人因服兵役导致无法按期提交身体条件证明，故申请将提交日期延后三年，并保证自申请之日起不再使用本驾驶证驾驶机动车");
        }
        cb2 = getMainView().findViewById(R.id.rb2);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        // onClick disables the button on each tap and re-enables it only on the paths that stop
        // without sending anything.
        btn_upload.setEnabled(true);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_2 = getMainView().findViewById(R.id.agreement_btn2);
        String s = "我已同意并委托乌鲁木齐EMS全权代为办理本人申请的业务  详情：";
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s);
        tv_2.setText(textViewFormatUtils.format());
        cardView.setOnClickListener(this);
        // onCheckedChanged is empty, so the checkbox states matter only when onClick reads them at
        // upload time.
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
    }

    /**
     * The "10" suffix matches the request code 10 that MyEvent gives QueryImageNetTask.
     */
    @Subscribe(tags = {@Tag("QueryImageNetTask_QuerySuccess10")})
    public void getSignImage(QueryImageModel model) {
        // The one-argument URLDecoder.decode uses the platform default charset.
        String signImgUrl = URLDecoder.decode(model.getImgUrl());
        // The download runs off the main thread, and the views are touched only inside
        // runOnUiThread.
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
     * Separate listener object, registered on RxBus in onActivityCreated and unregistered in
     * onDestroyView, so it only receives the model while the view exists.
     */
    public class MyEvent {
        @Subscribe(tags = {@Tag(BUS_KEY_SIGN_SUBMIT)})
        public void getModelUser(CarManagerDriverBodyRequest  carManagerDriverBodyRequest) {
            if (carManagerDriverBodyRequest != null) {
                mCarManagerDriverBodyRequest = carManagerDriverBodyRequest;
                // For an edit, both boxes are pre-checked and the saved signature is requested by
                // its number; the bitmap later arrives through getSignImage.
                if (type.equals("n")){
                        cb1.setChecked(true);
                        cb2.setChecked(true);
                    /*从网络获取图片*/
                        String signImg = mCarManagerDriverBodyRequest.getSignImgNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 10);
                    task1.setFileNo(signImg);
                    task1.execute();

                }
            }
        }
    }
    MyEvent myEvent;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myEvent = new MyEvent();
        RxBus.get().register(myEvent);
        // Asks MyApplication for the model saved under the shared key, naming BUS_KEY_SIGN_SUBMIT
        // as the tag that MyEvent listens on.
        MyApplication.getModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT",BUS_KEY_SIGN_SUBMIT);

    }

    @Override
    public void close() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.agreement_view:
                // Starts signature capture; the result comes back as a what=1 message to
                // handlerSignature.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;

            case R.id.btn_upload:
                // Disabled first so a second tap cannot send the request twice while the first one
                // is in progress.
                btn_upload.setEnabled(false);
                if(cb1.isChecked() && cb2.isChecked()){
                    if(image!=null){
                        // Without the model nothing is sent, and the button is simply re-enabled.
                        if(mCarManagerDriverBodyRequest==null){
                            btn_upload.setEnabled(true);
                        }else if(type.equals("14")){
                            if (mCarManagerDriverBodyRequest!=null){
                                mCarManagerDriverBodyRequest.setSignAgreementImg(image);
                                MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT",mCarManagerDriverBodyRequest,null);
                                showDialog();
                            }

                        }else if(type.equals("n")){//修改
                            //只是修改的更新一下图片
                            mCarManagerDriverBodyRequest.setSignAgreementImg(image);
                            MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT",mCarManagerDriverBodyRequest,null);
                            // The button stays disabled here; the flow ends in modifySuccess.
                            DriverBodyModifyNetTask task = new DriverBodyModifyNetTask(getContext());
                            task.setCarManagerDriverBodyRequest(mCarManagerDriverBodyRequest);
                            task.execute();
                        }
                    }else{
                        // A missing signature gives a toast, while unchecked boxes instead open
                        // the agreement dialog below.
                        btn_upload.setEnabled(true);
                        Toast.makeText(getActivity(), "请先完成签名！", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    btn_upload.setEnabled(true);
                    initDialog();
                }
                break;
        }
    }
    /**
     * Confirms a successful modification with a dialog, and its click handler finishes the flow.
     */
    @Subscribe(tags = {@Tag("DriverBodyModifyNetTask_ModifySuccess")})
    public void modifySuccess(OnlySuccessModle respons) {
        ShowDialogUtils.showBusReviseDialog(getBaseActivity(),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payload = "成功咯";
                // A null isAllCome sends the refresh to KEY_GET_REFURBISH, and any other value
                // sends it to KEY_ALL_ORDER_REFURBISH, both with the same payload.
                String isAllCome = mCarManagerDriverBodyRequest.getIsAllCome();
                if (isAllCome == null) {
                    RxBus.get().post("KEY_GET_REFURBISH",payload);
                } else {
                    RxBus.get().post("KEY_ALL_ORDER_REFURBISH",payload);
                }
                getBaseActivity().closeBusActivityStack();
            }
        });

    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * 同意领取的提示界面
     */
    private void initDialog(){
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement,null,false);
        ImageView img_cancle= view.findViewById(R.id.dialog_cancle);
        Button button= view.findViewById(R.id.dialog_comfirm);
        // setCancelable(false) means back and outside taps do not close it, so only the two
        // buttons wired below dismiss it.
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
// 此处可以设置dialog显示的位置
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With BOTTOM gravity, y is the offset up from the bottom edge, so the dialog sits 200 px
        // above it.
        lp.y = 200;
// 设置显示位置
        window.setAttributes(lp);
        img_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlerDialog.dismiss();
            }
        });
        // The confirm button only dismisses the dialog; the boxes still have to be ticked by hand.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlerDialog.dismiss();
            }
        });
        mAlerDialog.show();
    }

    /** 显示人脸识别对话框 */
    private void showDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.face_show_dilog,null,false);
        final TextView textView = view.findViewById(R.id.base_dialog_msgshow);
        Button done = view.findViewById(R.id.face_dialog_done);
        Button cancle = view.findViewById(R.id.face_dialog_cancle);

        // This dialog is reached only from the type "14" branch, after the model was checked to be
        // non-null, which applyOrder relies on.
        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .create();
        Window window = mAlerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
// 此处可以设置dialog显示的位置
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.y = 200;
// 设置显示位置
        window.setAttributes(lp);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled after one tap so ShowFaceActivity is launched only once from this
                // dialog.
                textView.setEnabled(false);
                Intent intent = new Intent(getActivity(), ShowFaceActivity.class);
                intent.putExtra("type","14");
                intent.putExtra("qian",qian);
                startActivity(intent);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setEnabled(false);
                // "1" is sent when the user picks done, and "0" when the user cancels; both
                // choices still create the order.
                applyOrder("1");
                mAlerDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setEnabled(false);
                applyOrder("0");
                mAlerDialog.dismiss();
            }
        });
        mAlerDialog.show();
    }

    /**
     * Stores the choice on the model, saves it under the shared key and sends the create request;
     * the reply arrives in registerSuccess.
     */
    private void applyOrder(String isVisaView) {
        mCarManagerDriverBodyRequest.setIsVisaView(isVisaView);
                MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT",mCarManagerDriverBodyRequest,null);
        DriverBodyCreateNetTask task = new DriverBodyCreateNetTask(getContext(), 1);
        task.setCarManagerDriverBodyRequest(mCarManagerDriverBodyRequest);
        task.execute();
    }


    //*****************************************  提  交  **************************************************************
    /**
     *  成功之后跳支付页面
     */
    @Subscribe(tags = {@Tag("DriverBodyCreateNetTask_Success")})
    public void registerSuccess(DriverAllModel respons) {
        // The order number from the create response is written into the saved model and passed to
        // PayActivity along with type and qian.
        orderNo = respons.getResponse().getData().getOrderNo();
        Log.e("orderNo",orderNo);
        if (mCarManagerDriverBodyRequest!=null){
            mCarManagerDriverBodyRequest.setOrderNo(orderNo);
            MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT",mCarManagerDriverBodyRequest,null);
        }
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("type","14");
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("qian",qian);
        // The activity stack is closed before PayActivity is started.
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }
    /** 签名 */
    Handler handlerSignature = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what=1 carries a signature bitmap; any other message is ignored.
            switch (msg.what) {
                case 1://拍照返回
                    image = (Bitmap) msg.obj;
                    img_sign.setImageBitmap(image);
                    tv_msg.setVisibility(View.GONE);
                    tv_megg.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so a recreated view registers a fresh
        // MyEvent.
        RxBus.get().unregister(myEvent);
    }
}
