/*
 * Close action for a dialog menu: cancels the download through DownloadManager, then dismisses the
 * menu.
 */
package app.video.list.ui;

import android.view.View;

import com.syritra.zhishi.ui.video.VideoListFragment;

import app.common.DownloadManager;
import app.dialog.BaseDialogFragment;

public class MenuCloseClickListener implements View.OnClickListener {
    private final BaseDialogFragment menu;

    public MenuCloseClickListener(VideoListFragment fragment, BaseDialogFragment menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Cancel runs before dismiss, so the download stops as the dialog goes away.
        DownloadManager.cancel();
        menu.dismiss();
    }
}
