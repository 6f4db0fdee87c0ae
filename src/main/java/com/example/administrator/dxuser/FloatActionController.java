package com.example.administrator.dxuser;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops the Service that holds the floating player window.
 */
public class FloatActionController {
    private static FloatActionController instance;

    public static synchronized FloatActionController getInstance() {
        if (instance == null) {
            instance = new FloatActionController();
        }
        return instance;
    }

    public void startMonkServer(Context context) {
        context.startService(new Intent(context, FloatMonkService.class));
    }

    /** Harmless when the Service is not running. */
    public void stopMonkServer(Context context) {
        context.stopService(new Intent(context, FloatMonkService.class));
    }
}
