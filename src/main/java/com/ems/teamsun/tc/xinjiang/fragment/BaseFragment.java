package com.ems.teamsun.tc.xinjiang.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ems.teamsun.tc.xinjiang.activity.BaseActivity;
import com.hwangjr.rxbus.RxBus;

/**
 * A screen of the app: inflates its layout, shows its title, runs init() and is on the bus while
 * its view lives.
 */
public abstract class BaseFragment extends Fragment {

    private View mainView;

    public abstract int settingViewById();

    /** A string resource for the title; 0 for none. */
    public abstract int settingTitleTextById();

    public abstract void init();

    public abstract void close();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(settingViewById(), container, false);
        int title = settingTitleTextById();
        if (title != 0) {
            getActivity().setTitle(title);
        }
        init();
        RxBus.get().register(this);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
        close();
    }

    public View getMainView() {
        return mainView;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /** A photo taken with the camera or picked from the album. */
    public void getImage(Bitmap bitmap, byte[] bytes) {
    }
}
