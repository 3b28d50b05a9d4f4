package com.ems.teamsun.tc.xinjiang.activity;

/**
 * The request models of the business flows: the key each is saved under in MyApplication, by type
 * code ("1".."17" for a new application, "a".."q" for a modification of the same business).
 */
public final class FlowModels {

    /** Index = numeric type; 11 (转入换证) has no screen of its own before OrderResidence here. */
    private static final String[] KEYS = {null,
            "KEY_SAVE_MODEL_REPLACE", "KEY_SAVE_MODEL_RENEWAL", "KEY_SAVE_MODEL_INSPECTION",
            "KEY_SAVE_MODEL_REPLACELICENSE", "KEY_SAVE_MODEL_RENEWALLICENSE", "KEY_SAVE_MODEL_LOSTLICENSE",
            "KEY_SAVE_MODEL_DAMAGED", "KEY_SAVE_MODEL_EXPIRE", "KEY_SAVE_MODEL_OVER", "KEY_SAVE_MODEL_TEMPORARY",
            "KEY_SAVE_MODEL_SHIFT", "KEY_SAVE_MODEL_POST_PONE_CHANAGE", "KEY_SAVE_MODLE_POST_PONE_EXAMINE",
            "KEY_SAVE_MODLE_POST_PONE_SUBMIT", "KEY_SAVE_MODEl_INFO", "KEY_SAVE_MODEL_SAFE", "KEY_SAVE_MADEL_LOGOUT"};

    private FlowModels() {
    }

    /** The business number of a type code: "7" and "g" are both 7. */
    private static int business(String type) {
        char c = type.charAt(0);
        return c >= 'a' && c <= 'z' ? c - 'a' + 1 : Integer.parseInt(type);
    }

    public static String key(String type) {
        return KEYS[business(type)];
    }
}
