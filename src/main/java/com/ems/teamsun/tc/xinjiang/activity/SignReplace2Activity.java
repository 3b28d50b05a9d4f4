/*
 * Supplies ReplacePlateFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.ReplacePlateFragment;

/**
 * Signing step of 补领机动车号牌 (types 1, a).
 */
public class SignReplace2Activity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new ReplacePlateFragment();
    }
}
