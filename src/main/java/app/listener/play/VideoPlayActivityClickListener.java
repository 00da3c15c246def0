package app.listener.play;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syritra.zhishi.ui.play.VideoDetailFragment;
import com.syritra.zhishi.ui.play.VideoPlayActivity;

import app.ui.listener.OnSafeClickListener;

public class VideoPlayActivityClickListener extends OnSafeClickListener {

    private final VideoDetailFragment fragment;

    public VideoPlayActivityClickListener(VideoDetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onSafeClick(View v) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        // Only VideoPlayActivity switches to the play tab; any other host, or a null getActivity(),
        // makes the click do nothing.
        if (fragmentActivity instanceof VideoPlayActivity) {
            ((VideoPlayActivity) fragmentActivity).showPlayTab();
        }
    }
}
