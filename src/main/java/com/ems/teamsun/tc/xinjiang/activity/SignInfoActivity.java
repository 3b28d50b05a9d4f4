/*
 * Supplies SignInfoFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignInfoFragment;

/**
 * Signing step of 开具驾驶人个人信息 (types 15, o).
 */
public class SignInfoActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignInfoFragment();
    }
}
