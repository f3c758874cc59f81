/*
 * Checks that the test application is a ZTApplication whose first and third ZTLog messages report
 * that the twitter and douyin plugins were not initialized.
 */
package com.galbevel.quadania;

import com.quadania.ztgameframework.ZTApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZTApplicationTest {

    @Test
    public void startsWithoutOptionalPlugins() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZTApplication);
        assertEquals("no init twitter plugin", ShadowLog.getLogsForTag("ZTLog").get(0).msg);
        // The leading space is part of the logged message.
        assertEquals(" no init douyin plugin", ShadowLog.getLogsForTag("ZTLog").get(2).msg);
    }
}
