/*
 * Startup hook for an Android application subclass: it reads the current process name and, unless
 * that name is another process's, tries to start several optional plugins by reflection. Each
 * plugin call sits in its own try block, so a missing class is only logged and the remaining
 * plugins still start.
 */
package com.quadania.ztgameframework;

import android.text.TextUtils;
import android.util.Log;

import com.quadania.mobileappsdk.common.ZTBaseApplication;
import com.quadania.mobileappsdk.common.ZTGiantCommonUtils;
import com.quadania.mobileappsdk.utils.ReflectUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ZTApplication  extends ZTBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getCurrentProcessName();
        // TextUtils.isEmpty also covers the null returned when the process name cannot be read.
        if(!TextUtils.isEmpty(processName))
        {
            // Only the main process, named after the package, starts the plugins below.
            if (!processName.equals(getPackageName())) {
                return;
            }
        }
        try {
            // The plugin receives getInstance() from the base class, unlike the HpStub call below,
            // which passes this.
            ReflectUtils.reflect("com.gasdk.gup.sharesdk.tt.MPlatformTTInit").method("InitTwitter", getInstance());
        }catch (Exception e)
        {
            ZTGiantCommonUtils.ZTLog.d("no init twitter plugin");
        }
        try {
            ReflectUtils.reflect("com.galbevel.channel.douyin.ZTLibDouYinPushInit").method("InitTTPush", getInstance());
        }catch (Exception e)
        {
            ZTGiantCommonUtils.ZTLog.d(" no init douyin  push plugin");
        }

        try {
            ReflectUtils.reflect("com.gasdk.gup.sharesdk.douyin.MPlatformDYInit").method("InitDouYin", getInstance());
        }catch (Exception e)
        {
            ZTGiantCommonUtils.ZTLog.d(" no init douyin plugin");
        }

        try {
            Log.d("giant", "onCreate: hpstub init ");
            // Failures here print a stack trace instead of the short log line used for the other
            // plugins.
            ReflectUtils.reflect("com.quadania.mobileappsdk.sdk.hp.HpStub").method("Initialize", this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    //获取当前进程名
    private static String getCurrentProcessName() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // String.trim drops trailing NUL separators from cmdline; an empty file makes readLine
            // return null, and the resulting exception leads to the null return.
            String processName = reader.readLine().trim();
            reader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
