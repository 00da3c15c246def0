/*
 * Fills the user tab's header from the user-detail response with the avatar, nickname and account
 * line.
 */
package app.ui.user.handler;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.GetUserDetailResp;
import com.syritra.zhishi.ui.user.UserTabFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.base.BaseObserver;

public class UserTabInfoSubscriber extends BaseObserver {

    public final UserTabFragment fragment;

    public UserTabInfoSubscriber(UserTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        // Glide, bound to the fragment, loads the avatar URL into ivUserHead with a circular crop,
        // showing the placeholder drawable until the image arrives.
        GetUserDetailResp resp = (GetUserDetailResp) o;
        ((RequestBuilder) Glide.with(fragment).load(resp.getHeadImgUrl()).placeholder(R.drawable.icon_video_default)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(fragment.ivUserHead);
        fragment.tvUserName.setText(resp.getNickname());
        // The account line is the user_account string followed directly by the account, with no
        // separator added: a prefix "ID:" and account 42 give "ID:42".
        fragment.tvUserAccount.setText(String.format("%s%s", fragment.getString(R.string.user_account), resp.getAccount()));
    }

}
