/*
 * Supplies SignExamineFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignExamineFragment;

/**
 * Signing step of 驾驶证延期审验 (types 13, m).
 */
public class SignExamineActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignExamineFragment();
    }
}
