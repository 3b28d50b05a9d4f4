package com.ems.teamsun.tc.xinjiang.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.activity.BaseActivity;

/**
 * An enterprise business (mortgage or pledge: bind the company, apply, confirm), opened with the
 * id of its string array as "bus_id"; it lists that array's entries.
 */
public class BusinessEasyActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_easy);
        String[] entries = getResources().getStringArray(getIntent().getIntExtra("bus_id", R.array.enterprise_mortgage_bundle));
        ListView listView = (ListView) findViewById(R.id.lv_business);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
    }
}
