package com.moor.imkf.utils;

import android.content.Context;

/** Stand-in for the 7moor chat SDK's init helper (SDK not served; the chat service is not rebuilt). */
public class YKFUtils {
    private static final YKFUtils INSTANCE = new YKFUtils();
    private Context application;

    public static void init(Context context) {
        INSTANCE.application = context.getApplicationContext();
    }

    public static YKFUtils getInstance() {
        return INSTANCE;
    }

    public Context getApplication() {
        return application;
    }
}
