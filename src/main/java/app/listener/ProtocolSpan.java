/*
 * Styles a clickable stretch of splash text and opens a web dialog when it is tapped; the span
 * keeps its SplashActivity for both the color resource and the fragment manager.
 */
package app.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import common.util.AppUtils;

import com.syritra.zhishi.R;
import com.syritra.zhishi.ui.SplashActivity;

/**
 * Link span for the protocol page in the splash text; clicking passes that address and
 * activity.getSupportFragmentManager() to AppUtils.showWebDialog.
 */
public class ProtocolSpan extends ClickableSpan {

    private final SplashActivity activity;

    public ProtocolSpan(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(View widget) {
        AppUtils.showWebDialog(
                "https://static.app.example/fx/index.html#/Protocol",
                activity.getSupportFragmentManager());
    }

    /**
     * super.updateDrawState runs first so the default link styling applies, then the color is
     * replaced by colorSecondary and underlining is forced on.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.colorSecondary));
        ds.setUnderlineText(true);
    }
}
