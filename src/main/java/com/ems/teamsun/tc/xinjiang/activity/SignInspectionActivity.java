/*
 * Supplies SignInspectionFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignInspectionFragment;

/**
 * Signing step of 补领检验合格标志 (types 3, c).
 */
public class SignInspectionActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignInspectionFragment();
    }
}
