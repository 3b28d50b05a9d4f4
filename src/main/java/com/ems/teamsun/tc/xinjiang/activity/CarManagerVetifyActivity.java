package com.ems.teamsun.tc.xinjiang.activity;

/**
 * Opened from the home screen; its screen is filled by its own issue.
 */
public class CarManagerVetifyActivity extends BaseActivity {
}
