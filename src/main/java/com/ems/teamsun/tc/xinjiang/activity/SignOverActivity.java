/*
 * Supplies SignOverFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignOverFragment;

/**
 * Signing step of 驾驶证超龄换证 (types 9, i).
 */
public class SignOverActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignOverFragment();
    }
}
