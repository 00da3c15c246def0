/*
 * Base for the video RecyclerView adapters. It keeps the context, an item list that starts empty,
 * and the screen size in pixels read once at construction. bindItem works only when the instance
 * is a VideoPlayerAdapter, because it casts both itself and the holder before handing off to
 * bindPlayerItem.
 */
package app.follow.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.zhishi.model.resp.IVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public abstract class BaseVideoAdapter<VH extends BaseVideoAdapter.BaseViewHolder, T extends IVideoModel> extends RecyclerView.Adapter<VH> {

    static {
        VideoPlayerAdapter.class.getSimpleName();
    }

    public Point screenSize = new Point();
    public Context context;

    /**
     * A null list counts as zero items in getItemCount.
     */
    public List<T> items;

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public BaseVideoAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The screen size is read once here, so later size changes are not picked up.
        screenSize.x = displayMetrics.widthPixels;
        screenSize.y = displayMetrics.heightPixels;
    }

    public void bindItem(VH holder, int position) {
        ((VideoPlayerAdapter) this).bindPlayerItem((VideoPlayerAdapter.PlayerViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
