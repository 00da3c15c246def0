/*
 * Drives the feed's connectivity receiver with simulated broadcasts on a real MainActivity.
 * openFeed logs in, resets the static warning flag, starts the activity and waits until the first
 * home tab's VideoListFragment is resumed. broadcast sets the Wi-Fi and mobile states and the
 * active network on the shadow ConnectivityManager, sends the connectivity action, and runs the
 * main looper so the receiver has acted before the assertions. The tests then check toasts, player
 * state, and that no receiver remains after destroy.
 */
package app.common;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.aliyun.player.IPlayer;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.player.videolist.AlivcVideoListView;
import com.syritra.zhishi.ui.HomeFragment;
import com.syritra.zhishi.ui.MainActivity;
import com.syritra.zhishi.ui.video.VideoListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    static final String WARNING = "当前为非Wi-Fi环境，请注意流量消耗";

    ActivityController<MainActivity> main;
    VideoListFragment feed;

    @Before
    public void openFeed() throws Exception {
        TestSupport.login("network");
        // The flag is static, so a warning given in an earlier test would otherwise suppress the
        // one under test.
        VideoListFragment.mobileDataWarned = false;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Index 0 of the activity's fragments must be the HomeFragment, and its first child must
        // be the feed; otherwise the casts fail.
        HomeFragment home = (HomeFragment) main.get().fragments.get(0);
        feed = (VideoListFragment) home.fragments.get(0);
        // Pumps the main looper until the feed is resumed, so every test starts from a running
        // feed.
        TestSupport.waitUntil(feed::isResumed);
    }

    /**
     * The feed's monitor warns about mobile data when Wi-Fi is down and mobile up, shows
     * "网络不可用" when neither is connected, and is unregistered when the feed is destroyed.
     */
    @Test
    public void feedWarnsOnConnectivityBroadcastsUntilDestroyed() {
        broadcast(false, true);
        assertTrue(ShadowToast.showedToast(WARNING));
        broadcast(false, false);
        assertTrue(ShadowToast.showedToast("网络不可用"));
        // Driving the activity to destroy also destroys the feed. Afterwards, no registered
        // receiver may be a NetworkChangeReceiver.
        main.pause().stop().destroy();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver instanceof NetworkChangeReceiver);
        }
    }

    /** The mobile-data warning shows once, and again only after Wi-Fi has come back. */
    @Test
    public void warnsOnceUntilWifiReturns() {
        broadcast(false, true);
        // Clears the recorded toasts so only the second broadcast's toasts are checked.
        ShadowToast.reset();
        broadcast(false, true);
        assertFalse(ShadowToast.showedToast(WARNING));
        // Wi-Fi coming back re-arms the warning for the next switch to mobile data.
        broadcast(true, false);
        broadcast(false, true);
        assertTrue(ShadowToast.showedToast(WARNING));
    }

    /**
     * With auto-play on mobile data off, the feed's video pauses when the feed learns it is on
     * mobile data, and a tap plays it again; with the switch on it keeps playing.
     */
    @Test
    public void mobileDataPausesTheFeedUnlessAutoPlayIsOn() throws Exception {
        AlivcVideoListView list = feed.videoPlayView.videoListView;
        // Waits until the first video is playing before changing networks.
        TestSupport.waitUntil(() -> list.player != null && list.player.getState() == IPlayer.started);
        ConfigSource.setAutoPlay(true);
        broadcast(false, true);
        assertEquals(IPlayer.started, list.player.getState());
        // Switches back to Wi-Fi first, so the following mobile broadcast is again a change to
        // mobile data.
        broadcast(true, false);
        ConfigSource.setAutoPlay(false);
        broadcast(false, true);
        assertEquals(IPlayer.paused, list.player.getState());
        // A tap resumes playback even while the network is still mobile data.
        list.handleSingleTap();
        assertEquals(IPlayer.started, list.player.getState());
    }

    static void broadcast(boolean wifi, boolean mobile) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = info(ConnectivityManager.TYPE_WIFI, wifi);
        NetworkInfo mobileInfo = info(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileInfo);
        // Wi-Fi is preferred as the active network; with neither connected, the active network is
        // null.
        shadowOf(cm).setActiveNetworkInfo(wifi ? wifiInfo : mobile ? mobileInfo : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver now, so its toast or pause is visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NetworkInfo info(int type, boolean connected) {
        // Subtype 0 and available true in both cases; only the connected flag changes, and it sets
        // both the detailed and the coarse state.
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
