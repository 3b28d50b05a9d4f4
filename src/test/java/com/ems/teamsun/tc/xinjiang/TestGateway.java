package com.ems.teamsun.tc.xinjiang;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.ems.teamsun.tc.xinjiang.net.BaseNetTask;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import gateway.Gateway;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the gateway stand-in on a free port and points the app's setting at it; waits for replies
 * by idling the main looper.
 */
public final class TestGateway {

    private TestGateway() {
    }

    public static Gateway start(String ordersJson) throws IOException {
        Gateway gateway = Gateway.start(0, ordersJson);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(BaseNetTask.KEY_GATEWAY_URL, "http://127.0.0.1:" + gateway.port() + "/xjgv")
                .commit();
        return gateway;
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for the gateway's reply");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
