/*
 * Collects one document photo for several vehicle and driver business flows, attaches it to that
 * flow's saved request model and opens the next screen. The flow comes from the "type" intent
 * extra read in init; onActivityCreated then registers one bus subscriber for that type and calls
 * MyApplication.getModel with the model's storage key and the tag that subscriber listens on. When
 * a model arrives, the subscriber keeps it and, for the letter types a, b, e, l, m and n, starts a
 * QueryImageNetTask with code 11, whose "QueryImageNetTask_QuerySuccess11" result getStoredImage
 * shows. The camera result reaches getImage. The upload button writes bitmap1 into the model,
 * saves it under the same key and starts the next activity. onDestroyView unregisters the same
 * subscriber, using the same branching on type.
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
import com.ems.teamsun.tc.xinjiang.activity.OldLicenceActivity;
import com.ems.teamsun.tc.xinjiang.activity.OrderResidenceActivity;
import com.ems.teamsun.tc.xinjiang.activity.VehicleTypeActivity;
import com.ems.teamsun.tc.xinjiang.model.CarManagerChangeCarliceselRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerRenewalRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplacePlateRequest;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverBodyRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverCheckRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;

/**
 * 驾驶证采集
 */
public class DrivingEtcFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout relativeLayout;
    private ImageButton imageButton_old;
    private Button button_upload;
    private TextView textView;
    private TextView textView_tital;
    private TextView textView_weiba;
    /**
     * Last camera bitmap passed to getImage; bitmap1 holds the same reference and is the value the
     * upload button writes into the request model.
     */
    private Bitmap bitmap;
    private byte[] imageBytes;
    /**
     * Business code from the intent extra, set in init. Every branch in this class compares it
     * with equals, so it must be non-null before onActivityCreated runs, or a NullPointerException
     * is thrown.
     */
    private String type;
    private ImageView imageView_jh;
    private TextView imageView_wh;
    /**
     * Set only by getImage. getStoredImage never assigns it, so after a stored image is reloaded
     * without a new photo it stays null (or keeps an earlier photo), and that value is what gets
     * saved.
     */
    private Bitmap bitmap1;
    private CarManagerReplacePlateRequest mCarManagerReplacePlateRequest;//补领号牌
    public static final String BUS_KEY_ETC_BULING_HAOPAI = "BUS_KEY_ETC_BULING_HAOPAI";
    public static final String BUS_KEY_ETC_LICENCE = "BUS_KEY_ETC_LICENCEcar";
    public static final String BUS_KEY_ETC_HUANLING_HAOPAI = "BUS_KEY_ETC_HUANLING_HAOPAI";
    private CarManagerRenewalRequest mCarManagerRenewalRequest;//换领车牌
    private CarManagerChangeCarliceselRequest mCarManagerChangeCarliceselRequest;//更换行驶证
    /**
     * Only one of the six subscriber objects is created per fragment, chosen by type; the others
     * stay null, which is why onDestroyView must branch on type in the same way.
     */
    MyEventHl myEventHl;
    MyEventBl myEventBl;
    MyEventMsg myEventMsg;
    /**
     * Plate type copied from the loaded model, only for types "a" and "e"; the upload button uses
     * it to choose between the car and motorcycle selection screens.
     */
    private String carTypeCode;
    public static final String BUS_KEY_ETC_POSTPONE="BUS_KEY_ETC_POSTPONE";
    MyEvent12 myEvent12;
    private CarManagerPostPoneChangRequest mCarManagerPostPoneChangRequest;
    public static final String BUS_KEY_ETC_POSTPONE_EXAMINE="BUS_KEY_ETC_POSTPONE-EXAMINE";
    MyEvent13 myEvent13;
    private CarManagerDriverCheckRequest mCarManagerDriverCheckRequest;
    public static final String BUS_KEY_ETC_POSTPONE_SUBMIT="BUS_KEY_ETC_POSTPONE-SUBMIT";
    MyEvent14 myEvent14;
    private CarManagerDriverBodyRequest mCarManagerDriverBodyRequest;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Types pair up as digit/letter: "12"/"l", "13"/"m", "14"/"n", "1"/"a" and "2"/"b". Each
        // pair shares a model class, storage key and bus tag. For example, type "m" registers
        // MyEvent13 and requests "KEY_SAVE_MODLE_POST_PONE_EXAMINE" with tag
        // BUS_KEY_ETC_POSTPONE_EXAMINE.
        if(type.equals("12")||type.equals("l")){
            myEvent12=new MyEvent12();
            RxBus.get().register(myEvent12);
            // Registration happens before getModel, so a model delivered to the tag during this
            // call can already reach the subscriber.
            MyApplication.getModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE",BUS_KEY_ETC_POSTPONE);
        }else if(type.equals("13")||type.equals("m")){
            myEvent13=new MyEvent13();
            RxBus.get().register(myEvent13);
            MyApplication.getModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE",BUS_KEY_ETC_POSTPONE_EXAMINE);
        }else if(type.equals("14")||type.equals("n")){
            myEvent14=new MyEvent14();
            RxBus.get().register(myEvent14);
            MyApplication.getModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT",BUS_KEY_ETC_POSTPONE_SUBMIT);
        }else if(type.equals("1")||type.equals("a")) {//车辆信息
            myEventBl = new MyEventBl();
            RxBus.get().register(myEventBl);
            MyApplication.getModel("KEY_SAVE_MODEL_REPLACE", BUS_KEY_ETC_BULING_HAOPAI);

        }else if(type.equals("2")||type.equals("b")){
            myEventHl=new MyEventHl();
            RxBus.get().register(myEventHl);
            MyApplication.getModel("KEY_SAVE_MODEL_RENEWAL",BUS_KEY_ETC_HUANLING_HAOPAI);
        }else{
            myEventMsg=new MyEventMsg();
            RxBus.get().register(myEventMsg);
            MyApplication.getModel("KEY_SAVE_MODEL_RENEWALLICENSE",BUS_KEY_ETC_LICENCE);
        }
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_driving_etc;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.car_driving_mesg_collect;
    }

    @Override
    public void init() {
        // The type must be read here, before onActivityCreated and onClick run, because both
        // branch on it immediately.
        type = getBaseActivity().getIntent().getStringExtra("type");
        Log.e("Type", "业务种类" + type);
        button_upload = getMainView().findViewById(R.id.btn_updata_old);
        textView = getMainView().findViewById(R.id.text_old);
        textView_tital = getMainView().findViewById(R.id.tv_tital);
        textView_weiba = getMainView().findViewById(R.id.tv_weiba);
        imageView_jh = getMainView().findViewById(R.id.image_old);
        imageView_wh = getMainView().findViewById(R.id.img_wh);
        imageButton_old = getMainView().findViewById(R.id.identity_img_old);
        relativeLayout = getMainView().findViewById(R.id.relayout_old);
        // The six postpone-related types ask for a proof-of-stay document instead of the default
        // licence photo, so the title is replaced and the two hint texts are blanked.
        if(type.equals("12")||type.equals("l")||type.equals("13")||type.equals("m")||type.equals("14")||type.equals("n")){
            textView_tital.setText("请上传出国证明");
            textView_weiba.setText("");
            textView.setText("");
        }
        imageButton_old.setOnClickListener(this);
        imageView_wh.setOnClickListener(this);
        button_upload.setOnClickListener(this);
    }

    /**
     * Three clickable views: the image button opens the camera through the base activity, the help
     * icon shows an example dialog, and the upload button saves the model and moves on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.identity_img_old:
                getBaseActivity().getImageFromCamera();
                break;
            case R.id.img_wh:
                // Builds a non-cancelable example dialog from item_img_example; only its own
                // confirm button dismisses it.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_img_example, null, false);
                Button button = view.findViewById(R.id.sl_btn_sure);
                ImageView imageView = view.findViewById(R.id.sl_img_set);
                TextView textView = view.findViewById(R.id.tv_meg);
                final AlertDialog mAlerDialog = new AlertDialog.Builder(getActivity())
                        .setCancelable(false).setView(view).create();
                Window window = mAlerDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//此处可以设置dialog显示的位置
                // With BOTTOM gravity, LayoutParams.y is measured upward from the bottom edge, so
                // the dialog sits 200 pixels above the bottom of the screen.
                lp.y = 200;//设置yi轴方向的偏移量
                window.setAttributes(lp);
                 // Postpone types get a text description of acceptable documents in place of the
                 // sample image; all other types show the sample licence picture xsz.
                 if(type.equals("12")||type.equals("l")||type.equals("13")||type.equals("m")||type.equals("14")||type.equals("n")){
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("请上传护照签证页照片或当地工作证/学生证/居住证等证明材料");
                }else{
                    imageView.setImageResource(R.mipmap.xsz);
                }
                button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                mAlerDialog.dismiss();
            }
        });
                mAlerDialog.show();


                break;
            case R.id.btn_updata_old:

                // imageView_jh is hidden only by getImage and getStoredImage, so GONE means a photo was
                // taken or reloaded. Otherwise nothing is saved and the user is asked to add one.
                if(imageView_jh.getVisibility()==View.GONE){
                    // Each digit/letter pair writes the photo to the same model field and saves it
                    // under the same key. The pairs differ in navigation: the digit passes its own
                    // type to the next activity, and "a"/"e" additionally route by carTypeCode.
                    if(type.equals("1")){
                        // mCarManagerReplacePlateRequest is set only by MyEventBl when a non-null
                        // model arrives. If none was delivered, it is still null at this point.
                        mCarManagerReplacePlateRequest.setDrivingImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_REPLACE",mCarManagerReplacePlateRequest,null);
                        Intent intent = new Intent(getActivity(), VehicleTypeActivity.class);
                        intent.putExtra("type","1");
                        startActivity(intent);
                    }else if(type.equals("a")){
                        mCarManagerReplacePlateRequest.setDrivingImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_REPLACE",mCarManagerReplacePlateRequest,null);
                        // Four car plate codes lead to CarSelectActivity and two motorcycle codes
                        // lead to MotoSelectActivity. Any other code, including null, which throws
                        // on equals, starts nothing after the model is saved.
                        if(carTypeCode.equals("CAR_BLUE")||carTypeCode.equals("CAR_YELLOW")||carTypeCode.equals("CAR_GREEN")||carTypeCode.equals("CAR_YELLOW_GREEN")){
                            Intent intent = new Intent(getActivity(), CarSelectActivity.class);//汽车
                            intent.putExtra("type","a");
                            startActivity(intent);
                        }else if(carTypeCode.equals("MTCYC_BLUE")||carTypeCode.equals("MTCYC_YELLOW")){
                            Intent intent = new Intent(getActivity(), MotoSelectActivity.class);//摩托车
                            intent.putExtra("type","a");
                            startActivity(intent);
                        }

                    }else if(type.equals("2")){
                        mCarManagerRenewalRequest.setDrivingImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_RENEWAL",mCarManagerRenewalRequest,null);
                        Intent intent = new Intent(getActivity(), OldLicenceActivity.class);
                        intent.putExtra("type","2");
                        startActivity(intent);
                    }else if(type.equals("b")){
                        mCarManagerRenewalRequest.setDrivingImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_RENEWAL",mCarManagerRenewalRequest,null);
                        Intent intent = new Intent(getActivity(), OldLicenceActivity.class);
                        intent.putExtra("type","b");
                        startActivity(intent);
                    }else if(type.equals("5")){
                        mCarManagerChangeCarliceselRequest.setOldDrivingLicense(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_RENEWALLICENSE",mCarManagerChangeCarliceselRequest,null);
                        Intent intent = new Intent(getActivity(), VehicleTypeActivity.class);//车辆类型
                        intent.putExtra("type","5");
                        startActivity(intent);
                    }else if(type.equals("e")){
                        mCarManagerChangeCarliceselRequest.setOldDrivingLicense(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_RENEWALLICENSE",mCarManagerChangeCarliceselRequest,null);
                        if(carTypeCode.equals("CAR_BLUE")||carTypeCode.equals("CAR_YELLOW")||carTypeCode.equals("CAR_GREEN")||carTypeCode.equals("CAR_YELLOW_GREEN")){
                            Intent intent = new Intent(getActivity(), CarSelectActivity.class);//汽车
                            intent.putExtra("type","e");
                            startActivity(intent);
                        }else if(carTypeCode.equals("MTCYC_BLUE")||carTypeCode.equals("MTCYC_YELLOW")){
                            Intent intent = new Intent(getActivity(), MotoSelectActivity.class);//摩托车
                            intent.putExtra("type","e");
                            startActivity(intent);
                        }
                    }else if(type.equals("12")){
                        mCarManagerPostPoneChangRequest.setPassportVisaImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE",mCarManagerPostPoneChangRequest,null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);//联系住址
                        intent.putExtra("type","12");
                        startActivity(intent);
                    }else if(type.equals("l")){
                        mCarManagerPostPoneChangRequest.setPassportVisaImg(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE",mCarManagerPostPoneChangRequest,null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);//联系住址
                        intent.putExtra("type","l");
                        startActivity(intent);
                    }else if (type.equals("13")){
                        mCarManagerDriverCheckRequest.setPassportSignPhoto(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE",mCarManagerDriverCheckRequest,null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);//联系住址
                        intent.putExtra("type","13");
                        startActivity(intent);
                    }else if(type.equals("m")){
                        mCarManagerDriverCheckRequest.setPassportSignPhoto(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE",mCarManagerDriverCheckRequest,null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);//联系住址
                        intent.putExtra("type","m");
                        startActivity(intent);
                    }else if(type.equals("14")){
                        mCarManagerDriverBodyRequest.setPassportSignPhoto(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT",mCarManagerDriverBodyRequest,null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);//联系住址
                        intent.putExtra("type","14");
                        startActivity(intent);
                    }else if(type.equals("n")){
                        mCarManagerDriverBodyRequest.setPassportSignPhoto(bitmap1);
                        MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT",mCarManagerDriverBodyRequest,null);
                        Intent intent = new Intent(getActivity(), OrderResidenceActivity.class);//联系住址
                        intent.putExtra("type","n");
                        startActivity(intent);
                    }
                }else{
                    // Shown when imageView_jh is still visible, meaning neither getImage nor
                    // getStoredImage has run; the model is not saved and the screen does not
                    // change.
                    Toast.makeText(getActivity(),"请添加您的照片",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
              }
          }



    /**
     * Camera callback, reached through the base activity. It shows the bitmap on the capture
     * button and hides the two placeholder views; hiding imageView_jh is what the upload button
     * later checks.
     */
    public void getImage(Bitmap mbitmap, byte[] mimageBytes) {
        bitmap = mbitmap;
        imageBytes = mimageBytes;
        bitmap1 = bitmap;
        imageButton_old.setImageBitmap(bitmap);
        textView.setVisibility(View.GONE);
        imageView_jh.setVisibility(View.GONE);
    }

    @Override
    public void close() {

    }
    /**
     * Unregistering here stops subscriber objects from outliving the view and receiving models
     * after it is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same type-to-subscriber mapping as onActivityCreated. Type "5", "e" or any
        // other value falls into the else branch and unregisters myEventMsg, matching the
        // registration done there.
        if(type.equals("1")||type.equals("a")){
            RxBus.get().unregister(myEventBl);
        }else if(type.equals("2")||type.equals("b")){
            RxBus.get().unregister(myEventHl);
        }else if(type.equals("12")||type.equals("l")){
            RxBus.get().unregister(myEvent12);
        }else if(type.equals("13")||type.equals("m")){
            RxBus.get().unregister(myEvent13);
        }else if(type.equals("14")||type.equals("n")){
            RxBus.get().unregister(myEvent14);
        }else{
            RxBus.get().unregister(myEventMsg);
        }
    }

    /**
     * 网络请求Bus事件定义
     *
     * @param queryImageModel
     */
    @Subscribe(
            tags = {
                    @Tag("QueryImageNetTask_QuerySuccess11")
            }
    )
    public void getStoredImage(QueryImageModel queryImageModel) {
        // The image URL in the result is URL-encoded. The single-argument URLDecoder.decode
        // decodes it with the platform default charset before Picasso loads it.
        String imgUrl = URLDecoder.decode(queryImageModel.getImgUrl());
        // Picasso loads asynchronously, but the placeholders below are hidden at once. The upload
        // button therefore treats the photo as present even before the download finishes, or if it
        // fails.
        Picasso.with(getContext()).load(imgUrl).into(imageButton_old);
        textView.setVisibility(View.GONE);
        imageView_jh.setVisibility(View.GONE);
    }


    /**
     * Each subscriber is a separate non-static inner object, so it can be registered and
     * unregistered on its own while still writing into this fragment's fields.
     */
    public class MyEventBl {
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_ETC_BULING_HAOPAI)
                }
        )
        public void getModelUser(CarManagerReplacePlateRequest carManagerReplacePlateRequest) {
            // A null model is ignored, so the field keeps its previous value, which may still be
            // null.
            if (carManagerReplacePlateRequest != null) {
                mCarManagerReplacePlateRequest = carManagerReplacePlateRequest;
                // Only the letter variant reloads a previously stored photo and records the plate
                // type. The digit variant keeps the model but shows nothing until a new photo is
                // taken.
                if(type.equals("a")){
                    carTypeCode=mCarManagerReplacePlateRequest.getLicensePlateType();//车辆类型
                    String fileNo=mCarManagerReplacePlateRequest.getDrivingImgNo();//车辆图片
                    // Code 11 matches the "QueryImageNetTask_QuerySuccess11" tag that
                    // getStoredImage handles, which is how the looked-up file number ends up shown
                    // on imageButton_old.
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 11);
                    task1.setFileNo(fileNo);
                    task1.execute();
                }
            }
        }
    }

    /**
     * Subscriber for the catch-all branch, including types "5" and "e". It receives the
     * change-licence model on BUS_KEY_ETC_LICENCE, whose string value differs from the constant's
     * name.
     */
    public class MyEventMsg {
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_ETC_LICENCE)
                }
        )
        public void getModelUser(CarManagerChangeCarliceselRequest carManagerChangeCarliceselRequest) {
            if (carManagerChangeCarliceselRequest != null) {
                mCarManagerChangeCarliceselRequest = carManagerChangeCarliceselRequest;
                // For "e", both the plate type and the old-licence file number come from the
                // stored model, so the reload and the car/motorcycle routing depend on that model
                // having been saved with these fields.
                if(type.equals("e")){
                    carTypeCode=mCarManagerChangeCarliceselRequest.getLicensePlateType();//车辆类型
                    String fileNo=mCarManagerChangeCarliceselRequest.getOldDrivingLicenseImg();//车辆图片
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 11);
                    task1.setFileNo(fileNo);
                    task1.execute();
                }
            }
        }
    }

    /**
     * Subscriber for types "2" and "b". Unlike MyEventBl and MyEventMsg, it never sets
     * carTypeCode, because the renewal flow always continues to OldLicenceActivity.
     */
    public class MyEventHl {

        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_ETC_HUANLING_HAOPAI)
                }
        )
        public void getModelUser(CarManagerRenewalRequest carManagerRenewalRequest) {
            if (carManagerRenewalRequest != null) {
                mCarManagerRenewalRequest = carManagerRenewalRequest;
                // Only "b" fetches the stored driving image by its file number through the same
                // code-11 query.
                if(type.equals("b")){
                    String fileNo=mCarManagerRenewalRequest.getDrivingImgNo();//车辆图片
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 11);
                    task1.setFileNo(fileNo);
                    task1.execute();
                }
            }
        }
    }

    /**
     * Subscriber for types "12" and "l". It keeps the postpone-change model whose passport visa
     * field receives the uploaded photo.
     */
    public class  MyEvent12{

        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_ETC_POSTPONE)
                }
        )
        public void getModelUser(CarManagerPostPoneChangRequest carManagerPostPoneChangRequest) {
            if (carManagerPostPoneChangRequest != null) {
                mCarManagerPostPoneChangRequest = carManagerPostPoneChangRequest;
                // For "l", the stored passport visa file number is used to reload that image onto
                // the capture button.
                if(type.equals("l")){
                    String fileNo=mCarManagerPostPoneChangRequest.getPassportVisaNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 11);
                    task1.setFileNo(fileNo);
                    task1.execute();
                }
            }
        }

    }
    /**
     * Subscriber for types "13" and "m". It keeps the driver-check model, and "m" reloads its
     * stored passport sign photo.
     */
    public class  MyEvent13{
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_ETC_POSTPONE_EXAMINE)
                }
        )
        public void getModelUser(CarManagerDriverCheckRequest carManagerDriverCheckRequest) {
            if (carManagerDriverCheckRequest != null) {
                mCarManagerDriverCheckRequest = carManagerDriverCheckRequest;
                if(type.equals("m")){
                    String fileNo=mCarManagerDriverCheckRequest.getPassportSignPhotoNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 11);
                    task1.setFileNo(fileNo);
                    task1.execute();
                }
            }
        }
    }
    /**
     * Subscriber for types "14" and "n". It keeps the driver-body model, and "n" reloads its
     * stored passport sign photo through the same code-11 image query.
     */
    public class  MyEvent14{
        @Subscribe(
                tags = {
                        @Tag(BUS_KEY_ETC_POSTPONE_SUBMIT)
                }
        )
        public void getModelUser(CarManagerDriverBodyRequest carManagerDriverBodyRequest) {
            if (carManagerDriverBodyRequest != null) {
               mCarManagerDriverBodyRequest = carManagerDriverBodyRequest;
                // Only the letter variant queries the server; for "14" the model is just kept, so
                // the user must take a new photo before uploading.
                if(type.equals("n")){
                    String fileNo=mCarManagerDriverBodyRequest.getPassportSignPhotoNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 11);
                    task1.setFileNo(fileNo);
                    task1.execute();
                }
            }
        }
    }

}
