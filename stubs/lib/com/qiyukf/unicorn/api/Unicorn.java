// Stand-in for the Qiyu customer-service SDK (not served by any registry; the service is not rebuilt): only the members this app calls.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the context, options and user given by the app; openServiceActivity opens the stand-in
 * ServiceActivity, which says that customer service is not available here.
 */
public final class Unicorn {

    private static Context appContext;
    private static String appKey;
    private static YSFOptions options;
    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static void init(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader imageLoader) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
        appKey = key;
        options = ysfOptions;
    }

    /** Keeps the user for the next openServiceActivity. */
    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    /**
     * Opens ServiceActivity with the title and the kept user's id and data as extras. A null
     * context falls back to the one given to init; with neither nothing happens.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Context from = context != null ? context : appContext;
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, ServiceActivity.class);
        intent.putExtra(ServiceActivity.EXTRA_TITLE, title);
        if (userInfo != null) {
            intent.putExtra(ServiceActivity.EXTRA_USER_ID, userInfo.userId);
            intent.putExtra(ServiceActivity.EXTRA_USER_DATA, userInfo.data);
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    static YSFOptions getOptions() {
        return options;
    }
}
