/*
 * Supplies SignSubmitFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignSubmitFragment;

/**
 * Signing step of 延期提交身体条件证明 (types 14, n).
 */
public class SignSubmitActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignSubmitFragment();
    }
}
