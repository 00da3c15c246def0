/*
 * Robolectric tests of BindPhoneActivity. Sending a code disables the send button for a 60-second
 * countdown. Submitting the code the server issued binds the phone, sets bind state "1" and
 * finishes the activity. Empty fields are refused with a toast and no loading dialog; a wrong code
 * keeps the activity open with bind state "0". open fills both fields before any click.
 */
package com.syritra.zhishi.ui.user;

import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.source.ConfigSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    static BindPhoneActivity open(String phone, String code) {
        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        a.etBindPhone.setText(phone);
        a.etBindCode.setText(code);
        return a;
    }

    @Test
    public void codeIsSentThenTheRightCodeBinds() throws Exception {
        TestSupport.login("bind-ok");
        BindPhoneActivity a = open("13800000001", "");
        a.tvSendCode.performClick();
        TestSupport.waitUntil(() -> !a.tvSendCode.isEnabled());
        // Right after sending, the button is disabled and counts down from 59 seconds. 60000 ms
        // later, it is enabled again.
        assertEquals("59s后重新获取", a.tvSendCode.getText().toString());
        TestSupport.advance(60000);
        assertTrue(a.tvSendCode.isEnabled());

        // The code issued for this number is read from the test server.
        a.etBindCode.setText(TestSupport.server().smsCode("13800000001"));
        a.tvBindSubmit.performClick();
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("1", ConfigSource.getBindState());
        // Logging in again under the same name reports "1" from getBindMobile.
        assertEquals("1", TestSupport.login("bind-ok").getBindMobile());
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() throws Exception {
        TestSupport.login("bind-refused");
        BindPhoneActivity a = open("", "");
        a.tvSendCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        a.tvBindSubmit.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // An empty number never gets a code, so smsCode returns null.
        assertNull(TestSupport.server().smsCode(""));

        BindPhoneActivity noCode = open("13800000002", "");
        noCode.tvBindSubmit.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        TestSupport.advance(100);
        // Refused input never creates a loading dialog on either activity.
        assertNull(a.loadingDialog);
        assertNull(noCode.loadingDialog);

        BindPhoneActivity wrong = open("13800000002", "000000x");
        wrong.tvBindSubmit.performClick();
        // The refusal for the wrong code comes back from the server, so the test waits for its
        // toast.
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertEquals("0", ConfigSource.getBindState());
    }
}
