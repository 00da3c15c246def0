/*
 * Video item that implements IVideoModel for the player and share code, and Parcelable so it can
 * travel in a Bundle or Intent. The Parcel constructor and writeToParcel handle the same fifteen
 * fields in the same order with the same types. A new field must go in at the same place in both,
 * or every field read after it comes back shifted. The follow, like and share setters change only
 * this object.
 */
package com.syritra.zhishi.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoModel implements IVideoModel, Parcelable {

    private String videoId;
    private String title;
    private String videoTypeName;
    private String coverUrl;
    private String logoUrl;
    private int imageWidth;
    private int imageHeight;
    private String bloggerId;
    private String bloggerName;
    private String bloggerHeadImage;
    private String nickname;
    private int bloggerFollowed;
    private int videoLiked;
    private int videoLikeCount;
    private int videoShareCount;

    /**
     * Every field starts as null or 0.
     */
    public VideoModel() {
    }

    /**
     * The read order must match writeToParcel exactly: five strings, two ints (the image size),
     * four strings and then four ints.
     */
    protected VideoModel(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        videoTypeName = in.readString();
        coverUrl = in.readString();
        logoUrl = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        bloggerId = in.readString();
        bloggerName = in.readString();
        bloggerHeadImage = in.readString();
        nickname = in.readString();
        bloggerFollowed = in.readInt();
        videoLiked = in.readInt();
        videoLikeCount = in.readInt();
        videoShareCount = in.readInt();
    }

    /**
     * The Parcelable machinery finds the creator through this public static field named CREATOR.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            // Only the array is allocated, and its elements stay null.
            return new VideoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel carries only strings and ints, with no file descriptors.
        return 0;
    }

    /**
     * flags are not used. A null string is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(videoTypeName);
        dest.writeString(coverUrl);
        dest.writeString(logoUrl);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(bloggerId);
        dest.writeString(bloggerName);
        dest.writeString(bloggerHeadImage);
        dest.writeString(nickname);
        dest.writeInt(bloggerFollowed);
        dest.writeInt(videoLiked);
        dest.writeInt(videoLikeCount);
        dest.writeInt(videoShareCount);
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    /**
     * title and videoTypeName are not part of IVideoModel, so code that sees only the interface
     * cannot read them.
     */
    public String getTitle() {
        return title;
    }

    public String getVideoTypeName() {
        return videoTypeName;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * The image size is two plain ints, and both are 0 when unset.
     */
    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public String getBloggerId() {
        return bloggerId;
    }

    /**
     * bloggerName and nickname are separate fields, and only nickname is exposed through
     * IVideoModel.
     */
    public String getBloggerName() {
        return bloggerName;
    }

    @Override
    public String getBloggerHeadImage() {
        return bloggerHeadImage;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public int getBloggerFollowed() {
        return bloggerFollowed;
    }

    @Override
    public void setBloggerFollowed(int bloggerFollowed) {
        this.bloggerFollowed = bloggerFollowed;
    }

    @Override
    public int getVideoLiked() {
        return videoLiked;
    }

    @Override
    public void setVideoLiked(int videoLiked) {
        this.videoLiked = videoLiked;
    }

    @Override
    public int getVideoLikeCount() {
        return videoLikeCount;
    }

    @Override
    public void setVideoLikeCount(int videoLikeCount) {
        this.videoLikeCount = videoLikeCount;
    }

    /**
     * Only this class offers a getter for the share count; IVideoModel exposes just the setter.
     */
    public int getVideoShareCount() {
        return videoShareCount;
    }

    @Override
    public void setVideoShareCount(int videoShareCount) {
        this.videoShareCount = videoShareCount;
    }
}
