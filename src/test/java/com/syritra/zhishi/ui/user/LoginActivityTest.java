/*
 * Exercises WeChat login without WeChat installed. Clicking login must start an intent aimed at
 * the WeChat package, and answer then plays the reply into a freshly built WXEntryActivity, whose
 * onResp passes the result on to the waiting LoginActivity. The tests cover four cases: a new user
 * (token stored, bind state "0", bind screen then main), a user with a bound phone (main only),
 * refusals when the agreement box is unticked, the network is down or WeChat denies, and the
 * protocol link's web dialog. Started activities are popped from the shadow one at a time, in
 * start order.
 */
package com.syritra.zhishi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.MainActivity;
import com.syritra.zhishi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Plays WeChat's answer into the app's WXEntryActivity. */
    static void answer(int errCode, String code) {
        // errCode picks the success or the failure path; code is passed on exactly as given, null
        // for a denial.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        // The entry activity must close itself after every answer, whether the answer is a success
        // or a failure.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatLoginStoresTokenAndOpensMainAndBindPhone() throws Exception {
        // Only the server is prepared here; no TestSupport.login runs, so this test starts without
        // a stored token.
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement box must be ticked, or the click is refused with a toast, as the third
        // test shows.
        login.checkBox.setChecked(true);
        login.tvLogin.performClick();
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The auth request must ask for the snsapi_userinfo scope, which travels in the intent
        // extra the SDK reads.
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));

        answer(BaseResp.ErrCode.ERR_OK, "login-new-user");
        TestSupport.waitUntil(login::isFinishing);
        assertFalse(ConfigSource.getUserToken().isEmpty());
        // Bind state "0" marks a user with no phone, which is why BindPhoneActivity is expected
        // before MainActivity.
        assertEquals("0", ConfigSource.getBindState());
        // The pops follow start order: first the bind screen, then main.
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBoundUserGoesStraightToMain() throws Exception {
        TestSupport.login("login-bound");
        // Binds a phone for this account through the real SMS flow; the code is read back from the
        // stub server once it has been sent.
        BindPhoneActivity bind = BindPhoneActivityTest.open("13900000001", "");
        bind.tvSendCode.performClick();
        TestSupport.waitUntil(() -> TestSupport.server().smsCode("13900000001") != null);
        bind.etBindCode.setText(TestSupport.server().smsCode("13900000001"));
        bind.tvBindSubmit.performClick();
        TestSupport.waitUntil(bind::isFinishing);
        // Clearing the token makes the next login start from nothing, so only the binding kept on
        // the server can route the user straight to main.
        ConfigSource.setUserToken("");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        answer(BaseResp.ErrCode.ERR_OK, "login-bound");
        TestSupport.waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A second pop returning null proves that no bind screen was started as well.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void nothingIsSentWithoutAgreementOrNetworkOrWhenWeChatDenies() throws Exception {
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checkbox is left unticked, so the click must toast and start nothing.
        login.tvLogin.performClick();
        assertEquals(login.getString(R.string.agree_user_agreement_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection; a new activity is built so that
        // its click runs under that state.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
        offline.checkBox.setChecked(true);
        offline.tvLogin.performClick();
        assertEquals(login.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());

        // The denial carries no code; afterwards no loading dialog is left, no token is stored and
        // the first login screen stays open.
        answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        TestSupport.advance(100);
        assertNull(login.loadingDialog);
        assertEquals("", ConfigSource.getUserToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void protocolLinkOpensItsPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.tvLoginProtocol.performClick();
        TestSupport.advance(100);
        // The protocol page opens in a dialog rather than an activity, so its WebView is found in
        // the latest dialog.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.zswebview);
        assertEquals("https://static.example/fx/index.html#/Protocol", shadowOf(page).getLastLoadedUrl());
    }
}
