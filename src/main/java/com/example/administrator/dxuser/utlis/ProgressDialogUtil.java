package com.example.administrator.dxuser.utlis;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框：one modal ProgressDialog for the whole app.
 */
public class ProgressDialogUtil {

    private static ProgressDialog progressDialog;

    /**
     * Shows the loading dialog with the message (callers pass their Activity), replacing one
     * still on screen.
     */
    public static void startLoad(Context context, String message) {
        stopLoad();
        progressDialog = ProgressDialog.show(context, null, message, true, false);
    }

    /**
     * Dismisses the loading dialog. Some failures call it twice, and it is called when nothing is
     * showing, so then it does nothing.
     */
    public static void stopLoad() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
