package app.follow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.listener.OnItemClickListener;

/**
 * 引导页适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

    public OnItemClickListener listener;

    /**
     * images, titles and descriptions are indexed together, so all three must stay the same
     * length; the page count comes from images.
     */
    public static final int[] images = {2131165288, 2131165289, 2131165290};

    public static final int[] titles = {2131558465, 2131558466, 2131558467};

    public static final int[] descriptions = {2131558462, 2131558463, 2131558464};

    public static OnItemClickListener getListener(GuidePagerAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned for each page is the inflated view itself, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(2131427403, container, false);

        ImageView image = view.findViewById(2131230884);
        TextView title = view.findViewById(2131231098);
        TextView description = view.findViewById(2131231097);
        TextView done = view.findViewById(2131231113);

        done.setOnClickListener(new GuidePageClickListener(this, position));
        // 仅最后一页显示按钮
        done.setVisibility(position == images.length - 1 ? View.VISIBLE : View.INVISIBLE);
        image.setImageResource(images[position]);
        title.setText(titles[position]);
        description.setText(descriptions[position]);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that was added to the container, so the same instance is removed.
        container.removeView((View) object);
    }
}
