package com.ems.teamsun.tc.xinjiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.fragment.ReturnTsFragment;
import com.ems.teamsun.tc.xinjiang.model.OrderMailTrackModel;
import com.ems.teamsun.tc.xinjiang.net.OrderMailTrackNetTask;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * 邮件跟踪：asks for the track of the order (extra "orderNo") and shows it in ReturnTsFragment.
 */
public class MailTrackActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mail_track_title);
        RxBus.get().register(this);
        OrderMailTrackNetTask task = new OrderMailTrackNetTask(this);
        task.setOrderNo(getIntent().getStringExtra("orderNo"));
        task.execute();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /** The fragment builds its list from the model when it is shown, so the model is set first. */
    @Subscribe(tags = {@Tag(OrderMailTrackNetTask.BUS_KEY_MAIL_TRACK_SUCCESS)})
    public void getTrack(OrderMailTrackModel model) {
        ReturnTsFragment fragment = new ReturnTsFragment();
        fragment.setModel(model);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }
}
