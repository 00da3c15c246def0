/*
 * Request body that carries a video id and a count; counts is 0 until it is set.
 */
package com.syritra.zhishi.model.req;

public class AddTransReq {

    private String videoId;
    private int counts;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
