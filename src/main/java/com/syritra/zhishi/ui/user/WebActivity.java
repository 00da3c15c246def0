/*
 * Shows a web page in a ZSWebView, with a title bar. start puts the URL and title into the intent
 * as the "url" and "title" extras, and when the screen sets up, saveState reads them back to set
 * the title and load the page.
 */
package com.syritra.zhishi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.widget.ZSWebView;

/**
 * 网页
 */

public class WebActivity extends ZSBaseActivity {
    @BindView(R.id.zswebview) public ZSWebView zsWebView;

    /**
     * The extra keys must match those read in saveState. Both values can be null, and
     * getStringExtra will then return null.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        // Despite its name, this is where the page is first loaded from the launching intent, and
        // restoreState does nothing.
        if (getIntent() != null) {
            setTitleText(getIntent().getStringExtra("title"));
            zsWebView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (zsWebView != null) {
            // The web view's children are removed and the field is dropped so the destroyed
            // activity holds no web view reference.
            zsWebView.removeAllViews();
            zsWebView = null;
        }
    }
}
