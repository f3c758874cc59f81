/*
 * Robolectric tests of PrivacyActivity and the PrivacyDialog fragment it shows under the tag
 * "privacyDialog". They cover the first-start dialog, agreeing only after ticking the box, which
 * starts GameActivity and is remembered, disagreeing, the policy links that open an in-app page or
 * the browser, the layout chosen without a check box, the extra link under the privacy switch and
 * the guard against a quick second tap. Tests drive the dialog through its views by resource name
 * and read results from toasts, started intents, shared preferences and a recorded callback. The
 * SDK's user info and PrivacyDialog.lastClickTime are static, so each test starts by resetting
 * them.
 */
package com.galbevel.quadania;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.sdk.antiaddiction.GAAntiAddictionApi;
import com.quadania.mobileappsdk.sdk.permission.GaPrivacyH5Activity;
import com.quadania.mobileappsdk.webview.ZTBaseWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private PrivacyActivity activity;
    private PrivacyDialog dialog;

    /**
     * Both values are static and outlive one test: a key left in user info would change the next
     * test's layout or links, and a recent lastClickTime could make its first tap count as too
     * quick.
     */
    @Before
    public void clearSdkState() {
        IZTLibBase.getUserInfo().clear();
        ReflectionHelpers.setStaticField(PrivacyDialog.class, "lastClickTime", 0L);
    }

    /**
     * Idling the main looper lets the fragment shown from onCreate be committed before it is
     * looked up; dialog is null when the activity shows none, as after an earlier agreement.
     */
    private void start() {
        activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        dialog = (PrivacyDialog) activity.getFragmentManager().findFragmentByTag("privacyDialog");
    }

    /**
     * Finds a view in the dialog by id name; the cast to T is unchecked, so a wrong type fails
     * only where the result is used.
     */
    private <T extends View> T view(String name) {
        return dialog.getView().findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private void tap(String name) {
        view(name).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * The text must be a Spanned, or the cast throws ClassCastException.
     */
    private ClickableSpan[] spans(String textView) {
        Spanned text = (Spanned) this.<TextView>view(textView).getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    /**
     * Takes the span covering the first character of the label's first occurrence in the content
     * text; the label must appear there inside a link.
     */
    private ClickableSpan linkAt(String label) {
        Spanned text = (Spanned) this.<TextView>view("gasdk_base_id_tv_privacy_content").getText();
        int index = text.toString().indexOf(label);
        return text.getSpans(index, index + 1, ClickableSpan.class)[0];
    }

    private String string(String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    /**
     * Takes the next started intent off the queue, so each started activity is seen once.
     */
    private String startedClass() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * counts[0] counts agree and counts[1] disagree; an array lets the anonymous callback change
     * them.
     */
    private int[] recordCallback() {
        int[] counts = new int[2];
        dialog.registerPrivacyResultCallback(new PrivacyDialog.GAPrivacyResultCallBack() {
            @Override
            public void agree() {
                counts[0]++;
            }

            @Override
            public void disagree() {
                counts[1]++;
            }
        });
        return counts;
    }

    @Test
    public void firstStartShowsDialogInDefaultLayout() {
        start();
        assertTrue(dialog.getDialog().isShowing());
        assertNotNull(view("gasdk_base_id_privacy_check_box"));
        assertNull(startedClass());
    }

    @Test
    public void agreeNeedsTickThenStartsGameAndIsRemembered() {
        start();
        tap("gasdk_base_privacy_agree");
        // Without the tick, agree only shows the toast: the dialog stays, nothing starts and
        // nothing is stored in gasdk_prefs.
        assertEquals(string("gasdk_base_string_need_private_read"), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertNull(startedClass());
        assertFalse(activity.getSharedPreferences("gasdk_prefs", Context.MODE_PRIVATE).getBoolean(PrivacyDialog.GIANT_USER_AGREE_PRIVACY, false));

        // Resets the click time so the next taps, made right after the first, are not dropped as
        // too quick.
        ReflectionHelpers.setStaticField(PrivacyDialog.class, "lastClickTime", 0L);
        tap("gasdk_base_id_privacy_check_box");
        tap("gasdk_base_privacy_agree");
        assertEquals(GameActivity.class.getName(), startedClass());
        // Acceptance is stored in PlayerPrefs under PrivacyAcceptedKey.
        assertTrue(activity.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getBoolean("PrivacyAcceptedKey", false));

        // A second start finds the stored acceptance, shows no dialog and goes on to GameActivity.
        start();
        assertNull(dialog);
        assertEquals(GameActivity.class.getName(), startedClass());
    }

    @Test
    public void disagreeDismissesAndReportsToCallback() {
        start();
        int[] counts = recordCallback();
        tap("gasdk_base_privacy_dis_agree");
        assertEquals(1, counts[1]);
        assertEquals(0, counts[0]);
        // A dismissed dialog fragment has no dialog left, and the anti-addiction flag is left
        // false.
        assertNull(dialog.getDialog());
        assertFalse(GAAntiAddictionApi.isShowing);
        assertNull(startedClass());
    }

    @Test
    public void policyLinksOpenInAppPageOrBrowser() {
        start();
        // Spans are clicked directly, with a null widget.
        linkAt(string("gasdk_base_string_privacy_policy")).onClick(null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(GaPrivacyH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra(ZTBaseWebActivity.WEB_FUNCTIONTYPE, 0));

        // With privacy_browser_open set to "1" the link opens the browser instead, and the stored
        // language "en" picks the .en.html page; channel_id is the SDK's platform.
        IZTLibBase.getUserInfo().put("privacy_browser_open", "1");
        activity.getSharedPreferences("gasdk_prefs", Context.MODE_PRIVATE).edit().putString("gasdk_base_Language", "en").commit();
        linkAt(string("gasdk_base_string_kids_policy")).onClick(null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.policy-portal.example/children.en.html?channel_id="
                + IZTLibBase.getInstance().getPlatform() + "&game_id=GAME_ID_PLACEHOLDER", browser.getDataString());
    }

    @Test
    public void browserOpenUrlOpensGivenAddressOnly() {
        start();
        // An empty address starts nothing.
        dialog.browser_open_url("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.browser_open_url("https://www.policy-portal.example/plall.html");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.policy-portal.example/plall.html", intent.getDataString());
    }

    @Test
    public void showFirstPrivacyPicksLayoutWithoutCheckBox() {
        // Setting KEY_PRIVACY to "1" picks the layout without a check box, so agree starts the
        // game with no tick.
        IZTLibBase.getUserInfo().put(PrivacyDialog.KEY_PRIVACY, "1");
        start();
        assertNull(view("gasdk_base_id_privacy_check_box"));
        tap("gasdk_base_privacy_agree");
        assertEquals(GameActivity.class.getName(), startedClass());
    }

    @Test
    public void privacySwitchGivesThreeLinksAndLeadInTicksBox() {
        start();
        // By default the content has two links and the caption three; with the privacy switch at
        // "1" they become three and four.
        assertEquals(2, spans("gasdk_base_id_tv_privacy_content").length);
        assertEquals(3, spans("gasdk_base_id_privacy_check_text").length);

        IZTLibBase.getUserInfo().put(ZTConsts.Config.CONFIG_USER_PRIVACY_SWITCH, "1");
        // initPrivate rebuilds the texts from the current user info without restarting the
        // activity.
        dialog.initPrivate();
        assertEquals(3, spans("gasdk_base_id_tv_privacy_content").length);
        ClickableSpan[] caption = spans("gasdk_base_id_privacy_check_text");
        assertEquals(4, caption.length);
        Spanned text = (Spanned) this.<TextView>view("gasdk_base_id_privacy_check_text").getText();
        // The span covering the caption's first character is its lead-in, and clicking it ticks
        // the box.
        text.getSpans(0, 1, ClickableSpan.class)[0].onClick(null);
        assertTrue(this.<CheckBox>view("gasdk_base_id_privacy_check_box").isChecked());
    }

    @Test
    public void agreeTappedTwiceQuicklyReportsOnce() {
        start();
        int[] counts = recordCallback();
        tap("gasdk_base_id_privacy_check_box");
        View agree = view("gasdk_base_privacy_agree");
        // The second click comes within the guard interval and is dropped, so agree is reported
        // once.
        agree.performClick();
        agree.performClick();
        assertEquals(1, counts[0]);
    }
}
