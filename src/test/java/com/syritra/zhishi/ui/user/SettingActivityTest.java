/*
 * Tests the settings screen: the version label, the auto-play switch saved into ConfigSource, and
 * logout. Logout has to pass a confirm dialog, and it must then post an EmptyState on the default
 * EventBus, clear the token and open the login screen. The test instance is registered as a
 * subscriber only around the logout steps.
 */
package com.syritra.zhishi.ui.user;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.source.ConfigSource;

import app.data.model.EmptyState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Set by onLogout whenever the bus delivers an EmptyState; it is read only after
     * unregistering.
     */
    boolean loggedOut;

    @Subscribe
    public void onLogout(EmptyState state) {
        loggedOut = true;
    }

    @Test
    public void autoPlayVersionAndLogout() throws Exception {
        TestSupport.login("setting-user");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0.0", a.tvAppVersion.getText().toString());
        assertFalse(a.swAutoPlay.isChecked());
        // The switch is marked pressed before the click, so a handler that checks isPressed sees a
        // touch by the user.
        a.swAutoPlay.setPressed(true);
        a.swAutoPlay.performClick();
        assertTrue(ConfigSource.getAutoPlay());

        // Registering only here keeps events from other steps out of loggedOut; finally
        // unregisters even when a wait fails, so the default bus does not keep hold of this
        // instance.
        EventBus.getDefault().register(this);
        try {
            a.llLogout.performClick();
            TestSupport.advance(100);
            // Clicking logout only opens the dialog; the logout itself runs when the dialog's
            // confirm view is clicked.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
            TestSupport.waitUntil(a::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(loggedOut);
        assertEquals("", ConfigSource.getUserToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
