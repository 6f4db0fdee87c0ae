// Stand-in for the Aliyun player view library's NetWatchdog (not served by any registry): only the members this app calls.
package com.aliyun.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connectivity broadcasts and reports when the active network changes from Wi-Fi
 * to mobile, from mobile to Wi-Fi, or is lost. Needs ACCESS_NETWORK_STATE.
 */
public class NetWatchdog {

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;
    private static final int OTHER = 3;

    private final Context context;
    private NetChangeListener netChangeListener;
    private boolean watching;
    private int lastType = NONE;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                onNetworkChanged(currentType());
            }
        }
    };

    public NetWatchdog(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setNetChangeListener(NetChangeListener listener) {
        netChangeListener = listener;
    }

    /** Starts watching; the network active now is the starting point of the comparison. */
    public void startWatch() {
        if (watching) {
            return;
        }
        lastType = currentType();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        watching = true;
    }

    /** Stops watching; harmless when not watching. */
    public void stopWatch() {
        if (!watching) {
            return;
        }
        watching = false;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // Already unregistered.
        }
    }

    private void onNetworkChanged(int newType) {
        int previous = lastType;
        lastType = newType;
        if (netChangeListener == null || previous == newType) {
            return;
        }
        if (newType == NONE) {
            netChangeListener.onNetDisconnected();
        } else if (previous == WIFI && newType == MOBILE) {
            netChangeListener.onWifiTo4G();
        } else if (previous == MOBILE && newType == WIFI) {
            netChangeListener.on4GToWifi();
        }
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return MOBILE;
            default:
                return OTHER;
        }
    }
}
