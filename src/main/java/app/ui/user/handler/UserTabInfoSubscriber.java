package app.ui.user.handler;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.GetUserDetailResp;
import com.syritra.zhishi.ui.user.UserTabFragment;

import d.d.a.c.d.a.i;
import d.d.a.c_2;
import d.d.a.g.f_2;
import d.d.a.k;
import app.base.BaseObserver;

public class UserTabInfoSubscriber extends BaseObserver {

    public final UserTabFragment fragment;

    public UserTabInfoSubscriber(UserTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        GetUserDetailResp resp = (GetUserDetailResp) o;
        ((k) c_2.a(fragment).a(resp.getHeadImgUrl()).a(R.drawable.icon_video_default)).a(f_2.a(new i())).a(fragment.ivUserHead);
        fragment.tvUserName.setText(resp.getNickname());
        // The label and the account are joined with no separator, e.g. "ID:" and "42" give
        // "ID:42".
        fragment.tvUserAccount.setText(String.format("%s%s", fragment.e(R.string.user_account), resp.getAccount()));
    }

}
