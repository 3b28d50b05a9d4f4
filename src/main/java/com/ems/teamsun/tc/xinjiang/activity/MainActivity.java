package com.ems.teamsun.tc.xinjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.ems.teamsun.tc.xinjiang.R;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.CarManagerFragment;

/**
 * The start of the app: the car-service home screen. Its action bar opens the order lists.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_wait_pay) {
            startActivity(new Intent(this, WaitPayActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_all_order) {
            startActivity(new Intent(this, AllOrderActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
