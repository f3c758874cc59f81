/*
 * Forwards each Android lifecycle, result and permission callback of this Unity player activity to
 * the matching static GiantSDKWrapper hook, always after the base method runs. onCreate reads this
 * activity's manifest meta-data into mOnResume and then calls GiantSDKWrapper.init, so init runs
 * before any other hook. When mOnResume is set, onStart and onPause also call base resume and
 * focus methods, depending on the app count that ZTBaseApplication reports.
 */
package com.galbevel.sdk.unity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.galbevel.sdk.GiantSDKWrapper;
import com.unity3d.player.UnityPlayerActivity;
import com.quadania.mobileappsdk.common.ZTBaseApplication;

/**
 * todo 核心类，管理activity所有生命周期事件
 */
public class GiantSDKActivity extends UnityPlayerActivity {

    private static final String TAG = GiantSDKActivity.class.getSimpleName() + "_3.2.0";

    /**
     * Meta-data key read in onCreate; a missing key counts as enabled.
     */
    private static final String ONRESUME_KEY = "GASDK_RESUME_ENABLE";

    /**
     * Set only in onCreate and read by onStart and onPause to decide whether to make the extra
     * base-class calls.
     */
    private boolean mOnResume = false;
    @Override
    protected void onCreate(Bundle bundle) {
        // Never null: the helper returns an empty Bundle when it finds nothing, so getBoolean
        // falls back to true.
        Bundle data = getMetaDataInActivity(this);
        mOnResume = data.getBoolean(ONRESUME_KEY, true);
        Log.i(TAG, "onCreate: enable = " + mOnResume);
        super.onCreate(bundle);
        // Runs after super.onCreate, so the wrapper is given an activity whose base creation has
        // finished.
        GiantSDKWrapper.init(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GiantSDKWrapper.onDestroy();
        Log.i(TAG, "onDestroy ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        GiantSDKWrapper.onPause();
        Log.i(TAG, "onPause ");
        try {
            if(mOnResume) {
               // When the count is zero, focus loss is sent straight to the base class, not
               // through this class's override, so GiantSDKWrapper gets no focus hook and nothing
               // is logged. Any throwable, such as one from ZTBaseApplication.getInstance, is
               // swallowed and the call is skipped.
               if (ZTBaseApplication.getInstance().getAppCount() == 0)
                    super.onWindowFocusChanged(false);
            }
        } catch (Throwable e) {
            // 如果没有继承 ZTBaseApplication 则会报错 onResume 不执行
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GiantSDKWrapper.onStop();
        Log.i(TAG, "onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        GiantSDKWrapper.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i(TAG, "onWindowFocusChanged = " + hasFocus);
        GiantSDKWrapper.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GiantSDKWrapper.onStart();
        Log.i(TAG, "onStart ");
        try {
            if(mOnResume) {
                // With a positive count, onStart runs the base onResume and focus gain through
                // super, so the wrapper's onResume and focus hooks are not called from here. If
                // ZTBaseApplication fails, the error is logged and both calls are skipped.
                if (ZTBaseApplication.getInstance().getAppCount() > 0) {
                    Log.e(TAG, "onStart  --onResume:  " + mOnResume);
                    super.onResume();
                    super.onWindowFocusChanged(true);
                }
            }
        } catch (Throwable e) {
            // 如果没有继承 ZTBaseApplication 则会报错 onResume 不执行
            Log.e(TAG, "application no config!");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GiantSDKWrapper.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GiantSDKWrapper.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GiantSDKWrapper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        GiantSDKWrapper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GiantSDKWrapper.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GiantSDKWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Looks up the meta-data of this activity's own manifest entry. It returns that Bundle, or a
     * new empty one when there is no meta-data or the lookup fails, for example when the context
     * is not an Activity and the cast throws.
     */
    private Bundle getMetaDataInActivity(Context context) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            final Activity activity = (Activity) context;
            final ComponentName componentName = activity.getComponentName();
            final ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            final Bundle data = activityInfo.metaData;
            if (data != null)
                return data;
        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
        return new Bundle();
    }
}
