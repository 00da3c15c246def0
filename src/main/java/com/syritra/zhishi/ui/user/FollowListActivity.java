/*
 * Shows the user's followed bloggers as a paged list. restoreState builds the adapter over
 * follows, sets the row click handling and requests the current page. saveState adds the layout
 * manager, footer texts, retry listener and refresh/load-more listener. Each loaded page arrives
 * at onFollowsLoaded, which replaces or extends follows, advances pageIndex and updates the footer
 * and the empty view. The static helpers expose pageIndex, loading, the list and the empty view to
 * outside handlers.
 */
package com.syritra.zhishi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.req.ChangeFollowReq;
import com.syritra.zhishi.model.resp.GetUserFollowsResp;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;
import com.syritra.zhishi.ui.video.activity.BloggerDetailActivity;

import app.follow.adapter.FollowListAdapter;
import app.ui.user.handler.FollowChangeSubscriber;
import app.ui.user.handler.FollowListBackClickListener;
import app.ui.user.handler.FollowListRefreshListener;
import app.ui.user.handler.FollowListSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The bloggers the user follows, loaded 12 per page with refresh and load-more. Each row's button
 * follows or unfollows; its avatar opens the blogger.
 */
public class FollowListActivity extends ZSBaseActivity {

	@BindView(R.id.rv_user_follows)
	public XRecyclerView rvUserFollows;
	@BindView(R.id.ll_net_error)
	public LinearLayout llNetError;
	@BindView(R.id.tv_net_retry)
	public TextView tvNetRetry;
	@BindView(R.id.ll_empty_follows)
	public LinearLayout llEmptyFollows;

	/**
	 * The one list the adapter is built over and that onFollowsLoaded edits; changes show after
	 * notifyDataSetChanged.
	 */
	public ArrayList<GetUserFollowsResp> follows = new ArrayList<>();
	public FollowListAdapter adapter;
	/**
	 * The next page to request. It starts at 1 and goes up after each successful load.
	 */
	public int pageIndex = 1;

	public UserDataSource userDataSource;

	public static void start(Context context) {
		Intent starter = new Intent(context, FollowListActivity.class);
		context.startActivity(starter);
	}

	/**
	 * Setting this to 1 before triggerLoad makes the next load replace the list instead of
	 * appending to it.
	 */
	public static int setPageIndex(FollowListActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
		return pageIndex;
	}

	public static void triggerLoad(FollowListActivity activity) {
		activity.loadFollows();
	}

	public static void hideLoading(FollowListActivity activity) {
		activity.hideLoading();
	}

	public static void hideLoadingOnError(FollowListActivity activity) {
		activity.hideLoading();
	}

	public static void refreshEmptyView(FollowListActivity activity) {
		activity.refreshEmptyView();
	}

	public static ArrayList<GetUserFollowsResp> getFollowList(FollowListActivity activity) {
		return activity.follows;
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		userDataSource = DataSourceFactory.createUserDataSource();
		adapter = new FollowListAdapter(follows);
		adapter.itemClickListener = (v, position) -> {
			// position is used directly as an index into follows.
			GetUserFollowsResp follow = follows.get(position);
			// Only the view with id follow toggles the state; a click on any other view opens that
			// blogger's detail screen.
			if (v.getId() == R.id.follow) {
				changeFollow(follow, position);
			} else {
				BloggerDetailActivity.start(FollowListActivity.this, follow.getBloggerId(), "");
			}
		};
		rvUserFollows.setAdapter(adapter);
		loadFollows();
	}

	@Override
	public void saveState(Bundle outState) {
		setTitleText(getString(R.string.title_user_follow));
		tvNetRetry.setOnClickListener(new FollowListBackClickListener(this));
		rvUserFollows.setLayoutManager(new LinearLayoutManager(this));
		rvUserFollows.setFootViewText(getString(R.string.loading_more), getString(R.string.no_more));
		rvUserFollows.setLoadingListener(new FollowListRefreshListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_follow_list;
	}

	public final void loadFollows() {
		// The 12 here must match the 12 in onFollowsLoaded, which treats a shorter page as the last
		// one.
		userDataSource.getUserFollows(pageIndex, 12).subscribeOn(Schedulers.io())
				.doOnSubscribe(disposable -> showLoading())
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.as(this.getViewModel())
				.subscribe(new FollowListSubscriber(this));
	}

	public static void onFollowsLoaded(FollowListActivity activity, List<GetUserFollowsResp> data) {
		// A successful load always hides the network error view.
		activity.llNetError.setVisibility(View.GONE);
		// Page 1 replaces the list. Later pages append to it.
		if (activity.pageIndex == 1) {
			activity.rvUserFollows.refreshComplete();
			activity.follows.clear();
		} else {
			activity.rvUserFollows.loadMoreComplete();
		}
		// Appending after a clear on page 1 leaves exactly that page's rows; on later pages the
		// rows go after the existing ones.
		activity.follows.addAll(data);
		activity.adapter.notifyDataSetChanged();
		// A page with fewer than 12 rows ends the list. For example, 12 rows on page 1 leave
		// load-more on, and 5 rows on page 2 turn it off. If the last page holds exactly 12 rows,
		// one more request is made, and it returns fewer.
		activity.rvUserFollows.setNoMore(data.size() < 12);
		// Advances on every delivered page, so once page 1 has loaded the next request asks for
		// page 2.
		activity.pageIndex++;

		// Runs after the list changes, so an empty page 1 shows the empty view and any rows hide
		// it.
		activity.refreshEmptyView();
	}

	/**
	 * Asks for the opposite of the row's state: 0 unfollows, 1 follows. FollowChangeSubscriber
	 * flips the row once the server agrees.
	 */
	public final void changeFollow(GetUserFollowsResp follow, int position) {
		ChangeFollowReq request = new ChangeFollowReq();
		request.setBloggerId(follow.getBloggerId());
		// For example, a row whose isFollow is true sends 0.
		request.setState(follow.isFollow() ? 0 : 1);
		userDataSource.changeBloggerFollowState(request).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(this.getViewModel())
				.subscribe(new FollowChangeSubscriber(this, request, follow, position));
	}

	public final void refreshEmptyView() {
		// Reads the list itself, so it is only accurate after follows has been updated.
		llEmptyFollows.setVisibility(follows.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
