/*
 * Checks that WebActivity takes its page address and title from the "url" and "title" intent
 * extras: the title must appear in titleView and the address must be the last one loaded into
 * zsWebView. The intent is handed to buildActivity, so the extras are present when the activity is
 * created.
 */
package com.syritra.zhishi.ui.user;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheGivenUrlUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://static.example/fx/index.html#/Protocol").putExtra("title", "用户协议");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("用户协议", a.titleView.getText().toString());
        assertEquals("https://static.example/fx/index.html#/Protocol", shadowOf(a.zsWebView).getLastLoadedUrl());
    }
}
