/*
 * Supplies SignDamageFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignDamageFragment;

/**
 * Signing step of 驾驶证损毁换证 (types 7, g).
 */
public class SignDamageActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignDamageFragment();
    }
}
