/*
 * Shows the agreement details by placing SignDetailFragment into the window's content view.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.fragment.SignDetailFragment;

/**
 * The agreement's details, opened from the "详情" link of a signing screen.
 */
public class SignDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sign_detail_title);
        // Adding the fragment only on a first start keeps a recreated activity, for example after
        // rotation, from stacking a second copy over the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SignDetailFragment()).commit();
        }
    }
}
