/*
 * Binds VideoModel items into a grid of fixed-size cover tiles that show a like count. Each holder
 * sizes its item view once when it is created. Binding loads the cover and stores the position as
 * the item view's tag, which the click listener attached in onCreateViewHolder reads to report the
 * tapped item.
 */
package app.follow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.VideoModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.ui.listener.OnItemClickListener;

import java.util.List;

/**
 * 视频列表
 */
public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed; null counts as zero items.
     */
    public List<VideoModel> videos;
    public OnItemClickListener listener;

    protected static class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView title;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            // Inflating with the parent and attachToRoot false gives the item layout params from
            // the RecyclerView, so the params exist here.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            int padding = AppUtils.screenWidth(itemView.getContext()) - AppUtils.dpToPx(itemView.getContext(), 42.0F);
            // Three columns share the screen width minus 42dp. With a 1080-pixel screen and a
            // dpToPx result of 126, the width is (1080 - 126) / 3 = 318 and the height is 318 *
            // 1.8 = 572.4, cut to 572.
            int width = padding / 3;
            layoutParams.width = width;
            layoutParams.height = (int) (width * 1.8F);
            itemView.setLayoutParams(layoutParams);
            // title refers to the tv_count view and shows the formatted like count.
            title = itemView.findViewById(R.id.tv_count);
        }

        public static ImageView getCover(VideoViewHolder holder) {
            return holder.cover;
        }

        public static TextView getTitle(VideoViewHolder holder) {
            return holder.title;
        }
    }

    public VideoListAdapter(List<VideoModel> videos) {
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // The cast requires MarginLayoutParams, and the params are set back unchanged.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        viewHolder.itemView.setLayoutParams(layoutParams);
        // Set on every bind, so a recycled view reports its current position.
        viewHolder.itemView.setTag(position);
        VideoModel videoModel = videos.get(position);
        Glide.with(viewHolder.itemView.getContext())
                .load(AppUtils.appendUrlParams(videoModel.getCoverUrl(), "x-oss-process=image/resize,l_720/format,webp/quality,q_85"))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(AppUtils.dpToPx(viewHolder.itemView.getContext(), 4.0F))))
                .into(viewHolder.cover);
        viewHolder.title.setText(AppUtils.formatCount(videoModel.getVideoLikeCount()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_video_grid, viewGroup, false);
        VideoViewHolder holder = new VideoViewHolder(itemView);
        holder.itemView.setOnClickListener(new VideoItemClickListener(this, holder));
        return holder;
    }
}
