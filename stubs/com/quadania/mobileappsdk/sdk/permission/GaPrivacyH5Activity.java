/*
 * Stand-in for the publisher's SDK in-app policy page.
 */
package com.quadania.mobileappsdk.sdk.permission;

import com.quadania.mobileappsdk.webview.ZTBaseWebActivity;

public class GaPrivacyH5Activity extends ZTBaseWebActivity {
}
