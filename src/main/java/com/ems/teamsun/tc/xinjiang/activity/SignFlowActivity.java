package com.ems.teamsun.tc.xinjiang.activity;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ems.teamsun.tc.xinjiang.R;

/**
 * The host of a signing step: a business-flow screen that shows its Sign fragment with the intent
 * it was started with, and lets the "详情" links of the agreement lines be tapped.
 */
public abstract class SignFlowActivity extends BaseActivity {

    private static final int[] AGREEMENT_LINES = {R.id.agreement_btn1, R.id.agreement_btn2, R.id.tv_1, R.id.tv_3};

    @Override
    protected boolean isBusActivity() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (int id : AGREEMENT_LINES) {
            View line = findViewById(id);
            if (line instanceof TextView) {
                ((TextView) line).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
