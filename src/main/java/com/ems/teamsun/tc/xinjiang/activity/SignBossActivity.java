package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.SignRelieveFragment;

/**
 * Signing step of 企业解除抵押 (types 01, 02): the 须知 and the signature.
 */
public class SignBossActivity extends SignFlowActivity {

    @Override
    protected BaseFragment createFragment() {
        return new SignRelieveFragment();
    }
}
