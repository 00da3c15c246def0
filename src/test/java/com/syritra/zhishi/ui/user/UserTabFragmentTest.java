/*
 * Tests the user tab of the main screen. openUserTab builds MainActivity, taps the user tab in its
 * HomeFragment and returns the fragment at index 2; opened pops the next activity that main
 * started. One test checks the shown name and account and the screen each entry opens; the other
 * checks that a user without a bound phone is sent to BindPhoneActivity from follows and likes.
 * main is shared by both helpers, so openUserTab must run before opened.
 */
package com.syritra.zhishi.ui.user;

import android.content.Intent;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.resp.GetUserDetailResp;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.ui.HomeFragment;
import com.syritra.zhishi.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTabFragmentTest {

    /**
     * Set by openUserTab; the fragment's startActivity calls are recorded on this activity, which
     * is where opened reads them.
     */
    MainActivity main;

    /** Opens the app's main screen and taps its user tab. */
    UserTabFragment openUserTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        home.llTabUser.performClick();
        // 1000 ms lets the tab switch and the fragment's first load run before the fragment is
        // read.
        TestSupport.advance(1000);
        // Index 2 of HomeFragment's list is taken as the user tab; the cast fails if that order
        // changes.
        return (UserTabFragment) home.fragments.get(2);
    }

    String opened() {
        // Throws when nothing was started, because getNextStartedActivity returns null then.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndOpensEachEntry() throws Exception {
        TestSupport.login("tab-user");
        GetUserDetailResp user = DataSourceFactory.createUserDataSource().getUserDetail().blockingFirst();
        // Bind state "1" lets follows and likes open directly; the second test leaves it unset and
        // expects a redirect to binding.
        ConfigSource.setBindState("1");
        UserTabFragment tab = openUserTab();
        TestSupport.waitUntil(() -> tab.tvUserName.getText().length() > 0);
        assertEquals(user.getNickname(), tab.tvUserName.getText().toString());
        // The account label is the user_account string followed directly by the account, with no
        // separator.
        assertEquals(tab.getString(R.string.user_account) + user.getAccount(), tab.tvUserAccount.getText().toString());
        // Drops the intents started while the tab opened, so each opened() below reads only the
        // one its own click started.
        shadowOf(main).clearNextStartedActivities();

        tab.ivUserHead.performClick();
        assertEquals(UserDetailActivity.class.getName(), opened());
        tab.llUserFollow.performClick();
        assertEquals(FollowListActivity.class.getName(), opened());
        tab.llUserLike.performClick();
        assertEquals(UserLikesActivity.class.getName(), opened());
        tab.llUserFeedback.performClick();
        assertEquals(FeedbackActivity.class.getName(), opened());
        tab.llUserSet.performClick();
        assertEquals(SettingActivity.class.getName(), opened());
        tab.llUserProtocol.performClick();
        // Protocol and privacy both start a web screen that gets its title and address as extras.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(tab.getString(R.string.user_protocol), web.getStringExtra("title"));
        assertEquals("https://static.example/fx/index.html#/Protocol", web.getStringExtra("url"));
        tab.llUserPrivacy.performClick();
        assertEquals(tab.getString(R.string.user_privacy), shadowOf(main).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void unboundUserIsSentToBindPhoneFromFollowsAndLikes() throws Exception {
        // Unlike the first test, no bind state is set here.
        TestSupport.login("tab-unbound");
        UserTabFragment tab = openUserTab();
        shadowOf(main).clearNextStartedActivities();
        tab.llUserFollow.performClick();
        assertEquals(BindPhoneActivity.class.getName(), opened());
        tab.llUserLike.performClick();
        assertEquals(BindPhoneActivity.class.getName(), opened());
    }
}
