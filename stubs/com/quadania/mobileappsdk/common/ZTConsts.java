/*
 * Stand-in for the publisher's SDK constants: the user-info key of the privacy switch and the
 * stored language value for Chinese.
 */
package com.quadania.mobileappsdk.common;

public class ZTConsts {

    public static class Config {
        public static final String CONFIG_USER_PRIVACY_SWITCH = "config.privacyswitch";
    }

    public static class SharePreferenceParams {
        public static final String GASDK_LANGUAGE_ZH = "zh";
    }
}
