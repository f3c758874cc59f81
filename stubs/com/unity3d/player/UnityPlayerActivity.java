/*
 * Stand-in for Unity's player activity (the engine is not rebuilt here). onCreate passes the
 * intent's "unity" extra through updateUnityCommandLineArguments, logs the command line that the
 * player would start with and puts it back as the "unity" extra. Nothing is rendered.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerActivity extends Activity {

    private static final String TAG = "Unity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        Log.d(TAG, "Unity command line: " + cmdLine);
        getIntent().putExtra("unity", cmdLine);
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
