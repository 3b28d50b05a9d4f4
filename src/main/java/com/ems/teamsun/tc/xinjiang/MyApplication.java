package com.ems.teamsun.tc.xinjiang;

import android.app.Application;

import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The application. It keeps the request models of the business flows in memory: the screens of a
 * flow hand one model instance on through saveModel and getModel.
 */
public class MyApplication extends Application {

    private static final Map<String, Object> MODELS = new HashMap<>();
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Stores the model under key; with a bus tag, the model is also posted on it.
     */
    public static void saveModel(String key, Object model, String busTag) {
        MODELS.put(key, model);
        if (busTag != null && model != null) {
            RxBus.get().post(busTag, model);
        }
    }

    /**
     * Posts the model stored under key on busTag. Nothing is posted when none is stored.
     */
    public static void getModel(String key, String busTag) {
        Object model = MODELS.get(key);
        if (model != null) {
            RxBus.get().post(busTag, model);
        }
    }
}
