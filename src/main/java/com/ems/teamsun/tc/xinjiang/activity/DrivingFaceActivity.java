package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.DrivingFaceFragment;

/**
 * A step of the postponement flows (12, 13, 14 and l, m, n): the driving licence photo from the album.
 */
public class DrivingFaceActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment() {
        return new DrivingFaceFragment();
    }

    @Override
    protected boolean isBusActivity() {
        return true;
    }
}
