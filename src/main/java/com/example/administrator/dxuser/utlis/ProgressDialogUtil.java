package com.example.administrator.dxuser.utlis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 加载中对话框：one modal ProgressDialog for the whole app.
 */
public class ProgressDialogUtil {

    private static ProgressDialog progressDialog;
    private static Activity owner;

    /**
     * Shows the loading dialog with the message, replacing one still on screen. Needs an Activity
     * context (a dialog needs its window); with any other context nothing is shown.
     */
    public static void startLoad(Context context, String message) {
        stopLoad();
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message == null ? "" : message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        progressDialog = dialog;
        owner = activity;
        dialog.show();
    }

    /**
     * Dismisses the loading dialog. Safe to call any number of times, when nothing is showing, and
     * after its activity has gone.
     */
    public static void stopLoad() {
        ProgressDialog dialog = progressDialog;
        Activity activity = owner;
        progressDialog = null;
        owner = null;
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing() && activity != null && !activity.isDestroyed()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // the window is already gone
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return null;
    }
}
