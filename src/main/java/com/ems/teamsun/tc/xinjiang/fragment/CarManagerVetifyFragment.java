/*
 * Collects the applicant's identity card on one screen and starts a business flow from it. The
 * home tile's sid picks the business as type = sid - 2, and that type indexes both MODELS and
 * FIRST_SCREENS; firstScreen applies the same mapping for callers. Tapping a photo button
 * remembers it in taking and asks the activity for a camera picture, which comes back through
 * getImage. The next button checks every field and both photos, builds the request model by
 * reflection, fills its applicant block, saves it and opens the flow's first screen.
 */
package com.ems.teamsun.tc.xinjiang.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.activity.DrivingFaceActivity;
import com.ems.teamsun.tc.xinjiang.activity.DrivingUseActivity;
import com.ems.teamsun.tc.xinjiang.activity.FlowModels;
import com.ems.teamsun.tc.xinjiang.activity.OldLicenceActivity;
import com.ems.teamsun.tc.xinjiang.activity.OrderResidenceActivity;
import com.ems.teamsun.tc.xinjiang.activity.VehicleTypeActivity;
import com.ems.teamsun.tc.xinjiang.model.CarManagerChangeCarliceselRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerDamageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerExpirationRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerInspectionRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerLossRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerOverageRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerRenewalRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplaceCarlicenseRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerReplacePlateRequest;
import com.ems.teamsun.tc.xinjiang.model.CarManagerTemporaryRequest;
import com.ems.teamsun.tc.xinjiang.model.User;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverBodyRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverCheckRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverInfoRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverSafeRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerlicenseLogout;

/**
 * 身份信息核验: the applicant's identity card, fields and both photos. It creates the request model
 * of the business (type = sid - 2), fills the applicant block and saves it under the business's
 * key, then opens the flow's first screen with the numeric type.
 */
public class CarManagerVetifyFragment extends BaseFragment implements View.OnClickListener {

    /** Index = type: the request model of each business. */
    private static final Class<?>[] MODELS = {null, CarManagerReplacePlateRequest.class,
            CarManagerRenewalRequest.class, CarManagerInspectionRequest.class,
            CarManagerReplaceCarlicenseRequest.class, CarManagerChangeCarliceselRequest.class,
            CarManagerLossRequest.class, CarManagerDamageRequest.class, CarManagerExpirationRequest.class,
            CarManagerOverageRequest.class, CarManagerTemporaryRequest.class, null,
            CarManagerPostPoneChangRequest.class, CarManagerDriverCheckRequest.class,
            CarManagerDriverBodyRequest.class, CarManagerDriverInfoRequest.class,
            CarManagerDriverSafeRequest.class, CarManagerlicenseLogout.class};
    /** Index = type: the first screen of the flow (the licence photo, vehicle type, old licence, ...). */
    private static final Class<?>[] FIRST_SCREENS = {null, DrivingUseActivity.class,
            DrivingUseActivity.class, VehicleTypeActivity.class, VehicleTypeActivity.class,
            DrivingUseActivity.class, OrderResidenceActivity.class, OldLicenceActivity.class,
            OldLicenceActivity.class, OldLicenceActivity.class, OldLicenceActivity.class, null,
            DrivingFaceActivity.class, DrivingFaceActivity.class, DrivingFaceActivity.class,
            OrderResidenceActivity.class, OrderResidenceActivity.class, OldLicenceActivity.class};

    /**
     * The identity card fields, read trimmed by text() when the next button is pressed.
     */
    private EditText editText_name, editText_no, editText_birth, editText_addr, editText_start, editText_end;
    private RadioButton radio_male;
    private ImageButton imageButton_zheng, imageButton_fan;
    /**
     * Null until getImage stores a picture; the next button will not go on while either is null.
     */
    private Bitmap bitmapZheng, bitmapFan;
    /** The photo button tapped last: the camera's picture belongs to it. */
    private ImageButton taking;

    /** The first screen of the home tile's flow, or null when the app has none for it. */
    public static Class<?> firstScreen(int sid) {
        // sid 3 to 19 maps to index 1 to 17, the last index of the 18-entry table. For example,
        // sid 5 gives index 3, VehicleTypeActivity. sid 13 gives index 11, which holds null, so
        // that tile also returns null.
        return sid >= 3 && sid <= 19 ? FIRST_SCREENS[sid - 2] : null;
    }

