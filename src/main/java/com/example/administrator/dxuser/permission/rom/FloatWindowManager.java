/*
 * A process-wide singleton chooses between showing the floating player and asking for the overlay
 * permission. applyOrShowFloatWindow checks the grant and then either starts
 * FloatActionController's window with the given context, or shows a dialog that leads to this
 * package's overlay settings. dismissWindow stops the window using the context saved on the last
 * successful show, so it does nothing until a show has happened. The grant is not checked again on
 * return from settings; the next call decides afresh.
 */
package com.example.administrator.dxuser.permission.rom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.example.administrator.dxuser.FloatActionController;

/**
 * Shows the floating player window when the overlay permission is granted, otherwise asks for it.
 */
public class FloatWindowManager {
    /**
     * Created on first use; getInstance is synchronized, so concurrent callers get the same
     * instance.
     */
    private static FloatWindowManager instance;
    /** Application context of the last show, used to stop the window later. */
    private Context appContext;
    /**
     * Kept so that a request made while the prompt is open does not stack a second dialog.
     */
    private AlertDialog dialog;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void applyOrShowFloatWindow(Context context) {
        if (checkPermission(context)) {
            // The application context is kept rather than the caller's, so holding it does not
            // keep an Activity alive.
            appContext = context.getApplicationContext();
            FloatActionController.getInstance().startMonkServer(context);
        } else {
            applyPermission(context);
        }
    }

    /** Removes the window if one is shown; does nothing otherwise. */
    public void dismissWindow() {
        if (appContext != null) {
            FloatActionController.getInstance().stopMonkServer(appContext);
        }
    }

    /** Before API 23 the manifest permission is granted at install. */
    private boolean checkPermission(Context context) {
        // On API 23 and later, the runtime overlay grant is checked instead.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    private void applyPermission(final Context context) {
        // Only one prompt is shown at a time.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle("开启悬浮窗权限")
                .setMessage("您的手机没有授予悬浮窗权限，开启后返回时直播可在小窗中继续播放")
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + context.getPackageName()));
                        // Starting an activity from a context that is not an Activity needs
                        // NEW_TASK.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // If the settings screen cannot be opened, the error is only logged and
                        // the dialog still closes.
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Log.e("FloatWindowManager", "" + e);
                        }
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Declining only closes the dialog; nothing is saved, so the next call
                        // asks again.
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
}
