/*
 * Stand-in for the publisher's anti-addiction service (not rebuilt here): only the flag that
 * tells whether a dialog of the SDK's is showing.
 */
package com.quadania.mobileappsdk.sdk.antiaddiction;

public class GAAntiAddictionApi {

    public static boolean isShowing;
}
