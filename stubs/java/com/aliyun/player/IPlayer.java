/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves: the state
 * constants and the listener interfaces the app uses. AliPlayer keeps the playback state.
 */
package com.aliyun.player;

public interface IPlayer {

    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    /**
     * Unlike the real IPlayer, there is no completion or error state here.
     */
    int stopped = 5;
    /** Stand-in only: the state after release(). */
    int released = 8;

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float kbps);

        void onLoadingEnd();
    }
}
