/*
 * Picks the Unity graphics API before the player starts. onCreate runs SetVK first, and SetVK sets
 * apiOverride. Vulkan is allowed only on a device that is not an emulator and whose Build.MODEL
 * matches a line in driver_allow.txt. That file is read from the app's external files directory
 * when it exists there, otherwise from the bundled assets. updateUnityCommandLineArguments then
 * adds -force-vulkan only for allowed devices.
 */
package com.galbevel.quadania;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.galbevel.sdk.unity.GiantSDKActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * todo 1、必须处理，如果是进度条方式启动游戏，需要继承  GiantSDKActivity
 * todo 2、必须处理，如果直接启动 游戏，需要继承 PrivacyActivity*/
public class GameActivity extends GiantSDKActivity {

    private static final String TAG = "Unity";
    private static final int OVERRIDE_NONE = 0;
    private static final int OVERRIDE_GLES = 1;
    private static final int OVERRIDE_VULKAN = 2;

    /**
     * Holds OVERRIDE_NONE only until SetVK runs, which always sets GLES or VULKAN.
     */
    private int apiOverride = OVERRIDE_NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so apiOverride is set before the base activity starts.
        SetVK();
        super.onCreate(savedInstanceState);
    }

    public void SetVK() {
        String str_model = Build.MODEL;
        Log.d(TAG, "Current Device: " + str_model);
        // Stays false on emulators and whenever reading the list throws, so both of those paths
        // end up on GLES.
        boolean isAllowed = false;
        try {
            if (!isEmulator()) {
                File file = new File(getExternalFilesDir(null), "driver_allow.txt");
                Log.d(TAG, "check configuration from sandbox directory: " + file.getAbsolutePath());
                // A sandbox file replaces the asset list completely: if a sandbox file exists
                // without the model, the result is not allowed, even when the asset lists it.
                if (file.exists()) {
                    isAllowed = checkAllowVK(new FileInputStream(file), str_model);
                    Log.d(TAG, "Loading configuration from sandbox directory: " + file.getAbsolutePath());
                } else {
                    isAllowed = checkAllowVK(getAssets().open("driver_allow.txt"), str_model);
                }
            }
            Log.d(TAG, "Allowed devices loaded: " + isAllowed);
        } catch (Exception e) {
            Log.e(TAG, "Error loading allowed devices: " + e.getMessage());
        }

        if (isAllowed) {
            apiOverride = OVERRIDE_VULKAN;
            Log.d(TAG, "Device is allowed vukan");
        } else {
            apiOverride = OVERRIDE_GLES;
            Log.w(TAG, "Device is not allowed vukan");
        }
    }

    /**
     * Each line is trimmed, and blank or '#' lines are skipped. A match must be the whole line,
     * case-sensitive: "  Pixel 7 " matches model "Pixel 7", but "pixel 7" does not. It returns
     * true at the first match and false at the end of the stream, and closes the stream either way.
     */
    private boolean checkAllowVK(InputStream inputStream, String str_model) throws Exception {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }

                if (line.equals(str_model)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    protected String updateUnityCommandLineArguments(String cmdLine) {
        // Only VULKAN changes the line; GLES and NONE return cmdLine as given.
        if (apiOverride == OVERRIDE_VULKAN) {
            Log.d(TAG, "Passing -force-vulkan");
            cmdLine = appendCommandLineArgument(cmdLine, "-force-vulkan");
        }
        return cmdLine;
    }

    /**
     * Returns true if any listed build value contains its case-sensitive substring, or if the qemu
     * system property equals "1".
     */
    public boolean isEmulator() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String hardware = Build.HARDWARE;
        String product = Build.PRODUCT;
        String device = Build.DEVICE;
        String fingerprint = Build.FINGERPRINT;

        // ro.kernel.qemu is an Android system property; SystemProperties is hidden, so it is read
        // by reflection, and a failed read leaves null.
        String qemu = null;
        try {
            qemu = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "ro.kernel.qemu");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 判断模拟器
        return model.contains("Emulator")
                || model.contains("Android SDK")
                || manufacturer.contains("Genymotion")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || product.contains("sdk")
                || device.contains("generic")
                || fingerprint.contains("generic")
                || "1".equals(qemu);
    }

    /**
     * A null or empty cmdLine with "-force-vulkan" gives "-force-vulkan", and "-a" gives "-a
     * -force-vulkan". A null or empty arg returns cmdLine unchanged.
     */
    private String appendCommandLineArgument(String cmdLine, String arg) {
        if (arg != null && !arg.isEmpty()) {
            if (cmdLine == null || cmdLine.isEmpty()) {
                return arg;
            } else {
                return cmdLine + " " + arg;
            }
        }
        return cmdLine;
    }

}
