/*
 * Collects a signature and a single agreement tick, then hands off to payment for an order that is
 * already stored. Drawn signatures arrive through handlerSignature. Once the box is ticked and a
 * signature exists, upload asks application storage to post the saved request under
 * "BUS_KEY_SIGN_QIYE_PAY". startPay receives that request and opens PayActivity with its order
 * number and fee. No network request is made here.
 */
package com.ems.teamsun.tc.xinjiang.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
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
import com.ems.teamsun.tc.xinjiang.model.CarManagerQiyeIdentityRequest;
import com.ems.teamsun.tc.xinjiang.utils.TextViewFormatUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import takepictrue.TakePictrueCommon;

public class SignRelieveFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Receives the result of TakePictrueCommon.takePictrues. A message with what 1 carries the
     * signature Bitmap in obj, which unlocks the upload check, and the two hint texts are hidden.
     * Other what values are ignored.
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
    private TextView tv_1, tv_msg, tv_megg;
    private ImageView img_sign;
    private Button btn_upload;
    private CheckBox cb1;
    private CardView cardView;
    /**
     * Set only by handlerSignature and never cleared. A non-null value is required before payment
     * can start.
     */
    private Bitmap image;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_sign_relieve;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.sign_an_agreement;
    }

    @Override
    public void init() {
        cb1 = getMainView().findViewById(R.id.rb1);
        cardView = getMainView().findViewById(R.id.agreement_view);
        img_sign = getMainView().findViewById(R.id.img_ico);
        btn_upload = getMainView().findViewById(R.id.btn_upload);
        tv_msg = getMainView().findViewById(R.id.tv_msg);
        tv_megg = getMainView().findViewById(R.id.tv_megg);
        tv_1 = getMainView().findViewById(R.id.agreement_btn1);
        // Shown through TextViewFormatUtils rather than set directly.
        String s = "《须知》  详情：";
        TextViewFormatUtils textViewFormatUtils = new TextViewFormatUtils(getContext(), s);
        tv_1.setText(textViewFormatUtils.format());
        cardView.setOnClickListener(this);
        cb1.setOnCheckedChangeListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public void close() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_view:

                // The finished drawing returns as a message to handlerSignature.
                TakePictrueCommon.takePictrues(getActivity(), handlerSignature);
                break;
            case R.id.btn_upload:
                // The agreement box is checked first. An unticked box shows the agreement dialog,
                // a missing signature shows a toast, and a signed agreement goes on to pay.
                if (cb1.isChecked()) {

                    if (image==null){
                        Toast.makeText(getActivity(),"请先完成签名！",Toast.LENGTH_SHORT).show();
                    } else {
                        // startPay subscribes to this tag. The button is never disabled, so each
                        // tap repeats the lookup.
                        MyApplication.getModel("KEY_SAVE_MODEL_QIYE_MESG", "BUS_KEY_SIGN_QIYE_PAY");
                    }

                } else {
                    initDialog();
                }
                break;
        }
    }

    /** The booked release: pays its order number and fee, closing the flow. */
    @Subscribe(tags = {@Tag("BUS_KEY_SIGN_QIYE_PAY")})
    public void startPay(CarManagerQiyeIdentityRequest request) {
        // Unlike the other sign fragment, no "type" extra is set here, and the request's cost fee
        // is sent as "qian".
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("orderNo", request.getOrderNo());
        intent.putExtra("qian", request.getCostFee());
        // The bus activity stack is closed before PayActivity starts.
        getBaseActivity().closeBusActivityStack();
        startActivity(intent);
    }

    /**
     * Left empty. The box's state is read only when upload is tapped.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Both the cancel icon and the confirm button only dismiss the dialog, and
     * setCancelable(false) blocks the back key and outside taps. The window sits 200 pixels above
     * the bottom edge.
     */
    private void initDialog(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_agreement, null, false);
        ImageView img_cancle = view.findViewById(R.id.dialog_cancle);
        Button button = view.findViewById(R.id.dialog_comfirm);

        final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view).create();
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
}
