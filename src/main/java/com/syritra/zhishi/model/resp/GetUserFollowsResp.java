/*
 * One followed blogger in a list. follow is the only writable field, so a row's follow state can
 * be changed in place.
 */
package com.syritra.zhishi.model.resp;

public class GetUserFollowsResp {

    private String bloggerId;
    private String headImgUrl;
    private String nickname;
    private boolean follow;

    public String getBloggerId() {
        return bloggerId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
