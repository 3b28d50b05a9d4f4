/*
 * Inflates the signature detail layout into its container without attaching it to the parent. It
 * holds no state and handles no input.
 */
package com.ems.teamsun.tc.xinjiang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ems.teamsun.tc.xinjiang.R;

/**
 * 描述：电子签名页面---视图详情
 */
public class SignDetailFragment extends Fragment{
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sign_detail, container, false);
}
}
