/*
 * Supplies SignExpiraFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignExpiraFragment;

/**
 * Signing step of 驾驶证期满换证 (types 8, h).
 */
public class SignExpiraActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignExpiraFragment();
    }
}
