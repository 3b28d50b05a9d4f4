/*
 * Supplies SignDriverSafeFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignDriverSafeFragment;

/**
 * Signing step of 开具驾驶人安全信用 (types 16, p).
 */
public class SignDriverSafeActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignDriverSafeFragment();
    }
}
