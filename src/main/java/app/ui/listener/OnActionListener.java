package app.ui.listener;

/**
 * Playback and social actions, each taking no arguments.
 */
public interface OnActionListener
{

    void onPlay();

    void onPause();

    void onLike();

    void onShare();

}
