/*
 * Shows the signed-in user's tab: initData creates the user data source, initView gives the avatar
 * and each menu row its own click handler, and lazyLoad fetches the user detail and hands the
 * result to UserTabInfoSubscriber. The bound view fields are public, and every handler and the
 * subscriber is built with this fragment, so they can read its views and state. lazyLoad depends
 * on initData having run first.
 */
package com.syritra.zhishi.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;

import app.base.BaseFragment;
import app.ui.user.handler.UserTabDetailClickListener;
import app.ui.user.handler.UserTabFeedbackClickListener;
import app.ui.user.handler.UserTabFollowClickListener;
import app.ui.user.handler.UserTabInfoSubscriber;
import app.ui.user.handler.UserTabLikesClickListener;
import app.ui.user.handler.UserTabPrivacyClickListener;
import app.ui.user.handler.UserTabProtocolClickListener;
import app.ui.user.handler.UserTabSettingClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户模块
 */

public class UserTabFragment extends BaseFragment {

    /**
     * Assigned only in initData. If lazyLoad runs before that, it throws NullPointerException on
     * this field.
     */
    public UserDataSource userDataSource;

    /**
     * These view fields are filled by UserTabFragment_ViewBinding from the fragment layout and set
     * to null again by its unbind, so they must not be used after unbinding.
     */
    @BindView(R.id.iv_user_head) public ImageView ivUserHead;
    @BindView(R.id.tv_user_name) public TextView tvUserName;
    @BindView(R.id.ll_user_follow) public LinearLayout llUserFollow;
    @BindView(R.id.ll_user_like) public LinearLayout llUserLike;
    @BindView(R.id.ll_user_feedback) public LinearLayout llUserFeedback;
    @BindView(R.id.ll_user_set) public LinearLayout llUserSet;
    @BindView(R.id.ll_user_protocol) public LinearLayout llUserProtocol;
    @BindView(R.id.ll_user_privacy) public LinearLayout llUserPrivacy;
    @BindView(R.id.tv_user_account) public TextView tvUserAccount;

    /**
     * The context the fragment was attached to, for the entry listeners that open other screens.
     */
    public static Context getHostContext(UserTabFragment fragment) {
        return fragment.attachedContext;
    }

    @Override
    public String getPageName() {
        return UserTabFragment.class.getName();
    }


    @Override
    public void lazyLoad() {
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the subscriber can safely touch views. The as(getViewModel()) step ties the
        // subscription to the fragment's view model.
        userDataSource.getUserDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(getViewModel())
                .subscribe(new UserTabInfoSubscriber(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_tab;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        this.userDataSource = DataSourceFactory.createUserDataSource();
    }

    @Override
    public void initView(View rootView) {
        // Each listener is built with the fragment itself rather than a context. getHostContext is
        // how a listener gets the attached context it needs to open another screen.
        ivUserHead.setOnClickListener(new UserTabDetailClickListener(this));
        llUserFollow.setOnClickListener(new UserTabFollowClickListener(this));
        llUserLike.setOnClickListener(new UserTabLikesClickListener(this));
        llUserFeedback.setOnClickListener(new UserTabFeedbackClickListener(this));
        llUserSet.setOnClickListener(new UserTabSettingClickListener(this));
        llUserProtocol.setOnClickListener(new UserTabProtocolClickListener(this));
        llUserPrivacy.setOnClickListener(new UserTabPrivacyClickListener(this));
    }

}
