package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.OrderResidenceFragment;

/**
 * A step of every business flow: the recipient's address and the fees, before the signing screen.
 */
public class OrderResidenceActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment() {
        return new OrderResidenceFragment();
    }

    @Override
    protected boolean isBusActivity() {
        return true;
    }
}
