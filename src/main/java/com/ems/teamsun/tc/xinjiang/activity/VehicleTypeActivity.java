package com.ems.teamsun.tc.xinjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;

import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.model.CarManagerVehicleRequest;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * 车辆类型: the plate type of the vehicle (CAR_BLUE … MTCYC_YELLOW, each radio button's tag) for
 * the plate and vehicle-licence businesses 1 to 5. It is set on the business's request model; a car
 * goes on to CarSelectActivity, a motorbike to MotoSelectActivity, with the same type.
 */
public class VehicleTypeActivity extends BaseActivity implements View.OnClickListener {

    public static final String BUS_KEY_VEHICLE_TYPE = "BUS_KEY_VEHICLE_TYPE";
    private String type;
    private CarManagerVehicleRequest model;
    private RadioGroup radioGroup;

    @Override
    protected boolean isBusActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_type);
        setTitle(R.string.vehicle_type_title);
        type = getIntent().getStringExtra("type");
        radioGroup = (RadioGroup) findViewById(R.id.rg_plate_type);
        findViewById(R.id.btn_vehicle_next).setOnClickListener(this);
        RxBus.get().register(this);
        MyApplication.getModel(FlowModels.key(type), BUS_KEY_VEHICLE_TYPE);
    }

    /** The request model saved by the earlier screens of the flow. */
    @Subscribe(tags = {@Tag(BUS_KEY_VEHICLE_TYPE)})
    public void getModelUser(CarManagerVehicleRequest model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        String plateType = (String) findViewById(radioGroup.getCheckedRadioButtonId()).getTag();
        if (model != null) {
            model.setLicensePlateType(plateType);
            MyApplication.saveModel(FlowModels.key(type), model, null);
        }
        Intent intent = new Intent(this, plateType.startsWith("MTCYC") ? MotoSelectActivity.class : CarSelectActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
