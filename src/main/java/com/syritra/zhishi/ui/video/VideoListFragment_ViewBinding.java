/*
 * Binds the fragment's layout views to its fields: the player and the empty-state container are
 * found by id, and the lookup fails if either is missing or of the wrong type. unbind clears both
 * fields.
 */
package com.syritra.zhishi.ui.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;
import com.syritra.zhishi.player.AlivcVideoPlayView;

public class VideoListFragment_ViewBinding implements Unbinder {
  public VideoListFragment target;

  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    target.videoPlayView = Utils.findRequiredViewAsType(source, R.id.video_play_view, "field 'videoPlayView'", AlivcVideoPlayView.class);
    // The result is stored nowhere, so this only checks that the title view exists and is a
    // TextView.
    Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAppTitle'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoListFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayView = null;
    target.llEmpty = null;
  }
}
