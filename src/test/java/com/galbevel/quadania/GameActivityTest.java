/*
 * Robolectric tests of GameActivity, which decides from Build.MODEL whether Unity starts with
 * "-force-vulkan" and forwards its lifecycle to the SDK wrapper. Each check builds a fresh
 * activity under a chosen model and reads back the "unity" intent extra, where the
 * UnityPlayerActivity stub writes the command line it ends with. A driver_allow.txt in the app's
 * external files directory takes the place of the list the app ships with, and an emulator gets no
 * argument whatever the model. The lifecycle and meta-data checks go by the log messages under the
 * SDK's tags.
 */
package com.galbevel.quadania;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Sets the model before building, so onCreate sees it; null means no argument was added, and
     * each call makes a new activity, so one test can compare several models.
     */
    private String unityCommandLine(String model) {
        ShadowBuild.setModel(model);
        return Robolectric.buildActivity(GameActivity.class).setup().get().getIntent().getStringExtra("unity");
    }

    private void sandboxList(String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is closed by try-with-resources before the next activity is built and reads it.
        try (FileWriter writer = new FileWriter(new File(app.getExternalFilesDir(null), "driver_allow.txt"))) {
            writer.write(text);
        }
    }

    /**
     * Gives the messages logged under the tag, in the order they were written.
     */
    private List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void listedModelGetsVulkan() {
        assertEquals("-force-vulkan", unityCommandLine("Pixel 7"));
        assertNull(unityCommandLine("Pixel 6"));
    }

    @Test
    public void sandboxListReplacesBundledList() throws Exception {
        sandboxList("Pixel 6\n");
        assertNull(unityCommandLine("Pixel 7"));
        assertEquals("-force-vulkan", unityCommandLine("Pixel 6"));
    }

    @Test
    public void allowListTrimsSkipsCommentsAndBlanksAndKeepsCase() throws Exception {
        // "# Pixel 8" is a comment line and the empty line is skipped, so "   Pixel 7  " trims to
        // the only entry; "pixel 7" then fails because the case is kept.
        sandboxList("# Pixel 8\n\n   Pixel 7  \n");
        assertEquals("-force-vulkan", unityCommandLine("Pixel 7"));
        assertNull(unityCommandLine("pixel 7"));
        assertNull(unityCommandLine("# Pixel 8"));
    }

    @Test
    public void emulatorGetsGles() {
        // A fingerprint starting with "generic" counts as an emulator; the second case has a
        // device-like fingerprint but ro.kernel.qemu set to "1".
        ShadowBuild.setFingerprint("generic/sdk_phone/generic:15");
        assertNull(unityCommandLine("Pixel 7"));
        ShadowBuild.setFingerprint("google/panther/panther:15");
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertNull(unityCommandLine("Pixel 7"));
    }

    @Test
    public void lifecycleReachesSdkWrapperInitFirst() {
        Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy();
        List<String> hooks = logs("GiantSDKWrapper");
        // init must reach the wrapper before any lifecycle hook.
        assertEquals("init", hooks.get(0));
        assertTrue(hooks.containsAll(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onDestroy")));
    }

    @Test
    public void resumeEnableFalseStopsExtraOnStartCalls() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(logs("GiantSDKActivity_3.2.0").contains("onStart  --onResume:  true"));
        // Clears the first activity's messages so the checks below see only the second one's.
        ShadowLog.clear();

        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        ActivityInfo info = packageManager.getActivityInfo(new ComponentName(app, GameActivity.class), 0);
        info.metaData = new Bundle();
        info.metaData.putBoolean("GASDK_RESUME_ENABLE", false);
        // Re-registers GameActivity with GASDK_RESUME_ENABLE false in its meta-data, which the
        // next activity reads in onCreate.
        shadowOf(packageManager).addOrUpdateActivity(info);
        Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(logs("GiantSDKActivity_3.2.0").contains("onCreate: enable = false"));
        assertFalse(logs("GiantSDKActivity_3.2.0").toString().contains("--onResume"));
    }
}
