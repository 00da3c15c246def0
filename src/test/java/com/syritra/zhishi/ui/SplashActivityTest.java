/*
 * Robolectric tests of SplashActivity's first-run flow. The flow covers the protocol dialog and
 * its two links, accepting it, or continuing to the permission dialog and rejecting or confirming
 * there, and then the delayed start of the guide, login or main screen. The helpers launch the
 * activity from a launcher intent, click a view in the newest dialog, and skip started intents
 * without a component to find the next screen. ConfigSource flags set in one launch are read by
 * the next launch in the same test.
 */
package com.syritra.zhishi.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.user.LoginActivity;
import com.syritra.zhishi.widget.ZSWebView;

import app.listener.PrivacySpan;
import app.listener.ProtocolSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Both storage permissions, in the order the confirm test expects them to be requested.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static SplashActivity launch() {
        // A MAIN intent with the LAUNCHER category that names SplashActivity explicitly.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.syritra.zhishi", SplashActivity.class.getName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        TestSupport.advance(0);
        return activity;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /**
     * Clicks the view with this id in the most recently shown dialog. It returns that dialog so
     * the caller can check that it was dismissed.
     */
    static Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        TestSupport.advance(0);
        return dialog;
    }

    static Class<?> next(Activity activity) {
        // The permission request itself is started as an intent without a component.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        // Returns null when nothing with a component was started; the tests use this to assert
        // that no screen has opened yet.
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    @Test
    public void firstRunAcceptWithStorageOpensGuideAfterDelayThenLogin() {
        // Storage is granted before launch, so accepting the protocol involves no permission
        // request.
        grantStorage();
        SplashActivity activity = launch();
        Dialog dialog = click(R.id.tv_accept);
        assertFalse(dialog.isShowing());
        // Nothing has started 1400 ms after accepting, but 100 ms later the guide has, so the
        // delay lies between 1400 and 1500 ms.
        TestSupport.advance(1400);
        assertNull(next(activity));
        TestSupport.advance(100);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class, shadowOf(guide).getIntentClass());
        assertTrue(activity.isFinishing());
        // The guide is built from the very intent the splash started. GuideActivityTest.enter
        // returns the class the guide moves on to.
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertEquals(LoginActivity.class, GuideActivityTest.enter(guideActivity));

        // the next start: neither protocol nor guide again
        SplashActivity second = launch();
        // An empty fragment list on the second launch is taken to mean the protocol dialog is not
        // shown again.
        assertTrue(second.getSupportFragmentManager().getFragments().isEmpty());
        TestSupport.advance(1500);
        assertEquals(LoginActivity.class, next(second));
    }

    @Test
    public void protocolTextLinksShowTheirPages() {
        SplashActivity activity = launch();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The protocol text carries exactly two clickable spans in text order. Each is checked by
        // its class, by the text it covers and by the page it opens.
        assertEquals(2, spans.length);
        String[] shown = {"《用户协议》", "《隐私政策》"};
        String[] pages = {"#/Protocol", "#/Privacy"};
        Class<?>[] types = {ProtocolSpan.class, PrivacySpan.class};
        for (int i = 0; i < 2; i++) {
            assertEquals(types[i], spans[i].getClass());
            assertEquals(shown[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            spans[i].onClick(content);
            TestSupport.advance(0);
            // Each span click opens a new dialog holding a ZSWebView, whose last loaded URL must
            // end in that span's page.
            ZSWebView web = ShadowDialog.getLatestDialog().findViewById(R.id.zswebview);
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(pages[i]));
        }
    }

    @Test
    public void continueThenRejectLeavesWithoutPermissionStep() {
        SplashActivity activity = launch();
        // Continue leads to the permission dialog. Rejecting there finishes the splash without any
        // permission request and leaves protocolShow true.
        click(R.id.tv_continue);
        Dialog permission = click(R.id.tv_reject);
        assertFalse(permission.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(ConfigSource.protocolShow());
        // Even 5000 ms after a reject, no next screen is started.
        TestSupport.advance(5000);
        assertNull(next(activity));
    }

    @Test
    public void continueThenConfirmRequestsStorageAndTheResultLeadsOn() {
        SplashActivity activity = launch();
        click(R.id.tv_continue);
        click(R.id.tv_confirm);
        // Confirming clears protocolShow and requests both storage permissions with request code
        // 1001.
        assertFalse(ConfigSource.protocolShow());
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // No screen starts while the request is pending. The result, here with both permissions
        // denied, still leads on: nothing has started 1900 ms later, and the guide starts within
        // the next 100 ms.
        TestSupport.advance(5000);
        assertNull(next(activity));
        int denied = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(1001, STORAGE, new int[]{denied, denied});
        TestSupport.advance(1900);
        assertNull(next(activity));
        TestSupport.advance(100);
        assertEquals(GuideActivity.class, next(activity));
    }

    @Test
    public void storedTokenWithoutGuideGoesToMain() {
        grantStorage();
        // With the protocol and guide already done and a stored token, the splash goes to
        // MainActivity instead of login within 1500 ms.
        ConfigSource.setProtocolShow(false);
        ConfigSource.setGuideShow(false);
        ConfigSource.setUserToken("token");
        SplashActivity activity = launch();
        TestSupport.advance(1500);
        assertEquals(MainActivity.class, next(activity));
    }
}
