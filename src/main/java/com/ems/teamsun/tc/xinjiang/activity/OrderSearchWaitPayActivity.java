/*
 * Hosts the order-detail fragment and adds an action-bar menu whose mail-track item opens
 * MailTrackActivity for the same order. The order number reaches the track screen only because
 * this activity copies its own "orderNo" extra onto the new intent.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;
import com.ems.teamsun.tc.xinjiang.fragment.OrderSearchWaitPayFragment;

/**
 * The detail of one order; its action bar opens the order's mail track.
 */
public class OrderSearchWaitPayActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment() {
        return new OrderSearchWaitPayFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, such as the home arrow, falls through to the base class; returning true
        // marks the tap as handled here.
        if (item.getItemId() == R.id.menu_mail_track) {
            Intent intent = new Intent(this, MailTrackActivity.class);
            intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
