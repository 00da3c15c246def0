/*
 * RecyclerView adapter for a list of followed users, showing a round avatar, a nickname and a
 * follow button per row. Each holder gets its two click listeners once, when created; binding then
 * writes the current position into the views' tags, the avatar under R.id.id_position and the
 * button as its plain tag, which the listeners read back on click and pass to itemClickListener.
 * The button's selected state and text reflect isFollow.
 */
package app.follow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import app.ui.listener.OnItemClickListener;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.GetUserFollowsResp;

import java.util.List;

public class FollowListAdapter extends RecyclerView.Adapter {

  public List<GetUserFollowsResp> follows;
  public OnItemClickListener itemClickListener;

  /**
   * The list is held by reference, so later changes to it are seen by this adapter.
   */
  public FollowListAdapter(List<GetUserFollowsResp> follows) {
    this.follows = follows;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_follow, parent, false);
    FollowViewHolder viewHolder = new FollowViewHolder(itemView);
    viewHolder.getAvatarView().setOnClickListener(new AvatarClickListener(FollowListAdapter.this));
    viewHolder.getFollowButton().setOnClickListener(new FollowClickListener(this));
    return viewHolder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    FollowViewHolder holder = (FollowViewHolder) viewHolder;
    GetUserFollowsResp follow = follows.get(position);
    // bind data
    holder.getFollowButton().setTag(position);
    holder.getAvatarView().setTag(R.id.id_position, position);
    Glide.with(holder.getAvatarView())
        .load(follow.getHeadImgUrl())
        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
        .placeholder(R.drawable.ic_default_avatar)
        .into(holder.getAvatarView());
    holder.getNicknameView().setText(follow.getNickname());
    holder.getFollowButton().setSelected(follow.isFollow());
    // Selected state and text go together: a followed user shows the ever_follow string, otherwise
    // the follow string.
    if (follow.isFollow()) {
      holder.getFollowButton().setText(holder.itemView.getContext().getString(R.string.ever_follow));
    } else {
      holder.getFollowButton().setText(holder.itemView.getContext().getString(R.string.follow));
    }
  }

  @Override public int getItemCount() {
    // A null list shows as empty rather than failing.
    return follows == null ? 0 : follows.size();
  }

  /**
   * Looks up the three row views once per holder.
   */
  static class FollowViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatarView;
    public TextView nicknameView;
    public TextView followButton;

    public FollowViewHolder(View itemView) {
      super(itemView);
      avatarView = itemView.findViewById(R.id.avatar);
      nicknameView = itemView.findViewById(R.id.nickname);
      followButton = itemView.findViewById(R.id.follow);
    }

    public TextView getFollowButton() {
      return followButton;
    }

    public ImageView getAvatarView() {
      return avatarView;
    }

    public TextView getNicknameView() {
      return nicknameView;
    }
  }
}
