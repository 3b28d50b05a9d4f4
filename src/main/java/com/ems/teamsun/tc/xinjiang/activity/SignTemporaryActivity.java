/*
 * Supplies SignTemporaryFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignTemporaryFragment;

/**
 * Signing step of 核发新车临时牌照 (types 10, j).
 */
public class SignTemporaryActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignTemporaryFragment();
    }
}
