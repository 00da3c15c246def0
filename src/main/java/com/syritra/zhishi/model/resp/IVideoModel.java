/*
 * The video fields used by the player list and share code. Setters exist only for the follow, like
 * and share values, and the share count has a setter here but no getter.
 */
package com.syritra.zhishi.model.resp;

public interface IVideoModel {

    String getVideoId();

    String getCoverUrl();

    String getLogoUrl();

    String getBloggerId();

    String getBloggerHeadImage();

    String getNickname();

    int getBloggerFollowed();

    void setBloggerFollowed(int bloggerFollowed);

    int getVideoLiked();

    void setVideoLiked(int videoLiked);

    int getVideoLikeCount();

    void setVideoLikeCount(int videoLikeCount);

    void setVideoShareCount(int videoShareCount);
}
