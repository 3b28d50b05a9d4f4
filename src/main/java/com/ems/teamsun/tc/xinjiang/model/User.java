package com.ems.teamsun.tc.xinjiang.model;

import com.ems.teamsun.tc.xinjiang.MyApplication;
import com.ems.teamsun.tc.xinjiang.R;

/**
 * The signed-in user. Sign-in is not part of the app: the user is the one the setting
 * (string resource) user_name names.
 */
public class User {

    private final String userName;

    private User(String userName) {
        this.userName = userName;
    }

    /**
     * Never null.
     */
    public static User getUser() {
        return new User(MyApplication.getInstance().getString(R.string.user_name));
    }

    public String getUserName() {
        return userName;
    }
}
