package com.huawei.android.net;

import android.net.ConnectivityManager;

/**
 * Stand-in for the vendor's com.huawei.android.net.ConnectivityManagerEx: a network type is
 * supported when the device has that kind of network (a Wi-Fi-only device has no mobile one).
 */
public class ConnectivityManagerEx {
    public static boolean isNetworkSupported(int networkType, ConnectivityManager manager) {
        return manager != null && manager.getNetworkInfo(networkType) != null;
    }
}
