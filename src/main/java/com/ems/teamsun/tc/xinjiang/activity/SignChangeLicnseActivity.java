/*
 * Supplies SignChangeLicnseFragment as the content, while SignFlowActivity marks the screen as a
 * bus activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignChangeLicnseFragment;

/**
 * Signing step of 换领机动车行驶证 (types 5, e).
 */
public class SignChangeLicnseActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignChangeLicnseFragment();
    }
}
