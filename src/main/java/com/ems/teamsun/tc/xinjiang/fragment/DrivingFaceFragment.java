/*
 * Collects a driving-licence face photo, attaches a resized copy to a saved request model and
 * moves on to the next screen. The "type" extra read in init picks one of three request models,
 * its save key, its bus tag and the next activity. onActivityCreated registers the matching inner
 * subscriber and asks MyApplication for the saved model under that subscriber's tag. For the
 * letter types, the subscriber also starts an image query by file number, and getStoredImage
 * downloads the found image. The photo comes either from that download or from getImage, and the
 * submit button only proceeds once one of them has hidden the placeholder icon.
 */
package com.ems.teamsun.tc.xinjiang.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.activity.DrivingUseActivity;
import com.ems.teamsun.tc.xinjiang.activity.ReasonPostActivity;
import com.ems.teamsun.tc.xinjiang.model.QueryImageModel;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverBodyRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverCheckRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.ems.teamsun.tc.xinjiang.net.QueryImageNetTask;
import com.ems.teamsun.tc.xinjiang.utils.UrlGetBitmapUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.net.URLDecoder;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Holds the picked or downloaded face photo and the request model for the current type; all three
 * request fields can stay null, and only the one matching type is ever set.
 */
public class DrivingFaceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Despite its type, this view only serves as the button that opens the sample-image dialog.
     */
    private TextView imageView_wh;
    private RelativeLayout relativeLayout, relativeLayout2;
    private ImageButton imageButton_old2;
    private Button button_upload;
    private TextView textView2;
    private ImageView imageView_jh2;
    private Bitmap bitmap;
    /**
     * The image that gets scaled and submitted; it is also the flag getStoredImage checks, so a
     * non-null value blocks a late download from replacing it.
     */
    private Bitmap bitmap1;
    private CarManagerPostPoneChangRequest mCarManagerPostPoneChangRequest;
    private CarManagerDriverCheckRequest mCarManagerDriverCheckRequest;
    private CarManagerDriverBodyRequest mCarManagerDriverBodyRequest;
    /**
     * Seen values are "12", "13" and "14" (next screen is ReasonPostActivity) and "l", "m" and "n"
     * (next screen is DrivingUseActivity, and a stored photo is fetched).
     */
    private String type;
    private String delayType;
    private byte[] imageBytes;
    private LinearLayout linearLayout_msg;
    MyEventPostPoneChange myEventPostPoneChange;
    MyEventPostPoneExamine myEventPostPoneExamine;
    MyEventPostPoneSubmit myEventPostPoneSubmit;
    /**
     * Bus tags the three inner subscribers listen on; onActivityCreated passes the same tags to
     * MyApplication.getModel.
     */
    public static final String BUS_KEY_HUANZ = "BUS_KEY_HUANZ";
    public static final String BUS_KEY_SHENY = "BUS_KEY_SHENY";
    public static final String BUS_KEY_TIJ = "BUS_KEY_TIJ";
    /**
     * Receives the result of the query started with code 11 by an inner subscriber. It downloads
     * on a new thread because Android forbids network calls on the main thread, then switches back
     * to the UI thread to touch views.
     */
    @Subscribe  (tags = { @Tag("QueryImageNetTask_QuerySuccess11") })
    public void getStoredImage(QueryImageModel model) {
        // Percent-escapes in the stored URL are decoded (for example "%2F" becomes "/") before the
        // download.
        final String imgUrl= URLDecoder.decode(model.getImgUrl());
        new Thread(new Runnable(){
            @Override
            public void run() {
                final Bitmap downloaded = UrlGetBitmapUtils.returnBitMap(imgUrl);
                // If the fragment has been detached by the time the download finishes, the result
                // is dropped.
                if (getActivity()!=null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A photo taken during the download is kept.
                            if (bitmap1 != null) {
                                return;
                            }
                            // Hiding the placeholder text and icon here makes the submit check
                            // treat the downloaded image as a chosen photo.
                            bitmap1 = downloaded;
                            imageButton_old2.setImageBitmap(bitmap1);
                            textView2.setVisibility(View.GONE);
                            imageView_jh2.setVisibility(View.GONE);
                        }
                    });
            }
        }).start();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on type having been set by init; a type outside the six known values registers
        // nothing, so no request model is ever delivered.
        if (type.equals("12")||type.equals("l")){
            myEventPostPoneChange =new MyEventPostPoneChange();
            RxBus.get().register(myEventPostPoneChange);
            // The key names the saved model; the tag is the one the subscriber just registered
            // listens on, so the model can arrive there.
            MyApplication.getModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE",BUS_KEY_HUANZ);
        }else if (type.equals("13")||type.equals("m")){
            myEventPostPoneExamine=new MyEventPostPoneExamine();
            RxBus.get().register(myEventPostPoneExamine);
            MyApplication.getModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE",BUS_KEY_SHENY);
        }else if (type.equals("14")||type.equals("n")){
            myEventPostPoneSubmit=new MyEventPostPoneSubmit();
            RxBus.get().register(myEventPostPoneSubmit);
            MyApplication.getModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT",BUS_KEY_TIJ);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_driving_face2;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.car_driving_mesg_collect;
    }

    @Override
    public void init() {
        // The type comes from the hosting activity's intent, so every screen in the flow must pass
        // the same "type" extra on.
        type = getBaseActivity().getIntent().getStringExtra("type");
        button_upload = getMainView().findViewById(R.id.btn_updata_old);
        imageView_wh = getMainView().findViewById(R.id.img_wh);
        relativeLayout2 = getMainView().findViewById(R.id.relayout_old2);
        imageButton_old2 = getMainView().findViewById(R.id.identity_img_old2);
        imageView_jh2 = getMainView().findViewById(R.id.image_old2);
        textView2 = getMainView().findViewById(R.id.text_old2);
        linearLayout_msg= getMainView().findViewById(R.id.linlayout_msg);
        imageButton_old2.setOnClickListener(this);
        imageView_wh.setOnClickListener(this);
        button_upload.setOnClickListener(this);
    }

    /**
     * Accepts a chosen photo together with its bytes; setting bitmap1 here makes a download still
     * in flight keep this photo instead.
     */
    public void getImage(Bitmap bitmap,byte[] Bytes) {
        this.bitmap = bitmap;
        this.imageBytes = Bytes;
        bitmap1 = bitmap;
        imageButton_old2.setImageBitmap(bitmap);
        textView2.setVisibility(View.GONE);
        imageView_jh2.setVisibility(View.GONE);
    }

    @Override
    public void close() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_wh:
                clickImg();
                break;
            case R.id.identity_img_old2: //选择照片
                getBaseActivity().getImageFromAlbum();
                break;
            case R.id.btn_updata_old: //点击提交按钮
                // The placeholder icon is hidden only by getImage or a finished download, so its
                // visibility stands for "a photo is present".
                if (imageView_jh2.getVisibility() == View.GONE) {
                    // Each number/letter pair shares a request model and save key; the number goes
                    // to ReasonPostActivity and the letter to DrivingUseActivity, carrying the
                    // same type along. Any other type does nothing.
                    if (type.equals("12")){
                        // The request field is null if the bus never delivered a saved model for
                        // this type, and then this call throws.
                        mCarManagerPostPoneChangRequest.setDrivingFaceImg(scaleBitmap(bitmap1));
                        MyApplication.saveModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE",mCarManagerPostPoneChangRequest,null);
                        Intent intent=new Intent(getActivity(),ReasonPostActivity.class);
                        intent.putExtra("type","12");
                        startActivity(intent);

                    }else if (type.equals("l")){
                        mCarManagerPostPoneChangRequest.setDrivingFaceImg(scaleBitmap(bitmap1));
                        MyApplication.saveModel("KEY_SAVE_MODEL_POST_PONE_CHANAGE",mCarManagerPostPoneChangRequest,null);
                        Intent intent=new Intent(getActivity(),DrivingUseActivity.class);
                        intent.putExtra("type","l");
                        startActivity(intent);
                    }else if (type.equals("13")){
                        mCarManagerDriverCheckRequest.setDrivingFaceImg(scaleBitmap(bitmap1));
                        MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE",mCarManagerDriverCheckRequest,null);
                        Intent intent=new Intent(getActivity(),ReasonPostActivity.class);
                        intent.putExtra("type","13");
                        startActivity(intent);
                    }else if (type.equals("m")){
                        mCarManagerDriverCheckRequest.setDrivingFaceImg(scaleBitmap(bitmap1));
                        MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_EXAMINE",mCarManagerDriverCheckRequest,null);
                        Intent intent=new Intent(getActivity(),DrivingUseActivity.class);
                        intent.putExtra("type","m");
                        startActivity(intent);
                    }else if (type.equals("14")){
                        mCarManagerDriverBodyRequest.setDrivingFaceImg(scaleBitmap(bitmap1));
                        MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT",mCarManagerDriverBodyRequest,null);
                        Intent intent=new Intent(getActivity(),ReasonPostActivity.class);
                        intent.putExtra("type","14");
                        startActivity(intent);
                    }else if (type.equals("n")){
                        mCarManagerDriverBodyRequest.setDrivingFaceImg(scaleBitmap(bitmap1));
                        MyApplication.saveModel("KEY_SAVE_MODLE_POST_PONE_SUBMIT",mCarManagerDriverBodyRequest,null);
                        Intent intent=new Intent(getActivity(),DrivingUseActivity.class);
                        intent.putExtra("type","n");
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getActivity(), "请添加您的照片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void clickImg() {
        // Shows a sample image in a dialog that closes on a tap on the photo or outside it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());//获取一个AlertDialog构造器
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.photoview, null);
        PhotoView imageView = view.findViewById(R.id.imageView2);
        Glide.with(getActivity()).load(R.mipmap.jszzy).into(imageView);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });
        // Zero padding, full width and a transparent background let the sample span the screen
        // without the dialog frame.
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.setWindowAnimations(R.style.ImgAnimations);
    }
    /**
     * Scales each axis on its own to exactly 945 by 1355 pixels, so the aspect ratio is not kept.
     * For example, 1890×2710 gives 0.5 on both axes, while 1000×1000 gives 0.945 by 1.355 and
     * stretches the image vertically; filtering is on for smoother results.
     */
    private Bitmap scaleBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleX = 945f / width;
        float scaleY = 1355f / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * Receives the saved postpone-change model; a null model is ignored and leaves the field
     * unset.
     */
    public class MyEventPostPoneChange{
        @Subscribe (tags = { @Tag(BUS_KEY_HUANZ) })
        public void getModelUser(CarManagerPostPoneChangRequest carManagerPostPoneChangRequest){
            if (carManagerPostPoneChangRequest!=null){
                 mCarManagerPostPoneChangRequest=carManagerPostPoneChangRequest;
                // Only for "l" is the stored photo fetched; the 11 matches the suffix of the tag
                // getStoredImage subscribes to.
                if (type.equals("l")){
                    String fileNo=mCarManagerPostPoneChangRequest.getDrivingFaceImgNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 11);
                    task1.setFileNo(fileNo);
                    task1.execute();
                }
            }
        }
    }
    /**
     * Same flow as MyEventPostPoneChange for the examine model, fetching the stored photo only for
     * type "m".
     */
    public class MyEventPostPoneExamine{
        @Subscribe (tags = { @Tag(BUS_KEY_SHENY) })
        public void getModelUser(CarManagerDriverCheckRequest carManagerDriverCheckRequest){
            if (carManagerDriverCheckRequest!=null){
                mCarManagerDriverCheckRequest=carManagerDriverCheckRequest;
                if (type.equals("m")){
                    String fileNo=mCarManagerDriverCheckRequest.getDrivingFaceImgNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 11);
                    task1.setFileNo(fileNo);
                    task1.execute();
                }
            }
        }
    }
    /**
     * Same flow for the submit model, fetching the stored photo only for type "n".
     */
    public class MyEventPostPoneSubmit{
        @Subscribe (tags = { @Tag(BUS_KEY_TIJ) })
        public void getModelUser(CarManagerDriverBodyRequest carManagerDriverBodyRequest){
            if (carManagerDriverBodyRequest!=null){
                mCarManagerDriverBodyRequest=carManagerDriverBodyRequest;
                if (type.equals("n")){
                    String fileNo=mCarManagerDriverBodyRequest.getDrivingFaceImgNo();
                    QueryImageNetTask task1 = new QueryImageNetTask(getContext(), 11);
                    task1.setFileNo(fileNo);
                    task1.execute();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same type tests as onActivityCreated, so exactly the subscriber registered
        // there is unregistered.
        if (type.equals("12")||type.equals("l")){
            RxBus.get().unregister(myEventPostPoneChange);
        }else if (type.equals("13")||type.equals("m")){
            RxBus.get().unregister(myEventPostPoneExamine);
        }else if (type.equals("14")||type.equals("n")){
            RxBus.get().unregister(myEventPostPoneSubmit);
        }
    }
}
