/*
 * Request body that names a video and an int like state. The state is 0 until set and is not
 * range-checked.
 */
package com.syritra.zhishi.model.req;

public class ChangeVideoLikeReq {

    private String videoId;
    private int state;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
