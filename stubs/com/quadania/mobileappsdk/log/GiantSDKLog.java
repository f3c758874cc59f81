/*
 * Stand-in for the publisher's SDK logger: writes to the Android log.
 */
package com.quadania.mobileappsdk.log;

import android.util.Log;

public class GiantSDKLog {

    private static final GiantSDKLog INSTANCE = new GiantSDKLog();

    public static GiantSDKLog getInstance() {
        return INSTANCE;
    }

    public void d(String msg) {
        Log.d("GiantSDKLog", msg);
    }
}
