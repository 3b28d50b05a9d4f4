/*
 * Supplies SignPostPoneFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignPostPoneFragment;

/**
 * Signing step of 驾驶证延期换证 (types 12, l).
 */
public class SignPostPoneActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignPostPoneFragment();
    }
}
