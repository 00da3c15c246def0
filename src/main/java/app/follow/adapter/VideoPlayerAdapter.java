/*
 * Binds VideoModel items into full-screen player pages that show a cover, author avatar, follow
 * button, like and share counts, and a video info view. onCreateViewHolder wires the click
 * handlers once per holder. bindPlayerItem, reached from onBindViewHolder or
 * BaseVideoAdapter.bindItem, loads the images and writes the current position into view tags that
 * the handlers read at click time. items must contain VideoModel instances, because both binding
 * and the like handler cast to it.
 */
package app.follow.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.player.VideoInfoView;

import app.ui.listener.OnVideoActionListener;

/**
 * 视频播放
 */
public class VideoPlayerAdapter extends BaseVideoAdapter {

    /**
     * Log tag used when a holder is created.
     */
    public static final String TAG = "VideoPlayerAdapter";

    /**
     * Receives like taps from the handler set up in onCreateViewHolder; while it is null, those
     * taps do nothing.
     */
    public OnVideoActionListener listener;

    /**
     * Looks up each child view by id once; creating a holder logs a debug line under TAG.
     */
    public static final class PlayerViewHolder extends BaseViewHolder {

        public ImageView cover;
        public ViewGroup group;
        public ImageView avatar;
        public ImageView followIcon;
        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public TextView likeCount;
        public LinearLayout shareLayout;
        public TextView shareCount;
        public VideoInfoView videoInfo;

        public PlayerViewHolder(View itemView) {
            super(itemView);

            Log.d(TAG, "new PlayerManager");
            cover = itemView.findViewById(R.id.iv_video_cover);
            group = itemView.findViewById(R.id.player_group);
            avatar = itemView.findViewById(R.id.iv_avatar);
            followIcon = itemView.findViewById(R.id.iv_follow);
            likeLayout = itemView.findViewById(R.id.ll_video_like);
            likeIcon = itemView.findViewById(R.id.iv_video_like);
            likeCount = itemView.findViewById(R.id.tv_video_like_num);
            shareLayout = itemView.findViewById(R.id.ll_video_share);
            shareCount = itemView.findViewById(R.id.tv_video_share_num);
            videoInfo = itemView.findViewById(R.id.video_info);
        }

        public static ImageView getAvatar(PlayerViewHolder holder) {
            return holder.avatar;
        }

        public static ImageView getFollowIcon(PlayerViewHolder holder) {
            return holder.followIcon;
        }

        public static LinearLayout getLikeLayout(PlayerViewHolder holder) {
            return holder.likeLayout;
        }

        public static LinearLayout getShareLayout(PlayerViewHolder holder) {
            return holder.shareLayout;
        }

        public static ImageView getLikeIcon(PlayerViewHolder holder) {
            return holder.likeIcon;
        }

        public static TextView getLikeCount(PlayerViewHolder holder) {
            return holder.likeCount;
        }

        public static TextView getShareCount(PlayerViewHolder holder) {
            return holder.shareCount;
        }

        public static VideoInfoView getVideoInfo(PlayerViewHolder holder) {
            return holder.videoInfo;
        }
    }

    public VideoPlayerAdapter(Context context) {
        super(context);
    }

    public static OnVideoActionListener getListener(VideoPlayerAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_player, parent, false);
        PlayerViewHolder holder = new PlayerViewHolder(itemView);
        // These handlers receive only the adapter; the position each view carries is written in
        // bindPlayerItem.
        holder.avatar.setOnClickListener(new VideoAvatarClickListener(this));
        holder.followIcon.setOnClickListener(new VideoFollowClickListener(this));
        // The like handler reads the position from the view's tag at click time, looks up that
        // item, and passes the view, the item and the position to onLikeClick.
        holder.likeLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLikeClick(v, (VideoModel) items.get((Integer) v.getTag()), (Integer) v.getTag());
            }
        });
        holder.shareLayout.setOnClickListener(new VideoShareClickListener(this));
        return holder;
    }

    public void bindPlayerItem(PlayerViewHolder holder, int position) {
        if (holder != null) {
            // The cover URL gets image-processing query parameters appended before loading.
            String coverImage = AppUtils.appendUrlParams(((IVideoModel) items.get(position)).getCoverUrl(), "x-oss-process=image/resize,l_720/format,webp/quality,q_85");
            ImageView cover = holder.cover;
            if (cover != null) {
                // The cover loads as a Bitmap into PhotoTarget, which picks the scale type by
                // orientation. Black shows until then, a tenth-size thumbnail can appear first,
                // and DATA caches the fetched source on disk.
                Glide.with(context)
                        .asBitmap()
                        .load(coverImage)
                        .placeholder(android.R.color.black)
                        .thumbnail(0.1F)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(new PhotoTarget(this, cover));
            }
        }
        VideoModel videoModel = (VideoModel) items.get(position);
        // The avatar shows the default drawable while loading and is circle-cropped.
        Glide.with(context)
                .load(AppUtils.appendUrlParams(videoModel.getBloggerHeadImage(), "x-oss-process=image/resize,m_fill,h_100,w_100"))
                .placeholder(R.drawable.default_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(PlayerViewHolder.getAvatar(holder));
        // A followed value of exactly 1 hides the follow icon with INVISIBLE, keeping its space;
        // any other value shows it.
        if (1 == videoModel.getBloggerFollowed()) {
            PlayerViewHolder.getFollowIcon(holder).setVisibility(View.INVISIBLE);
        } else {
            PlayerViewHolder.getFollowIcon(holder).setVisibility(View.VISIBLE);
        }
        // Only a liked value of exactly 1 selects the like icon.
        PlayerViewHolder.getLikeIcon(holder).setSelected(1 == videoModel.getVideoLiked());
        PlayerViewHolder.getLikeCount(holder).setText(AppUtils.formatCount(videoModel.getVideoLikeCount()));
        PlayerViewHolder.getShareCount(holder).setText(AppUtils.formatCount(videoModel.getVideoShareCount()));
        PlayerViewHolder.getVideoInfo(holder).setVideoInfo(videoModel);
        // The avatar's position uses the tag_position key, while follow, like and share use the
        // plain tag; each handler must read the matching form.
        PlayerViewHolder.getAvatar(holder).setTag(R.id.tag_position, position);
        PlayerViewHolder.getFollowIcon(holder).setTag(position);
        PlayerViewHolder.getLikeLayout(holder).setTag(position);
        PlayerViewHolder.getShareLayout(holder).setTag(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same binding path as BaseVideoAdapter.bindItem, so both stay consistent.
        bindPlayerItem((PlayerViewHolder) holder, position);
    }
}