    @Override
    public int settingViewById() {
        return R.layout.fragment_car_manager_vetify;
    }

    @Override
    public int settingTitleTextById() {
        return R.string.car_manager_vetify_title;
    }

    @Override
    public void init() {
        editText_name = getMainView().findViewById(R.id.et_id_name);
        editText_no = getMainView().findViewById(R.id.et_id_no);
        radio_male = getMainView().findViewById(R.id.rb_sex_male);
        editText_birth = getMainView().findViewById(R.id.et_id_birth);
        editText_addr = getMainView().findViewById(R.id.et_id_address);
        editText_start = getMainView().findViewById(R.id.et_id_start);
        editText_end = getMainView().findViewById(R.id.et_id_end);
        imageButton_zheng = getMainView().findViewById(R.id.img_id_zheng);
        imageButton_fan = getMainView().findViewById(R.id.img_id_fan);
        Button button = getMainView().findViewById(R.id.btn_vetify_next);
        // Both photo buttons and the next button share onClick, which tells them apart by
        // identity.
        imageButton_zheng.setOnClickListener(this);
        imageButton_fan.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void close() {

    }

    @Override
    public void onClick(View v) {
        // A photo button records itself in taking before the camera is asked, so getImage knows
        // which side the returned picture belongs to.
        if (v == imageButton_zheng || v == imageButton_fan) {
            taking = (ImageButton) v;
            getBaseActivity().getImageFromCamera();
            return;
        }
        // || stops at the first empty field, so each press shows only one message, and the order
        // here decides which one.
        if (isEmpty(editText_name, "请填写姓名") || isEmpty(editText_no, "请填写身份证号码")
                || isEmpty(editText_birth, "请填写出生日期") || isEmpty(editText_addr, "请填写户籍地址")
                || isEmpty(editText_start, "请填写证件有效期开始日期") || isEmpty(editText_end, "请填写证件有效期结束日期")) {
            return;
        }
        if (bitmapZheng == null || bitmapFan == null) {
            Toast.makeText(getActivity(), "请拍摄身份证正反面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is the same sid-to-type mapping as firstScreen: sid 3 gives type 1, which picks
        // MODELS[1], CarManagerReplacePlateRequest, and FIRST_SCREENS[1], DrivingUseActivity.
        int type = getBaseActivity().getIntent().getIntExtra("bundle_key_sid", -1) - 2;
        CarManagerRequest model;
        try {
            // newInstance calls the public no-argument constructor of the chosen class, and any
            // reflection failure is rethrown as an unchecked IllegalStateException.
            model = (CarManagerRequest) MODELS[type].newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The user name comes from the logged-in User, not from the form; the rest of the
        // applicant block copies the trimmed fields.
        model.setUserName(User.getUser().getUserName());
        model.setIdCardName(text(editText_name));
        model.setIdCardNo(text(editText_no));
        // Any state other than the male button being checked is saved as 女.
        model.setIdCardSex(radio_male.isChecked() ? "男" : "女");
        model.setIdCardBirthDate(text(editText_birth));
        model.setIdCardRegisterAdrs(text(editText_addr));
        model.setIdCardExpiryStart(text(editText_start));
        model.setIdCardExpiryEnd(text(editText_end));
        model.setIdentityImgZheng(bitmapZheng);
        model.setIdentityImgFan(bitmapFan);
        // The save key is built from the same string that goes into the "type" extra below, so a
        // screen given that extra can rebuild the key.
        MyApplication.saveModel(FlowModels.key(String.valueOf(type)), model, null);
        Intent intent = new Intent(getActivity(), FIRST_SCREENS[type]);
        intent.putExtra("type", String.valueOf(type));
        startActivity(intent);
    }

    public void getImage(Bitmap bitmap, byte[] bytes) {
        // Any button other than the front one counts as the back, and the picture is also shown on
        // the tapped button.
        if (taking == imageButton_zheng) {
            bitmapZheng = bitmap;
        } else {
            bitmapFan = bitmap;
        }
        taking.setImageBitmap(bitmap);
    }

    private boolean isEmpty(EditText editText, String message) {
        // Whitespace alone counts as empty, because text() trims before the check.
        if (TextUtils.isEmpty(text(editText))) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }
}
