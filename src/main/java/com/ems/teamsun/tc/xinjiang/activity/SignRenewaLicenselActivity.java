/*
 * Supplies SignRenewaLicenselFragment as the content, while SignFlowActivity marks the screen as a
 * bus activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignRenewaLicenselFragment;

/**
 * Signing step of 补领机动车行驶证 (types 4, d).
 */
public class SignRenewaLicenselActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignRenewaLicenselFragment();
    }
}
