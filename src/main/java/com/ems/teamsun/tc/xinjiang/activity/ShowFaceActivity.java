package com.ems.teamsun.tc.xinjiang.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.model.CarManagerChangeCarliceselRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplaceCarlicenseRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerRequest;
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

    /** The screen: a hint and the camera button; the photo arrives in getImage. */
    public static class FaceFragment extends BaseFragment {

        public static final String BUS_KEY_FACE_MODEL = "ShowFaceActivity_model";

        private String type;
        private CarManagerRequest model;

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
            MyApplication.getModel(FlowModels.key(type), BUS_KEY_FACE_MODEL);
        }

        @Override
        public void close() {
        }

        /** The business's request model. */
        @Subscribe(tags = {@Tag(BUS_KEY_FACE_MODEL)})
        public void getModelUser(CarManagerRequest requestModel) {
            model = requestModel;
        }

        @Override
        public void getImage(Bitmap bitmap, byte[] bytes) {
            if (model instanceof CarManagerReplaceCarlicenseRequest) {
                ((CarManagerReplaceCarlicenseRequest) model).setFaceRecognImg(bitmap);
            } else if (model instanceof CarManagerChangeCarliceselRequest) {
                ((CarManagerChangeCarliceselRequest) model).setFaceRecognImg(bitmap);
            } else if (model != null) {
                model.setIdentityImgBan(bitmap);
            }
            if (model != null) {
                MyApplication.saveModel(FlowModels.key(type), model, null);
            }
            getActivity().finish();
        }
    }
}
