/*
 * Runs each gateway call in three steps: execute reads the gateway URL and starts a worker thread,
 * post there builds the envelope from setMethod and setBody and sends it, and deliver, back on the
 * main thread, passes the reply to parserResult and then handlerResult. The errCode and errMsg
 * fields link the steps: isSuccess, called from a subclass's parserResult, fills them, and deliver
 * shows them when parsing yields null. Subclasses must therefore have their inputs set before
 * execute, since setBody reads them on the worker thread.
 */
package com.ems.teamsun.tc.xinjiang.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.ems.teamsun.tc.xinjiang.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A call of one gateway method. The request {"method": setMethod(), "data": setBody()} is posted
 * as JSON to the gateway URL off the main thread; the reply is parsed and handled on the main
 * thread. The URL is the setting "gateway_url", by default the string resource of that name.
 */
public abstract class BaseNetTask<T> {

    /** The preference that points the app at the gateway. */
    public static final String KEY_GATEWAY_URL = "gateway_url";

    /**
     * Resolves to the runtime subclass name, so logs from a ChangeCarliceselNetTask carry that
     * name.
     */
    protected final String TAG = getClass().getSimpleName();

    private final Context context;
    /**
     * These defaults stay in effect when parserResult returns null without calling isSuccess, for
     * example when the reply is not JSON.
     */
    private String errCode = "-1";
    private String errMsg = "数据解析失败";

    public BaseNetTask(Context context) {
        this.context = context;
    }

    /**
     * Called on the worker thread; the text must parse as a JSON object, otherwise post throws
     * JSONException and the user sees 网络连接失败.
     */
    public abstract String setBody(@NonNull Context context);

    public abstract String setMethod(@NonNull Context context);

    public abstract T parserResult(@NonNull Context context, String result);

    /**
     * Reached only with a non-null result; a FileNotFoundException it throws is shown through
     * handlerErr with code -1.
     */
    public abstract void handlerResult(@NonNull Context context, T result) throws FileNotFoundException;

    /** A failed reply or a network error; shows msg to the user. */
    public void handlerErr(String errCode, String errMsg) {
        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
    }

    protected Context getBaseActivity() {
        return context;
    }

    /** Reads the reply envelope; a failure's code and message go to handlerErr. */
    protected boolean isSuccess(JSONObject json) {
        JSONObject response = json.optJSONObject("response");
        if (response != null && response.optBoolean("success")) {
            return true;
        }
        // Example: {"response":{"success":false,"code":"E1"}} yields errCode E1 and errMsg 请求失败,
        // while a reply without a response object yields -1 and 数据解析失败.
        errCode = response == null ? "-1" : response.optString("code", "-1");
        errMsg = response == null ? "数据解析失败" : response.optString("msg", "请求失败");
        return false;
    }

    public void execute() {
        // The main-looper Handler lets execute be called from any thread while deliver, and so any
        // Toast, still runs on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        final String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_GATEWAY_URL, context.getString(R.string.gateway_url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    reply = post(url);
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "execute: " + e);
                    reply = null;
                }
                final String result = reply;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        }).start();
    }

    private String post(String url) throws IOException, JSONException {
        String body = setBody(context);
        JSONObject request = new JSONObject();
        request.put("method", setMethod(context));
        // A null body becomes an empty data object rather than failing the call.
        request.put("data", body == null ? new JSONObject() : new JSONObject(body));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes("UTF-8"));
            }
            // For an HTTP error status getInputStream throws IOException, so such replies reach
            // deliver as null and are reported as network failures.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private void deliver(String reply) {
        if (reply == null) {
            handlerErr("-1", "网络连接失败");
            return;
        }
        T result;
        try {
            result = parserResult(context, reply);
        } catch (RuntimeException e) {
            Log.e(TAG, "parserResult: " + e);
            result = null;
        }
        if (result == null) {
            handlerErr(errCode, errMsg);
            return;
        }
        try {
            handlerResult(context, result);
        } catch (FileNotFoundException e) {
            handlerErr("-1", String.valueOf(e.getMessage()));
        }
    }
}
