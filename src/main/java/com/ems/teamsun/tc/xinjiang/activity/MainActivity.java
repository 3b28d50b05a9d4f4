package com.ems.teamsun.tc.xinjiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.CarManagerFragment;

/**
 * The start of the app: the car-service home screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment() {
        return new CarManagerFragment();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((CarManagerFragment) getFragment()).initButton();
    }
}
