/*
 * Gates entry to GameActivity behind a privacy dialog. onCreate registers this activity with
 * IZTLibBase and tries the front-end SDK init by reflection. It then reads an acceptance flag from
 * the "PlayerPrefs" shared preferences. If the flag is set, it starts GameActivity at once; if
 * not, it shows PrivacyDialog. Agreeing stores the flag and starts the game, while disagreeing
 * finishes activities and ends the process.
 */
package com.galbevel.quadania;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;
import com.quadania.mobileappsdk.common.ZTBaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrivacyActivity extends Activity {

    private static final String TAG = "Unity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the dialog is shown, because ShowPrivacyGaDialog gets its
        // FragmentManager through IZTLibBase.getInstance().getActivity().
        IZTLibBase.getInstance().setActivity(this);
        boolean isDirectStart = true;
        String tip = ":代号：卡牌";
        // The boolean result is ignored, so startup goes on whether or not the method exists.
        initGASDKFront("GAME_ID_PLACEHOLDER", tip, isDirectStart, null);
        if (GetPrivacyAccept()) {
            EnterUnityActivity();
        } else {
            ShowPrivacyGaDialog();
        }
    }

    /**
     * 通过反射调用 IZTLibBase.initGASDKFront，不存在时返回 false
     */
    public boolean initGASDKFront(String gameId, String tip, boolean isDirectStart, IZTListener listener) {
        String className = "com.quadania.mobileappsdk.common.IZTLibBase";
        String methodName = "initGASDKFront";
        try {
            Class clazz = Class.forName(className);
            Class[] clazzArray = new Class[]{String.class, String.class, Boolean.TYPE, IZTListener.class};
            // Found only by exact parameter types (String, String, primitive boolean,
            // IZTListener); a mismatch yields NoSuchMethodException and false. Exceptions thrown
            // inside the method also return false, as InvocationTargetException. Other runtime
            // exceptions propagate.
            Method method = clazz.getDeclaredMethod(methodName, clazzArray);
            method.setAccessible(true);
            method.invoke(IZTLibBase.getInstance(), gameId, tip, isDirectStart, listener);
            Log.d("ReflectInitUtils", "do has " + methodName);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.d("ReflectInitUtils", "do not has " + methodName);
            return false;
        }
    }

    private void ShowPrivacyGaDialog() {
        PrivacyDialog gaPrivacyDialog = new PrivacyDialog();
        gaPrivacyDialog.registerPrivacyResultCallback(new PrivacyDialog.GAPrivacyResultCallBack() {
            @Override
            public void agree() {
                Log.d(TAG, "Try agree>>>> ");
                // Saved before the launch, so the next start skips the dialog.
                SetPrivacyAccept(true);
                EnterUnityActivity();
            }

            @Override
            public void disagree() {
                try {
                    PrivacyActivity.this.finish();
                    // Errors while finishing are ignored, so the exit calls below are always
                    // reached.
                    ZTBaseApplication.getInstance().finishLifeCycleActivity();
                } catch (Throwable e) {
                }
                System.exit(0);
                Process.killProcess(Process.myPid());
            }
        });
        FragmentManager fragmentManager = IZTLibBase.getInstance().getActivity().getFragmentManager();
        gaPrivacyDialog.onFramentShow(fragmentManager, "privacyDialog");
    }

    private void EnterUnityActivity() {
        Log.d(TAG, "Try EnterUnityActivity>>>> ");
        // Starts GameActivity without finishing this activity.
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        Log.d(TAG, "EnterUnityActivity>>>> ");
    }

    /**
     * Only true is ever written; reads default to false, so the dialog appears until the user
     * agrees.
     */
    private static final String PRIVACY_ACCEPTED_KEY = "PrivacyAcceptedKey";

    private void SetPrivacyAccept(boolean accept) {
        ///////////////保存隐私信息弹窗的点【同意】的操作结果///////////////
        // 保存Unity的PlayerPrefs数据
        SharedPreferences prefs = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PRIVACY_ACCEPTED_KEY, accept);
        editor.apply();
    }

    private boolean GetPrivacyAccept() {
        // 读取Unity的PlayerPrefs数据
        SharedPreferences prefs = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        return prefs.getBoolean(PRIVACY_ACCEPTED_KEY, false);
    }

}
