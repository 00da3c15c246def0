package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.UserDetailActivity;

import app.ui.listener.OnSafeClickListener;
import d.n.a.i;

import e.a.a.a.b_2;
import e.a.f_2;

public class UserDetailLoadClickListener extends OnSafeClickListener {

    public final UserDetailActivity activity;

    public UserDetailLoadClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // Rebuilds when the picker is missing or either list is empty, so a picker without
        // province or city data is never reused.
        if (UserDetailActivity.getCityPicker(activity) == null || UserDetailActivity.getProvinces2(activity).isEmpty() || UserDetailActivity.getCities(activity).isEmpty()) {
            // Prepare the city data off the main thread, then open the picker
            ((i) f_2.a(UserDetailActivity.getCityJson(activity))
                    .b(e.a.i.a_2.b())
                    .a(b_2.a())
                    .a(UserDetailActivity.getCityParser(activity)))
                    .a(new UserDetailUpdateSubscriber(this));
        } else {
            UserDetailActivity.getCityPicker(activity).show();
        }
    }

}
