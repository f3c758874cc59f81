/*
 * Stand-in for the publisher's SDK entry point (a sign-in and anti-addiction service, not rebuilt
 * here): one instance that holds the current activity, the SDK's settings as user info, and the
 * front-end init that keeps the game id.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class IZTLibBase {

    /**
     * The stand-in's channel id; the real SDK gets its own from the publisher.
     */
    private static final String PLATFORM = "1";

    private static final IZTLibBase INSTANCE = new IZTLibBase();
    private static final Map<String, String> USER_INFO = new HashMap<>();

    private Activity activity;

    public static IZTLibBase getInstance() {
        return INSTANCE;
    }

    public static Map<String, String> getUserInfo() {
        return USER_INFO;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPlatform() {
        return PLATFORM;
    }

    public void initGASDKFront(String gameId, String tip, boolean isDirectStart, IZTListener listener) {
        USER_INFO.put("game_id", gameId);
    }
}
