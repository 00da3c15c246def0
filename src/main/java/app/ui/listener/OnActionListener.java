package app.ui.listener;

/**
 * The share menu's actions: copy the link, download, share to WeChat friends or moments.
 */
public interface OnActionListener
{

    void onCopyLink();

    void onDownload();

    void onShareToSession();

    void onShareToTimeline();

}
