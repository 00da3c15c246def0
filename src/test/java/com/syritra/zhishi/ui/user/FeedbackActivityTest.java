/*
 * Drives the feedback screen under Robolectric. submit builds a fresh FeedbackActivity, fills its
 * two text fields and clicks submit. The tests then check one of two outcomes: either the stub
 * server stored the entry and the screen closed, or each invalid input was refused with its own
 * toast and nothing reached the server. Every submit call builds its own activity, so one refusal
 * leaves no state behind for the next.
 */
package com.syritra.zhishi.ui.user;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Returns the activity right after the click, while any request it started may still be
     * pending, so callers must wait before reading server state.
     */
    static FeedbackActivity submit(String feedback, String contact) {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.etFeedback.setText(feedback);
        a.etPhone.setText(contact);
        a.tvFeedbackSubmit.performClick();
        return a;
    }

    @Test
    public void validFeedbackIsStoredAndTheScreenCloses() throws Exception {
        TestSupport.login("feedback-user");
        FeedbackActivity a = submit("视频加载有点慢", "13812345678");
        TestSupport.waitUntil(a::isFinishing);
        // The newest entry is the last one in the server's list, so this reads the entry that was
        // just submitted.
        StubServer.Feedback stored = TestSupport.server().feedbacks().get(TestSupport.server().feedbacks().size() - 1);
        assertEquals("视频加载有点慢", stored.feedback);
        assertEquals("13812345678", stored.contact);
    }

    @Test
    public void emptyFeedbackEmptyContactAndABadNumberAreRefused() throws Exception {
        TestSupport.login("feedback-refused");
        // The count is taken first so the final check proves that none of the three refusals added
        // an entry, whatever earlier tests stored.
        int before = TestSupport.server().feedbacks().size();
        FeedbackActivity blank = submit("   ", "13812345678");
        assertEquals(blank.getString(R.string.feedback_content), ShadowToast.getTextOfLatestToast());
        FeedbackActivity noContact = submit("建议", "");
        assertEquals(noContact.getString(R.string.feedback_phone), ShadowToast.getTextOfLatestToast());
        FeedbackActivity badNumber = submit("建议", "12812345678");
        assertEquals(badNumber.getString(R.string.login_phone_format_error), ShadowToast.getTextOfLatestToast());
        // Gives any request a refused submit might have queued 100 ms to run before the count is
        // compared.
        TestSupport.advance(100);
        assertEquals(before, TestSupport.server().feedbacks().size());
        assertFalse(blank.isFinishing() || noContact.isFinishing() || badNumber.isFinishing());
    }
}
