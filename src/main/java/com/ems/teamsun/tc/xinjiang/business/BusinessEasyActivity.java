package com.ems.teamsun.tc.xinjiang.business;

import com.ems.teamsun.tc.xinjiang.activity.BaseActivity;

/**
 * Opened from the business tab; its screen is filled by its own issue.
 */
public class BusinessEasyActivity extends BaseActivity {
}
