/*
 * Shows the user's liked videos in a three-column grid with pull-to-refresh and load-more, fetched
 * 12 at a time from UserDataSource. page holds the next page to request. loadLikes() asks for it,
 * and onLikesLoaded() replaces the list on page 1 or appends to it on later pages, then advances
 * page and updates the empty view. Tapping an item opens VideoListActivity with the whole list,
 * the page value and the position. Static helpers expose page, loading and list state to code
 * outside the class.
 */
package com.syritra.zhishi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import common.util.AppUtils;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;
import com.syritra.zhishi.ui.video.activity.VideoListActivity;

import app.follow.adapter.VideoListAdapter;
import app.ui.user.handler.UserLikesBackClickListener;
import app.ui.user.handler.UserLikesRefreshListener;
import app.ui.user.handler.UserLikesSubscriber;
import app.widget.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserLikesActivity extends ZSBaseActivity {

	@BindView(R.id.rv_user_likes)
	public XRecyclerView rvUserLikes;
	@BindView(R.id.ll_net_error)
	public LinearLayout llNetError;
	@BindView(R.id.tv_net_retry)
	public TextView tvNetRetry;
	@BindView(R.id.ll_empty_likes)
	public LinearLayout llEmptyLikes;

	public ArrayList<VideoModel> likes = new ArrayList<>();
	public VideoListAdapter adapter;
	/**
	 * One-based number of the next page to fetch; it goes up after each delivered page, and
	 * setPage() overwrites it and returns the value it stored.
	 */
	public int page = 1;

	public UserDataSource userDataSource;

	public static void start(Context context) {
		Intent starter = new Intent(context, UserLikesActivity.class);
		context.startActivity(starter);
	}

	public static int setPage(UserLikesActivity activity, int page) {
		activity.page = page;
		return page;
	}

	public static void loadLikes(UserLikesActivity activity) {
		activity.loadLikes();
	}

	public static void dismissLoading(UserLikesActivity activity) {
		activity.hideLoading();
	}

	public static void stopLoading(UserLikesActivity activity) {
		activity.hideLoading();
	}

	public static void refreshEmptyView(UserLikesActivity activity) {
		activity.refreshEmptyView();
	}

	public static ArrayList<VideoModel> getLikes(UserLikesActivity activity) {
		return activity.likes;
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		userDataSource = DataSourceFactory.createUserDataSource();
		adapter = new VideoListAdapter(likes);
		// Passes the shared likes list and the current page, which onLikesLoaded() has already
		// moved past the last loaded page.
		adapter.listener = (v, position) -> {
			VideoModel model = likes.get(position);
			VideoListActivity.start(UserLikesActivity.this, likes, model.getBloggerId(),
					page, position, 2, -1, "");
		};
		rvUserLikes.setAdapter(adapter);
		// The first fetch runs here with page at its initial value of 1.
		loadLikes();
	}

	@Override
	public void saveState(Bundle outState) {
		setTitleText(getString(R.string.text_user_like));
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		tvNetRetry.setOnClickListener(new UserLikesBackClickListener(this));
		rvUserLikes.setLayoutManager(layoutManager);
		rvUserLikes.setFootViewText("", getString(R.string.loading_more));
		rvUserLikes.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(this, 5.0F), 0));
		rvUserLikes.setLoadingListener(new UserLikesRefreshListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_like;
	}

	/**
	 * Asks for 12 items of the current page. This size must match the less-than-12 check in
	 * onLikesLoaded(). As in the detail screen, the second subscribeOn makes showLoading() run on
	 * the main thread.
	 */
	public final void loadLikes() {
		userDataSource.getUserLikes(page, 12).subscribeOn(Schedulers.io())
				.doOnSubscribe(disposable -> showLoading())
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.as(this.getViewModel())
				.subscribe(new UserLikesSubscriber(this));
	}

	/**
	 * Hides the network error view, merges the new items and refreshes the grid. For example,
	 * after a first load of 12 items page becomes 2, a second load returning 5 items sets no-more,
	 * and page becomes 3.
	 */
	public static void onLikesLoaded(UserLikesActivity activity, List<VideoModel> data) {
		activity.llNetError.setVisibility(View.GONE);
		// Page 1 means a fresh load: end the refresh indicator and drop the old items before
		// adding the new ones.
		if (activity.page == 1) {
			activity.rvUserLikes.refreshComplete();
			activity.likes.clear();
		}
		activity.likes.addAll(data);
		activity.adapter.notifyDataSetChanged();
		// Only later pages end the load-more indicator. A page shorter than 12 turns further
		// loading off, while a full page turns it back on; page 1 never reaches this check.
		if (activity.page != 1) {
			activity.rvUserLikes.loadMoreComplete();
			if (data.size() < 12) {
				activity.rvUserLikes.setNoMore(true);
			} else {
				activity.rvUserLikes.setNoMore(false);
			}
		}
		// Advances even when data is empty, so the next load asks for the following page.
		activity.page++;

		activity.refreshEmptyView();
	}

	/**
	 * Shows the empty view only while the list has no items.
	 */
	public final void refreshEmptyView() {
		llEmptyLikes.setVisibility(likes.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
