/*
 * Supplies SignRenewalFragment as the content, while SignFlowActivity marks the screen as a bus
 * activity and makes agreement links tappable.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignRenewalFragment;

/**
 * Signing step of 换领机动车号牌 (types 2, b).
 */
public class SignRenewalActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignRenewalFragment();
    }
}
