/*
 * Collects a photo of an old licence, or of a factory certificate, for one of several request
 * flows, and attaches it to that flow's saved request model. init reads the "type" extra from the
 * host activity's intent and adjusts the labels. onActivityCreated then registers one matching
 * RxBus subscriber object and asks MyApplication.getModel for the stored model on that
 * subscriber's tag. For letter types the subscriber also starts a QueryImageNetTask whose result
 * getStoredImage shows. The upload button writes the image into the model, saves it under the same
 * key and opens the next screen with the same type, and onDestroyView unregisters the subscriber.
 */
package com.ems.teamsun.tc.xinjiang.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.activity.CarSelectActivity;
import com.ems.teamsun.tc.xinjiang.activity.MotoSelectActivity;
import com.ems.teamsun.tc.xinjiang.activity.OrderResidenceActivity;
import com.ems.teamsun.tc.xinjiang.activity.VehicleTypeActivity;
import com.ems.teamsun.tc.xinjiang.model.CarManagerDamageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerExpirationRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerOverageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerRenewalRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerTemporaryRequest;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerlicenseLogout;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;

/**
 * Layout and title come from settingViewById and settingTitleTextById, and BaseFragment supplies
 * getMainView and getBaseActivity, which init uses to bind views and read the intent.
 */
public class OldLicenceFragment extends BaseFragment implements View.OnClickListener {

