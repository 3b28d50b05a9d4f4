/*
 * Shows the text as a short toast in whatever context the caller passes.
 */
package com.ems.teamsun.tc.xinjiang.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class ToastUtils {

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
