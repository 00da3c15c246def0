/*
 * Checks that each field of the user detail screen is set through its picker dialog and saved to
 * the stub server at once. server reads the detail back through the app's data source. pick walks
 * the latest dialog's view tree with collect, sets the NumberPicker wheels in tree order and
 * clicks the view labelled "确定". The test runs sex, birthday, city and job in turn and waits each
 * time until the server holds the new value.
 */
package com.syritra.zhishi.ui.user;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.resp.GetUserDetailResp;
import com.syritra.zhishi.model.source.DataSourceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    static GetUserDetailResp server() {
        // Every call fetches afresh and blocks, so it can be polled inside waitUntil.
        return DataSourceFactory.createUserDataSource().getUserDetail().blockingFirst();
    }

    /**
     * Depth-first with each parent before its children, so wheels land in out in layout order;
     * that order decides which row pick gives to which wheel.
     */
    static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Turns the open picker's wheels to the given rows and confirms; returns the first wheel's labels. */
    static String[] pick(int... rows) {
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        // Only the first wheel's displayed values are kept; the result stays null if no wheel was
        // set or if that wheel has no displayed values.
        String[] labels = null;
        int wheel = 0;
        for (View v : views) {
            // Wheels beyond rows.length keep their current value; pick(2, 1) sets only the first
            // two.
            if (v instanceof NumberPicker && wheel < rows.length) {
                // setValue takes the wheel's value rather than an index into labels, so the
                // birthday's year wheel is given 1990 directly.
                labels = labels == null ? ((NumberPicker) v).getDisplayedValues() : labels;
                ((NumberPicker) v).setValue(rows[wheel++]);
            }
        }
        // Clicks every TextView whose text is exactly "确定", and only after all wheels are set, so
        // the confirm reads the new values.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        return labels;
    }

    @Test
    public void eachPickerSetsItsLabelAndSavesAtOnce() throws Exception {
        TestSupport.login("detail-user");
        UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        TestSupport.waitUntil(() -> a.tvNickname.getText().length() > 0);
        assertEquals(server().getNickname(), a.tvNickname.getText().toString());

        a.llUserSex.performClick();
        TestSupport.advance(100);
        // The sex dialog has one view per choice instead of wheels.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_woman).performClick();
        assertEquals(a.getString(R.string.text_sex_woman), a.tvSex.getText().toString());
        TestSupport.waitUntil(() -> a.getString(R.string.text_sex_woman).equals(server().getSex()));

        a.llUserBirthday.performClick();
        // Year 1990, month 3 and day 5 must appear as "1990.03.05", with month and day
        // zero-padded.
        pick(1990, 3, 5);
        assertEquals("1990.03.05", a.tvBirthday.getText().toString());
        TestSupport.waitUntil(() -> "1990.03.05".equals(server().getBirthday()));

        a.llUserCity.performClick();
        // The city picker is shown only once its data is ready, so the wait comes before pick.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        // Row 2 of the province wheel and row 1 of the city wheel are expected to be 广东省 and 深圳市;
        // provinces holds the first wheel's labels.
        String[] provinces = pick(2, 1);
        assertTrue(Arrays.asList(provinces).contains("广东省"));
        assertEquals("广东省 深圳市", a.tvCity.getText().toString());
        TestSupport.waitUntil(() -> "深圳市".equals(server().getCity()));
        assertEquals("广东省", server().getProvince());

        a.llUserJob.performClick();
        pick(2);
        assertEquals(UserDetailActivity.JOBS[2], a.tvJob.getText().toString());
        TestSupport.waitUntil(() -> UserDetailActivity.JOBS[2].equals(server().getJob()));
        // Saving the job must leave the earlier birthday unchanged on the server.
        assertEquals("1990.03.05", server().getBirthday());
    }
}
