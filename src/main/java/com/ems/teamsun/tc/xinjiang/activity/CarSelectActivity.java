package com.ems.teamsun.tc.xinjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.model.CarManagerVehicleRequest;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * 汽车号牌: the plate number of a car (the licensePlateNo the create tasks send), for a new
 * application (1..5) or a modification (a..e). Then OrderResidenceActivity with the same type.
 */
public class CarSelectActivity extends BaseActivity implements View.OnClickListener {

    public static final String BUS_KEY_CAR_SELECT = "BUS_KEY_CAR_SELECT";
    protected String type;
    private CarManagerVehicleRequest model;
    private EditText editText_plate;

    @Override
    protected boolean isBusActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_select);
        type = getIntent().getStringExtra("type");
        setTitle(plateTitle());
        ((TextView) findViewById(R.id.tv_plate_title)).setText(plateTitle());
        editText_plate = (EditText) findViewById(R.id.et_plate_no);
        findViewById(R.id.btn_plate_next).setOnClickListener(this);
        RxBus.get().register(this);
        MyApplication.getModel(FlowModels.key(type), modelTag());
    }

    protected int plateTitle() {
        return R.string.car_select_title;
    }

    /** The bus tag the saved model is asked on; the subscriber of each class listens on its own. */
    protected String modelTag() {
        return BUS_KEY_CAR_SELECT;
    }

    /** The type OrderResidence is opened with. */
    protected String nextType() {
        return type;
    }

    @Subscribe(tags = {@Tag(BUS_KEY_CAR_SELECT)})
    public void getModelUser(CarManagerVehicleRequest model) {
        this.model = model;
        // A modification shows the plate number the order was made with.
        if (model != null && TextUtils.isEmpty(editText_plate.getText())) {
            editText_plate.setText(model.getLicensePlateNo());
        }
    }

    @Override
    public void onClick(View v) {
        String plateNo = editText_plate.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(plateNo)) {
            Toast.makeText(this, "请填写号牌号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (model != null) {
            model.setLicensePlateNo(plateNo);
            MyApplication.saveModel(FlowModels.key(type), model, null);
        }
        Intent intent = new Intent(this, OrderResidenceActivity.class);
        intent.putExtra("type", nextType());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
