package com.ems.teamsun.tc.xinjiang.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * 刷脸: the face step, opened from the face dialog of a signing screen with the extras "type"
 * (numeric business code), "qian" and sometimes "addr" and "orderNo". It takes the applicant's
 * face photo with the camera, stores it in the business's request model as the face image its
 * create task uploads (faceRecognImg for 4 and 5, identityImgBan for the others), saves the model
 * and closes, back to the still-open dialog. The face-matching service is not rebuilt: the photo
 * is only handed on with the order.
 */
public class ShowFaceActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment() {
        return new FaceFragment();
    }

    @Override
    protected boolean isBusActivity() {
        return true;
    }

    /** The request model's cache key of a business code. */
    static String modelKey(String type) {
        switch (type) {
            case "1": return "KEY_SAVE_MODEL_REPLACE";
            case "2": return "KEY_SAVE_MODEL_RENEWAL";
            case "3": return "KEY_SAVE_MODEL_INSPECTION";
            case "4": return "KEY_SAVE_MODEL_REPLACELICENSE";
            case "5": return "KEY_SAVE_MODEL_RENEWALLICENSE";
            case "6": return "KEY_SAVE_MODEL_LOSTLICENSE";
            case "7": return "KEY_SAVE_MODEL_DAMAGED";
            case "8": return "KEY_SAVE_MODEL_EXPIRE";
            case "9": return "KEY_SAVE_MODEL_OVER";
            case "10": return "KEY_SAVE_MODEL_TEMPORARY";
            case "11": return "KEY_SAVE_MODEL_SHIFT";
            case "12": return "KEY_SAVE_MODEL_POST_PONE_CHANAGE";
            case "13": return "KEY_SAVE_MODLE_POST_PONE_EXAMINE";
            case "14": return "KEY_SAVE_MODLE_POST_PONE_SUBMIT";
            case "15": return "KEY_SAVE_MODEl_INFO";
            case "16": return "KEY_SAVE_MODEL_SAFE";
            case "17": return "KEY_SAVE_MADEL_LOGOUT";
            default: return null;
        }
    }

    /** The screen: a hint and the camera button; the photo arrives in getImage. */
    public static class FaceFragment extends BaseFragment {

        public static final String BUS_KEY_FACE_MODEL = "ShowFaceActivity_model";

        private String type;
        private Object model;

        @Override
        public int settingViewById() {
            return R.layout.activity_show_face;
        }

        @Override
        public int settingTitleTextById() {
            return R.string.show_face_title;
        }

        @Override
        public void init() {
            type = getBaseActivity().getIntent().getStringExtra("type");
            getMainView().findViewById(R.id.face_take).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBaseActivity().getImageFromCamera();
                }
            });
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            MyApplication.getModel(modelKey(type), BUS_KEY_FACE_MODEL);
        }

        @Override
        public void close() {
        }

        /** The business's request model, whichever of the seventeen classes it is. */
        @Subscribe(tags = {@Tag(BUS_KEY_FACE_MODEL)})
        public void getModelUser(Object requestModel) {
            model = requestModel;
        }

        @Override
        public void getImage(Bitmap bitmap, byte[] bytes) {
            if (model != null) {
                // The request classes share no type; each has this one setter for the face image.
                String setter = "4".equals(type) || "5".equals(type) ? "setFaceRecognImg" : "setIdentityImgBan";
                try {
                    model.getClass().getMethod(setter, Bitmap.class).invoke(model, bitmap);
                    MyApplication.saveModel(modelKey(type), model, null);
                } catch (ReflectiveOperationException e) {
                    Log.e("ShowFaceActivity", "getImage: " + e);
                }
            }
            getActivity().finish();
        }
    }
}
