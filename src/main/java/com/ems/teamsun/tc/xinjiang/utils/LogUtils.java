/*
 * Writes info-level logs; String.valueOf logs a null message as "null".
 */
package com.ems.teamsun.tc.xinjiang.utils;

import android.util.Log;

/**
 * Debug log.
 */
public class LogUtils {

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
