package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.DrivingEtcFragment;

/**
 * A step of a business flow: the licence photo or the proof of going abroad (DrivingEtcFragment), for
 * every type that fragment handles.
 */
public class DrivingUseActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment() {
        return new DrivingEtcFragment();
    }

    @Override
    protected boolean isBusActivity() {
        return true;
    }
}
