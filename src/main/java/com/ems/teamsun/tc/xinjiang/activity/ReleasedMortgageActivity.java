/*
 * Checks the three fields in order and stops at the first problem with a toast. It then builds a
 * CarManagerQiyeIdentityRequest, saves it through MyApplication.saveModel and opens
 * OrderResidenceActivity. The applying side travels as the "type" extra along with the plate and
 * the phone; no bus reply is awaited here.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.model.CarManagerQiyeIdentityRequest;

/**
 * 解除抵押: the company, the plate number and the owner's phone, and which side applies (the
 * company, type "01", or the owner, "02": the radio button's tag). The request is saved under
 * KEY_SAVE_MODEL_QIYE_MESG and OrderResidenceActivity asks the company's fee for it.
 */
public class ReleasedMortgageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read only when the next button is tapped; nothing is checked while the user types.
     */
    private EditText editText_company, editText_car, editText_phone;
    private RadioGroup radioGroup;

    @Override
    protected boolean isBusActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_released_mortgage);
        setTitle(R.string.released_mortgage_title);
        editText_company = (EditText) findViewById(R.id.et_release_company);
        editText_car = (EditText) findViewById(R.id.et_release_car);
        editText_phone = (EditText) findViewById(R.id.et_release_owner_phone);
        radioGroup = (RadioGroup) findViewById(R.id.rg_release);
        findViewById(R.id.btn_release_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String company = editText_company.getText().toString().trim();
        // The plate is trimmed and upper-cased, so " 新a12345 " is stored as "新A12345".
        String car = editText_car.getText().toString().trim().toUpperCase();
        String ownerPhone = editText_phone.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(car)) {
            Toast.makeText(this, "请填写号牌号码", Toast.LENGTH_SHORT).show();
        } else if (ownerPhone.length() < 11) {
            Toast.makeText(this, "请输入车主完整手机号码", Toast.LENGTH_SHORT).show();
        } else {
            CarManagerQiyeIdentityRequest request = new CarManagerQiyeIdentityRequest();
            request.setCompany(company);
            request.setCar(car);
            request.setOwnerPhone(ownerPhone);
            // Saved before the next screen starts, under the key that OrderResidenceActivity
            // reads.
            MyApplication.saveModel("KEY_SAVE_MODEL_QIYE_MESG", request, null);
            Intent intent = new Intent(this, OrderResidenceActivity.class);
            // The applying side is the checked radio button's tag, passed on as the business type.
            intent.putExtra("type", (String) findViewById(radioGroup.getCheckedRadioButtonId()).getTag());
            intent.putExtra("car", car);
            intent.putExtra("ownerPhone", ownerPhone);
            startActivity(intent);
        }
    }
}
