/*
 * Stand-in for the Aliyun player SDK's AliPlayer: it renders nothing, but keeps the data source
 * and the playback state and fires the listeners where the real player would. prepare() finishes
 * on the main looper, as the real one finishes later on its own thread.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UrlSource dataSource;
    private Surface surface;
    private int state = idle;
    private boolean renderingStarted;
    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnLoadingStatusListener onLoadingStatusListener;

    AliPlayer(Context context) {
    }

    public void setDataSource(UrlSource source) {
        dataSource = source;
        state = initalized;
    }

    public UrlSource getDataSource() {
        return dataSource;
    }

    /** Stand-in only: one of the IPlayer state constants. */
    public int getState() {
        return state;
    }

    /**
     * Loading begins at once; the player is prepared when the main looper next runs, unless the
     * data source was changed or the player stopped or released meanwhile.
     */
    public void prepare() {
        final UrlSource source = dataSource;
        renderingStarted = false;
        if (onLoadingStatusListener != null) {
            onLoadingStatusListener.onLoadingBegin();
        }
        handler.post(() -> {
            if (source != dataSource || state != initalized) {
                return;
            }
            // Unlike the real player, which also reports onLoadingProgress while loading, this
            // stub goes straight from onLoadingBegin to onLoadingEnd.
            state = prepared;
            if (onLoadingStatusListener != null) {
                onLoadingStatusListener.onLoadingEnd();
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
    }

    /**
     * Plays a prepared or paused source; the first start after prepare reports rendering start.
     */
    public void start() {
        if (state != prepared && state != paused) {
            return;
        }
        state = started;
        if (!renderingStarted) {
            renderingStarted = true;
            if (onRenderingStartListener != null) {
                onRenderingStartListener.onRenderingStart();
            }
        }
    }

    public void pause() {
        if (state == started) {
            state = paused;
        }
    }

    public void stop() {
        if (state != released) {
            state = stopped;
        }
    }

    public void release() {
        state = released;
        onPreparedListener = null;
        onRenderingStartListener = null;
        onLoadingStatusListener = null;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** Nothing is drawn by the stand-in. */
    public void redraw() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }
}
