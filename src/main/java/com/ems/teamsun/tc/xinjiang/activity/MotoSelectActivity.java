package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.model.CarManagerVehicleRequest;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * 摩托车号牌: CarSelectActivity for a motorbike. OrderResidence takes a motorbike's type doubled:
 * "1" becomes "11", "a" becomes "aa".
 */
public class MotoSelectActivity extends CarSelectActivity {

    public static final String BUS_KEY_MOTO_SELECT = "BUS_KEY_MOTO_SELECT";

    @Override
    protected int plateTitle() {
        return R.string.moto_select_title;
    }

    @Override
    protected String modelTag() {
        return BUS_KEY_MOTO_SELECT;
    }

    @Override
    protected String nextType() {
        return type + type;
    }

    /** RxBus finds only the subscribers declared in the object's own class. */
    @Override
    @Subscribe(tags = {@Tag(BUS_KEY_MOTO_SELECT)})
    public void getModelUser(CarManagerVehicleRequest model) {
        super.getModelUser(model);
    }
}
