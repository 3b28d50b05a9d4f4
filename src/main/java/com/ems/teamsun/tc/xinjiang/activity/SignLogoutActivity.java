/*
 * Supplies SignLogoutFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignLogoutFragment;

/**
 * Signing step of 驾驶证注销 (types 17, q).
 */
public class SignLogoutActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignLogoutFragment();
    }
}
