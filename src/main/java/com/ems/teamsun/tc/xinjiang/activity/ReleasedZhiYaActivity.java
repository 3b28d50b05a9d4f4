/*
 * Reuses the mortgage-release screen unchanged except for the title and the two radio labels,
 * which are set after the parent inflates its layout. The buttons' tags, and so the types sent on,
 * stay the same.
 */
package com.ems.teamsun.tc.xinjiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.ems.teamsun.tc.xinjiang.R;

/**
 * 解除质押: the mortgage-release screen for a pledge.
 */
public class ReleasedZhiYaActivity extends ReleasedMortgageActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.released_zhiya_title);
        ((RadioButton) findViewById(R.id.rb_release_company)).setText("质押公司解除质押申请");
        ((RadioButton) findViewById(R.id.rb_release_owner)).setText("出质人解除质押确认");
    }
}
