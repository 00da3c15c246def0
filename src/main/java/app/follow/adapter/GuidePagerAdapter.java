/*
 * Shows a fixed three-page introduction pager built from parallel drawable and string resource
 * arrays. instantiateItem inflates each page, fills it from the arrays at the page index, adds it
 * to the container and returns the view itself as the page key. isViewFromObject compares against
 * that key, and destroyItem removes the view.
 */
package app.follow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.listener.OnItemClickListener;
import com.syritra.zhishi.R;

/**
 * 引导页适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

    public OnItemClickListener listener;

    /**
     * images, titles and descriptions are indexed by the same position, and getCount uses
     * images.length, so all three arrays must stay the same length.
     */
    public static final int[] images = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    public static final int[] titles = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3};

    public static final int[] descriptions = {R.string.guide_desc_1, R.string.guide_desc_2, R.string.guide_desc_3};

    public static OnItemClickListener getListener(GuidePagerAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_guide_page, container, false);

        ImageView image = view.findViewById(R.id.iv_guide);
        TextView title = view.findViewById(R.id.tv_guide_title);
        TextView description = view.findViewById(R.id.tv_guide_desc);
        TextView done = view.findViewById(R.id.tv_guide_enter);

        // Every page's button gets a click handler carrying its index. The visibility rule below
        // uses INVISIBLE, so hidden buttons keep their layout space and receive no taps.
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
        container.removeView((View) object);
    }
}
