/*
 * Read-only blogger profile response. It has three strings for the image, nickname and account,
 * and seven ints for flags and counts. There are no setters, so the values cannot be changed after
 * they are filled.
 */
package com.syritra.zhishi.model.resp;

public class GetBloggerDetailResp {

    private String headImgUrl;
    private String nickname;
    private String account;
    private int videoBelong;
    /**
     * videoBelong, blogger and followed are ints rather than booleans, and nothing here interprets
     * their values.
     */
    private int blogger;
    private int followed;
    private int fansCount;
    private int likeCount;
    private int focusCount;
    private int likeVideoCount;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccount() {
        return account;
    }

    public int getVideoBelong() {
        return videoBelong;
    }

    public int getBlogger() {
        return blogger;
    }

    public int getFollowed() {
        return followed;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public int getLikeVideoCount() {
        return likeVideoCount;
    }
}
