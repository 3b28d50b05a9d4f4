/*
 * Lets the user pick a postponement reason, writes it into the business's request model and moves
 * on to DrivingUseActivity with the same type. The model is requested in onCreate through
 * MyApplication.getModel under FlowModels.key(type) and arrives on BUS_KEY_REASON_POST. Bus
 * registration is done first so that the reply can be received.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;

import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerDriverDelayRequest;
import com.ems.teamsun.tc.xinjiang.model.newbusinessModle.CarManagerPostPoneChangRequest;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * 延期原因 for the postponement businesses 12, 13 and 14: going abroad ("1") or military service
 * ("2", the radio button's tag). 12 keeps it as the reason, 13 and 14 as the delay type, where
 * OrderResidence and the create tasks read it. Then the proof screen (DrivingUseActivity).
 */
public class ReasonPostActivity extends BaseActivity implements View.OnClickListener {

    public static final String BUS_KEY_REASON_POST = "BUS_KEY_REASON_POST";
    private String type;
    /**
     * Held as Object because the same screen serves two request classes; it stays null until the
     * bus delivers it.
     */
    private Object model;
    private RadioGroup radioGroup;

    @Override
    protected boolean isBusActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_post);
        setTitle(R.string.reason_post_title);
        type = getIntent().getStringExtra("type");
        radioGroup = (RadioGroup) findViewById(R.id.rg_reason);
        findViewById(R.id.btn_reason_next).setOnClickListener(this);
        RxBus.get().register(this);
        MyApplication.getModel(FlowModels.key(type), BUS_KEY_REASON_POST);
    }

    @Subscribe(tags = {@Tag(BUS_KEY_REASON_POST)})
    public void getModelUser(Object model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The value stored is the checked radio button's tag, not its visible label.
        String reason = (String) findViewById(radioGroup.getCheckedRadioButtonId()).getTag();
        if (model instanceof CarManagerPostPoneChangRequest) {
            ((CarManagerPostPoneChangRequest) model).setReason(reason);
        } else if (model instanceof CarManagerDriverDelayRequest) {
            ((CarManagerDriverDelayRequest) model).setDelayType(reason);
        }
        // Without a model nothing is saved, but the user still moves on to the proof screen.
        if (model != null) {
            MyApplication.saveModel(FlowModels.key(type), model, null);
        }
        Intent intent = new Intent(this, DrivingUseActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistered on destroy to match the registration in onCreate.
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
