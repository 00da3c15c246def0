/*
 * Binds VideoModel items into a two-column feed grid, sizing each cover to the column width while
 * keeping the image's aspect ratio. onCreateViewHolder attaches cover and like click listeners
 * once per holder. onBindViewHolder writes the current position into view tags that those
 * listeners read back at click time, so a recycled holder reports the right item. Clicks reach the
 * adapter's listener, which may be null.
 */
package app.follow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import com.syritra.zhishi.App;
import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.VideoModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.ui.listener.OnItemClickListener;

import java.util.List;

/**
 * 视频列表
 */
public class FeedAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept by reference as passed. getItemCount treats null as empty, but binding
     * needs a non-null list.
     */
    public List<VideoModel> videos;
    /**
     * Pixel width of one grid column, computed once in the constructor and applied to every cover.
     */
    public int columnWidth;
    /**
     * Receives cover and like clicks through FeedCoverClickListener and FeedLikeClickListener;
     * while it is null, clicks do nothing.
     */
    public OnItemClickListener listener;

    /**
     * Looks up the item's child views by id once at creation, so binding does not repeat the
     * lookups.
     */
    static class FeedViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public TextView likeCount;
        public TextView titleView;
        public ImageView avatar;
        public TextView nameView;

        public FeedViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            likeCount = itemView.findViewById(R.id.tv_count);
            likeLayout = itemView.findViewById(R.id.ll_like);
            likeIcon = itemView.findViewById(R.id.iv_like);
            titleView = itemView.findViewById(R.id.tv_feed_title);
            avatar = itemView.findViewById(R.id.iv_feed_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
        }

        public static ImageView getCover(FeedViewHolder holder) {
            return holder.cover;
        }

        public static LinearLayout getLikeLayout(FeedViewHolder holder) {
            return holder.likeLayout;
        }

        public static ImageView getLikeIcon(FeedViewHolder holder) {
            return holder.likeIcon;
        }

        public static TextView getLikeCount(FeedViewHolder holder) {
            return holder.likeCount;
        }

        public static TextView getTitleView(FeedViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getNameView(FeedViewHolder holder) {
            return holder.nameView;
        }

        public static ImageView getAvatar(FeedViewHolder holder) {
            return holder.avatar;
        }
    }

    public FeedAdapter(List<VideoModel> videos) {
        this.videos = videos;
        int width = App.appContext.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel-wide screen with an AppUtils.dpToPx result of 144 gives (1080 - 144) / 2 =
        // 468.
        columnWidth = (width - AppUtils.dpToPx(App.appContext, 48.0F)) / 2;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        VideoModel videoModel = videos.get(position);
        int videoWidth = videoModel.getImageWidth();
        int videoHeight = videoModel.getImageHeight();
        // scale is image pixels per column pixel, and dividing the image height by it keeps the
        // aspect ratio. An image 936 wide and 1404 high in a 468-pixel column gives scale 2.0 and
        // a cover height of 702. An image width of 0 makes the division infinite and the int cast
        // yields Integer.MAX_VALUE, or 0 when the height is also 0.
        float scale = (float) videoWidth / columnWidth;
        ViewGroup.LayoutParams layoutParams = FeedViewHolder.getCover(feedViewHolder).getLayoutParams();
        layoutParams.width = columnWidth;
        layoutParams.height = (int) (videoHeight / scale);
        FeedViewHolder.getCover(feedViewHolder).setLayoutParams(layoutParams);
        // The position is stored under the tag_position key here but as the plain tag on the like
        // layout below; each click listener reads its own form.
        FeedViewHolder.getCover(feedViewHolder).setTag(R.id.tag_position, position);

        // Only a liked value of exactly 1 selects the icon.
        FeedViewHolder.getLikeIcon(feedViewHolder).setSelected(1 == videoModel.getVideoLiked());
        FeedViewHolder.getLikeLayout(feedViewHolder).setTag(position);

        // The cover URL gets image-processing query parameters appended and is drawn with 4dp
        // rounded corners.
        Glide.with(feedViewHolder.itemView.getContext())
                .load(AppUtils.appendUrlParams(videoModel.getCoverUrl(), "x-oss-process=image/resize,l_720/format,webp/quality,q_85"))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(AppUtils.dpToPx(App.appContext, 4.0F))))
                .into(FeedViewHolder.getCover(feedViewHolder));
        FeedViewHolder.getLikeCount(feedViewHolder).setText(AppUtils.formatCount(videoModel.getVideoLikeCount()));
        FeedViewHolder.getTitleView(feedViewHolder).setText(videoModel.getTitle());
        FeedViewHolder.getNameView(feedViewHolder).setText(String.format("@%s", videoModel.getBloggerName()));
        // The avatar uses a square resize query and a circle crop.
        Glide.with(feedViewHolder.itemView.getContext())
                .load(AppUtils.appendUrlParams(videoModel.getBloggerHeadImage(), "x-oss-process=image/resize,m_fill,h_100,w_100"))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(FeedViewHolder.getAvatar(feedViewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_feed, viewGroup, false);
        FeedViewHolder feedViewHolder = new FeedViewHolder(itemView);
        // Listeners are created once per holder, not per bind, and keep the holder so they can
        // read its tags when clicked.
        FeedViewHolder.getCover(feedViewHolder).setOnClickListener(new FeedCoverClickListener(this, feedViewHolder));
        FeedViewHolder.getLikeLayout(feedViewHolder).setOnClickListener(new FeedLikeClickListener(this, feedViewHolder));
        return feedViewHolder;
    }
}
