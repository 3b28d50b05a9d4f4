package com.ems.teamsun.tc.xinjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.CarManagerVetifyFragment;

/**
 * The first screen of a business flow, opened from the home grid with the tile's position as
 * "bundle_key_sid": the applicant's identity. Tiles with no flow in the app are told 敬请期待.
 */
public class CarManagerVetifyActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment() {
        return new CarManagerVetifyFragment();
    }

    @Override
    protected boolean isBusActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkService();
    }

    /** Started with SINGLE_TOP: a tile tapped while this screen is on top comes here. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        checkService();
    }

    private void checkService() {
        if (CarManagerVetifyFragment.firstScreen(getIntent().getIntExtra("bundle_key_sid", -1)) == null) {
            Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
