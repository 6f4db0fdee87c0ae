/*
 * Keeps a FloatLayout in a system overlay window for as long as the Service lives: onCreate builds
 * a non-focusable 180×320 dp window near the top right and adds the layout, and onDestroy removes
 * it. If the window manager refuses the view, the Service calls LiveingActivity.destroyPlayer()
 * and stops itself, so it does not keep running without a window. onStartCommand does no work, so
 * a repeat start reuses the window made by the first onCreate.
 */
package com.example.administrator.dxuser;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.example.administrator.dxuser.activitys.LiveingActivity;

/**
 * Holds the floating player window (a FloatLayout) while it runs.
 */
public class FloatMonkService extends Service {
    private WindowManager windowManager;
    private FloatLayout floatLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older
        // releases take TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the window behind the player.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = dp(180);
        params.height = dp(320);
        // Pins the window 10 dp from the right edge: on a 1080 px wide screen at density 3, width
        // is 540 px and the margin 30 px, so x = 1080 - 540 - 30 = 510.
        params.x = getResources().getDisplayMetrics().widthPixels - params.width - dp(10);
        params.y = dp(80);
        floatLayout = new FloatLayout(this);
        floatLayout.setParams(params);
        try {
            windowManager.addView(floatLayout, params);
        } catch (Exception e) {
            Log.e("FloatMonkService", "" + e);
            // Nulled so onDestroy skips removeView for a view that was never added.
            floatLayout = null;
            LiveingActivity.destroyPlayer();
            stopSelf();
        }
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates, e.g. 180 dp at density 2.75 gives
        // 495 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted by the system: the window needs the live room that started it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the Service is only started and stopped.
        return null;
    }

    @Override
    public void onDestroy() {
        if (floatLayout != null) {
            try {
                windowManager.removeView(floatLayout);
            } catch (Exception e) {
                Log.e("FloatMonkService", "" + e);
            }
            floatLayout = null;
        }
        super.onDestroy();
    }
}
