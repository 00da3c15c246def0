/*
 * Connects UserDetailActivity's eleven view fields (head image, nickname, the sex, birthday, city
 * and job rows with their texts, and the submit button) to the views with matching ids under a
 * root view, and clears them all on unbind().
 */
package com.syritra.zhishi.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;

public class UserDetailActivity_ViewBinding implements Unbinder {

    public UserDetailActivity target;

    /**
     * Each lookup throws if its id is missing from the layout or the view has a different type, so
     * the layout passed in must have all eleven. The string argument names the field in that error
     * message.
     */
    public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.llUserSex = Utils.findRequiredViewAsType(source, R.id.ll_user_sex, "field 'llUserSex'", LinearLayout.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.llUserBirthday = Utils.findRequiredViewAsType(source, R.id.ll_user_birthday, "field 'llUserBirthday'", LinearLayout.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.llUserCity = Utils.findRequiredViewAsType(source, R.id.ll_user_city, "field 'llUserCity'", LinearLayout.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.llUserJob = Utils.findRequiredViewAsType(source, R.id.ll_user_job, "field 'llUserJob'", LinearLayout.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.tvDetailSubmit = Utils.findRequiredViewAsType(source, R.id.tv_detail_submit, "field 'tvDetailSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        // Takes the target into a local before clearing the field, so its views can still be
        // nulled; calling unbind() a second time throws, since target is already null.
        UserDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's references to the views are gone, and any later dereference
        // of these fields throws a NullPointerException.
        target.ivHead = null;
        target.tvNickname = null;
        target.llUserSex = null;
        target.tvSex = null;
        target.llUserBirthday = null;
        target.tvBirthday = null;
        target.llUserCity = null;
        target.tvCity = null;
        target.llUserJob = null;
        target.tvJob = null;
        target.tvDetailSubmit = null;
    }
}