    private ImageButton imageButton_old;
    private Button button_upload;
    private TextView textView;
    private TextView textView_down;
    private RelativeLayout relativeLayout;
    private ImageView imageView_jh;
    private TextView imageView_wh;
    private Bitmap bitmap;
    /**
     * Intent extra that selects the flow. Codes come in pairs, 2/b, 7/g, 8/h, 9/i, 10/j and 17/q,
     * and each pair shares one request model, save key and subscriber. Only the letter code of
     * each pair also fetches a stored image.
     */
    private String type;
    /**
     * Set only by MyEventMsg for type "b", from the model's licence plate type; onClick reads it
     * only in the "b" branch.
     */
    private String carTypeCode;
    /**
     * Each tag is listened on by exactly one inner subscriber class and is passed to
     * MyApplication.getModel along with that flow's save key.
     */
    public static final String BUS_KEY_OLD_LICENCE = "BUS_KEY_OLD_LICENCEcar";//这部车的key
    public static final String BUS_KEY_OLD_DAMAGE_LICENCE = "BUS_KEY_OLD_DAMAGE_LICENCE";//损毁的车的key
    public static final String BUS_KEY_OLD_EXPRI = "BUS_KEY_OLD_EXPRI";//过期的车的key
    public static final String BUS_KEY_OLD_OVER_LICENCE = "BUS_KEY_OLD_OVER_LICENCE";//满分的车的key
    public static final String BUS_KEY_TEMPORARY = "BUS_KEY_TEMPORARYC";//临时驾驶的key
    public static final String BUS_KEY_LOGOUT = "bus_key_logout";//注销的key
    /**
     * Each model is assigned only inside its subscriber's handler, so it stays null until a
     * non-null model arrives on that tag; onClick calls a setter on the model that matches type.
     */
    private CarManagerRenewalRequest mCarManagerRenewalRequest;
    private CarManagerDamageRequest mCarManagerDamageRequest;
    private CarManagerExpirationRequest mCarManagerExpirationRequest;
    private CarManagerOverageRequest mCarManagerOverageRequest;
    private CarManagerTemporaryRequest mCarManagerTemporaryRequest;
    private CarManagerlicenseLogout mCarManagerlicenseLogout;
    private byte[] imageBytes;
    private TextView textView_titel;
    /**
     * Assigned only in getImage and read by the upload button, so a picture that getStoredImage
     * loads into the view is not copied here.
     */
    private Bitmap bitmap1;
    /**
     * Only the holder that matches type is created and registered; the others stay null, and
     * onDestroyView unregisters the same one.
     */
    MyEventMsg myEventMsg;
    MyEventMsgS myEventMsgS;
    MyEventMsgSE myEventMsgSE;
    MyEventMsgSEe myEventMsgSEe;
    MyEvent myEvent;
    MyEventLogout myEventLogout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (type.equals("2") ||type.equals("b")) {
            myEventMsg = new MyEventMsg();
            RxBus.get().register(myEventMsg);
            MyApplication.getModel("KEY_SAVE_MODEL_RENEWAL", BUS_KEY_OLD_LICENCE);
        } else if (type.equals("7") ||type.equals("g")) {
            Log.e("gggggg", "gggggg");
            myEventMsgS = new MyEventMsgS();
            RxBus.get().register(myEventMsgS);
            MyApplication.getModel("KEY_SAVE_MODEL_DAMAGED", BUS_KEY_OLD_DAMAGE_LICENCE);
        } else if (type.equals("8") ||type.equals("h")) {
            myEventMsgSE = new MyEventMsgSE();
            RxBus.get().register(myEventMsgSE);
            MyApplication.getModel("KEY_SAVE_MODEL_EXPIRE", BUS_KEY_OLD_EXPRI);
        } else if (type.equals("9") ||type.equals("i")) {
            myEventMsgSEe = new MyEventMsgSEe();
            RxBus.get().register(myEventMsgSEe);
            MyApplication.getModel("KEY_SAVE_MODEL_OVER", BUS_KEY_OLD_OVER_LICENCE);
        } else if (type.equals("10") ||type.equals("j")) {
            myEvent = new MyEvent();
            RxBus.get().register(myEvent);
            MyApplication.getModel("KEY_SAVE_MODEL_TEMPORARY", BUS_KEY_TEMPORARY);
        } else if (type.equals("17") ||type.equals("q")) {
            myEventLogout = new MyEventLogout();
            RxBus.get().register(myEventLogout);
            MyApplication.getModel("KEY_SAVE_MADEL_LOGOUT", BUS_KEY_LOGOUT);
        }
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_old_licence;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.car_driving_mesg_collect;
    }

    /**
     * Receives a captured photo. It shows the bitmap on the image button and hides both
     * placeholder views. Hiding imageView_jh is what later lets the upload button continue.
     */
    public void  getImage(Bitmap bitmap,byte[] bytes){
        this.bitmap = bitmap;
        this.imageBytes = bytes;
        this.bitmap1 = bitmap;
        imageButton_old.setImageBitmap(bitmap);
        textView.setVisibility(View.GONE);
        imageView_jh.setVisibility(View.GONE);
    }
    @Subscribe(tags={@Tag("QueryImageNetTask_QuerySuccess11")})
    public void getStoredImage(QueryImageModel model){
        // The single-argument URLDecoder.decode turns percent escapes back into characters and '+'
        // into spaces, using the platform default charset, before the URL is handed to Picasso.
        String imgUrl = URLDecoder.decode(model.getImgUrl());
        Picasso.with(getContext()).load(imgUrl).into(imageButton_old);
        textView.setVisibility(View.GONE);
        imageView_jh.setVisibility(View.GONE);
    }
    @Override
    public void init() {
        type = getBaseActivity().getIntent().getStringExtra("type");
        Log.e("type",type);
        button_upload = getMainView().findViewById(R.id.btn_updata_old);
        textView = getMainView().findViewById(R.id.text_old);
        textView_titel = getMainView().findViewById(R.id.textview_titel);
        textView_down = getMainView().findViewById(R.id.tv_down);
        imageView_jh = getMainView().findViewById(R.id.image_old);
        imageView_wh = getMainView().findViewById(R.id.img_wh);
        imageButton_old = getMainView().findViewById(R.id.identity_img_old);
        relativeLayout = getMainView().findViewById(R.id.relayout_old);
        // Types 2 and b keep the title, hint and caption texts from the layout unchanged.
        if (type.equals("2")||type.equals("b")) {

        } else if (type.equals("7") ||type.equals("g")||type.equals("8")||type.equals("h")||type.equals("9")||type.equals("i")||type.equals("17")||type.equals("q")) {
            textView_titel.setText("旧驾驶证正、副证照片（平放桌面）");
            textView.setText("");
            textView_down.setText("请将旧驾驶证正、副证拍摄在同一照片内");

        } else if (type.equals("10")||type.equals("j")) {
            textView_titel.setText("机动车出厂合格证或货物进口证明书照片");
            textView.setText("");
            textView_down.setText("机动车出厂合格证或货物进口证明书照片");
        }
        // The image button, the help icon and the upload button all route to onClick below.
        imageButton_old.setOnClickListener(this);
        imageView_wh.setOnClickListener(this);
        button_upload.setOnClickListener(this);
    }

    @Override
    public void close() {

    }

    @Override
    public void onClick(View v) {
        // One handler serves all three clickable views, branching on the view id.
        switch (v.getId()) {
            case R.id.identity_img_old:
                // Capturing is delegated to the host activity; the photo returns through getImage.
                getBaseActivity().getImageFromCamera();

                break;
            case R.id.btn_updata_old:
                // The visibility of imageView_jh is the only check that a photo was added; it is
                // GONE once getImage or getStoredImage has run.
                if (imageView_jh.getVisibility() == View.GONE) {
                    // Each type writes bitmap1 into its own model field, saves the model under its
                    // flow key with a null third argument, and starts the next activity with the
                    // same type. For example, type "8" sets the expiration model's old licence
                    // image, saves under KEY_SAVE_MODEL_EXPIRE and opens OrderResidenceActivity
                    // with "8".
                    if (type.equals("2")) {
                        mCarManagerRenewalRequest.setOldlicenceImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_RENEWAL", mCarManagerRenewalRequest, null);
                        Intent intent = new Intent(getActivity(), VehicleTypeActivity.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    } else if(type.equals("b")){
                        mCarManagerRenewalRequest.setOldlicenceImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_RENEWAL", mCarManagerRenewalRequest, null);
                        if (carTypeCode.equals("CAR_BLUE")||carTypeCode.equals("CAR_YELLOW")||carTypeCode.equals("CAR_GREEN")||carTypeCode.equals("CAR_YELLOW_GREEN")){
                            Intent intent = new Intent(getActivity(), CarSelectActivity.class);
                            intent.putExtra("type", "b");
                            startActivity(intent);
                        }else if (carTypeCode.equals("MTCYC_BLUE")||carTypeCode.equals("MTCYC_YELLOW")){
                            Intent intent = new Intent(getActivity(), MotoSelectActivity.class);
                            intent.putExtra("type", "b");
                            startActivity(intent);
                        }
                    } else if (type.equals("7")) {
                        mCarManagerDamageRequest.setOldDrivingLicenseImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_DAMAGED", mCarManagerDamageRequest, null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);
                        intent.putExtra("type", "7");
                        startActivity(intent);
                    }else if (type.equals("g")) {
                        mCarManagerDamageRequest.setOldDrivingLicenseImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_DAMAGED", mCarManagerDamageRequest, null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);
                        intent.putExtra("type", "g");
                        startActivity(intent);
                    }else if (type.equals("8")) {
                        mCarManagerExpirationRequest.setOldDrivingLicenseImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_EXPIRE", mCarManagerExpirationRequest, null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);
                        intent.putExtra("type", "8");
                        startActivity(intent);
                    }else if (type.equals("h")) {
                        mCarManagerExpirationRequest.setOldDrivingLicenseImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_EXPIRE", mCarManagerExpirationRequest, null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);
                        intent.putExtra("type", "h");
                        startActivity(intent);
                    }else if (type.equals("9")) {
                        mCarManagerOverageRequest.setOldDrivingLicenseImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_OVER", mCarManagerOverageRequest, null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);
                        intent.putExtra("type", "9");
                        startActivity(intent);
                    }else if (type.equals("i")) {
                        mCarManagerOverageRequest.setOldDrivingLicenseImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_OVER", mCarManagerOverageRequest, null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);
                        intent.putExtra("type", "i");
                        startActivity(intent);
                    }else if (type.equals("10")) {
                        // The temporary flow stores the picture as the factory certificate image
                        // instead of an old licence image.
                        mCarManagerTemporaryRequest.setFactoryCertificateImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_TEMPORARY", mCarManagerTemporaryRequest, null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);
                        intent.putExtra("type", "10");
                        startActivity(intent);
                    }else if (type.equals("j")) {
                        mCarManagerTemporaryRequest.setFactoryCertificateImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_TEMPORARY", mCarManagerTemporaryRequest, null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);
                        intent.putExtra("type", "j");
                        startActivity(intent);
                    }else if (type.equals("17"))
                   {
                       // The logout model is saved under "KEY_SAVE_MADEL_LOGOUT", the same
                       // spelling that onActivityCreated reads back.
                       mCarManagerlicenseLogout.setOldDrivingLicenseImg(bitmap1);
                       MyApplication.saveModel("KEY_SAVE_MADEL_LOGOUT", mCarManagerlicenseLogout, null);
                       Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);
                       intent.putExtra("type", "17");
                       startActivity(intent);
                    } else if(type.equals("q"))
                   {
                       mCarManagerlicenseLogout.setOldDrivingLicenseImg(bitmap1);
                       MyApplication.saveModel("KEY_SAVE_MADEL_LOGOUT", mCarManagerlicenseLogout, null);
                       Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);
                       intent.putExtra("type", "q");
                       startActivity(intent);
                    }
                } else
                    Toast.makeText(getActivity(), "请添加您的照片", Toast.LENGTH_SHORT).show();

                break;
            case R.id.img_wh:
                // Builds a help dialog showing an example photo. setCancelable(false) blocks the
                // back key and outside touches, so only the dialog's own button closes it.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_img_example, null, false);
                Button button = view.findViewById(R.id.sl_btn_sure);
                ImageView imageView = view.findViewById(R.id.sl_img_set);
                final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setView(view)
                        .create();
                Window window = mAlerDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                // With BOTTOM gravity the y value is an offset up from the bottom edge, so the
                // dialog sits 200 pixels above it, centred horizontally.
                lp.y = 200;
                window.setAttributes(lp);
                // Choice of example image: licence-style types get jsz, 10 and j get jdccc, and
                // every other type, including 2 and b, falls to jpz.
                if (type.equals("7")||type.equals("8")||type.equals("9")||type.equals("g")||type.equals("h")||type.equals("i")||type.equals("17")||type.equals("q"))
                    imageView.setImageResource(R.mipmap.jsz);
                else if (type.equals("10")||type.equals("j"))
                    imageView.setImageResource(R.mipmap.jdccc);
                else
                    imageView.setImageResource(R.mipmap.jpz);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlerDialog.dismiss();
                    }
                });
                mAlerDialog.show();
                break;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (type.equals("2") ||type.equals("b")) {
            RxBus.get().unregister(myEventMsg);
        } else if (type.equals("7") ||type.equals("g")) {
            RxBus.get().unregister(myEventMsgS);
        } else if (type.equals("8") ||type.equals("h")) {
            RxBus.get().unregister(myEventMsgSE);
        } else if (type.equals("9") ||type.equals("i")) {
            RxBus.get().unregister(myEventMsgSEe);
        }
        else if (type.equals("10") ||type.equals("j")) {
            RxBus.get().unregister(myEvent);
        } else if (type.equals("17") ||type.equals("q")) {
            RxBus.get().unregister(myEventLogout);
        }
    }

    //获取上个页面型号
    public class MyEventMsg {

        @Subscribe(tags = {@Tag(BUS_KEY_OLD_LICENCE)})
        public void getModelUser(CarManagerRenewalRequest carManagerRenewalRequest) {
            if (carManagerRenewalRequest != null) {
                mCarManagerRenewalRequest = carManagerRenewalRequest;
                if (type.equals("b")) {
                    // Stored so the upload branch for "b" can choose between the car and
                    // motorcycle selection screens.
                    carTypeCode = mCarManagerRenewalRequest.getLicensePlateType();
                    // The old licence number serves as the file number of the stored image to
                    // query.
                    String fileNo = mCarManagerRenewalRequest.getOldLicence();
                    // The 11 matches the suffix of the "QueryImageNetTask_QuerySuccess11" tag that
                    // getStoredImage listens on.
                    QueryImageNetTask task = new QueryImageNetTask(getContext(), 11);
                    task.setFileNo(fileNo);
                    task.execute();
                }
            }
        }
    }

    /**
     * Subscriber for types 7 and g; only "g" queries a stored image, using the model's old driving
     * image number.
     */
    public class MyEventMsgS {

        @Subscribe(tags = {@Tag(BUS_KEY_OLD_DAMAGE_LICENCE)})
        public void getModelUser(CarManagerDamageRequest carManagerDamageRequest) {
            if (carManagerDamageRequest != null) {
                mCarManagerDamageRequest = carManagerDamageRequest;
                if (type.equals("g")) {
                    String fileNo = mCarManagerDamageRequest.getOldDrivingImg();
                    QueryImageNetTask task = new QueryImageNetTask(getContext(), 11);
                    task.setFileNo(fileNo);
                    task.execute();
                }
            }
        }
    }

    /**
     * Subscriber for types 8 and h, following the same pattern with the expiration model.
     */
    public class MyEventMsgSE {

        @Subscribe(tags = {@Tag(BUS_KEY_OLD_EXPRI)})
        public void getModelUser(CarManagerExpirationRequest carManagerExpirationRequest) {
            if (carManagerExpirationRequest != null) {
                mCarManagerExpirationRequest = carManagerExpirationRequest;
                if (type.equals("h")) {
                    // The file number is read from the handler argument, which is the same object
                    // just stored in the field.
                    String fileNo = carManagerExpirationRequest.getOldDrivingImg();
                    QueryImageNetTask task = new QueryImageNetTask(getContext(), 11);
                    task.setFileNo(fileNo);
                    task.execute();
                }
            }
        }
    }

    /**
     * Subscriber for types 9 and i, following the same pattern with the overage model.
     */
    public class MyEventMsgSEe {

        @Subscribe(tags = {@Tag(BUS_KEY_OLD_OVER_LICENCE)})
        public void getModelUser(CarManagerOverageRequest carManagerOverageRequest) {
            if (carManagerOverageRequest != null) {
                mCarManagerOverageRequest = carManagerOverageRequest;
                if (type.equals("i")) {
                    String fileNo = mCarManagerOverageRequest.getOldDrivingImg();
                    QueryImageNetTask task = new QueryImageNetTask(getContext(), 11);
                    task.setFileNo(fileNo);
                    task.execute();
                }
            }
        }
    }

    /**
     * Subscriber for types 10 and j.
     */
    public class MyEvent {

        @Subscribe(tags = {@Tag(BUS_KEY_TEMPORARY)})
        public void getModelUser(CarManagerTemporaryRequest carManagerTemporaryRequest) {
            if (carManagerTemporaryRequest != null) {
                mCarManagerTemporaryRequest = carManagerTemporaryRequest;
                if (type.equals("j")) {
                    // For this flow the queried file number is the factory certificate number,
                    // matching the certificate photo that the upload button stores.
                    String fileNo = mCarManagerTemporaryRequest.getFactoryCertificateNo();
                    QueryImageNetTask task = new QueryImageNetTask(getContext(), 11);
                    task.setFileNo(fileNo);
                    task.execute();
                }
            }
        }
    }

    /**
     * Subscriber for types 17 and q.
     */
    public class MyEventLogout {

        @Subscribe(tags = {@Tag(BUS_KEY_LOGOUT)})
        public void getModelUser(CarManagerlicenseLogout carManagerlicenseLogout) {
            if (carManagerlicenseLogout != null) {
                mCarManagerlicenseLogout = carManagerlicenseLogout;
                if (type.equals("q")) {
                    // The image number field of the logout model selects the stored picture that
                    // getStoredImage will display.
                    String fileNo = mCarManagerlicenseLogout.getOldDrivingLicenseImgNo();
                    QueryImageNetTask task = new QueryImageNetTask(getContext(), 11);
                    task.setFileNo(fileNo);
                    task.execute();
                }
            }
        }
    }

}
