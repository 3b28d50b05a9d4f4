/*
 * Supplies SignLossFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignLossFragment;

/**
 * Signing step of 驾驶证遗失补证 (types 6, f).
 */
public class SignLossActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignLossFragment();
    }
}
