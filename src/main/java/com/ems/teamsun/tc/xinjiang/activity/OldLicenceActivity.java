package com.ems.teamsun.tc.xinjiang.activity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.OldLicenceFragment;

/**
 * A step of a business flow: the photo of the old plate, the old driving licence or the factory
 * certificate.
 */
public class OldLicenceActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment() {
        return new OldLicenceFragment();
    }

    @Override
    protected boolean isBusActivity() {
        return true;
    }
}
