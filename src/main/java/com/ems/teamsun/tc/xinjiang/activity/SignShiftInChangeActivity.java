/*
 * Supplies SignShiftInChangeFragment as the content, while SignFlowActivity marks the screen as a
 * bus activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignShiftInChangeFragment;

/**
 * Signing step of 驾驶证转入换证 (types 11, k).
 */
public class SignShiftInChangeActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignShiftInChangeFragment();
    }
}
