/*
 * Creates each data source on its first request and returns that same instance on later calls.
 */
package com.syritra.zhishi.model.source;

public class DataSourceFactory {

    public static UserDataSource userDataSource = null;

    /**
     * The field is public, so an instance assigned to it directly is returned instead of a new
     * one; the video source works the same way.
     */
    public static UserDataSource createUserDataSource() {
        if (userDataSource == null) {
            userDataSource = new UserDataSourceImpl();
        }
        return userDataSource;
    }

    public static VideoDataSource videoDataSource = null;

    public static VideoDataSource createVideoDataSource() {
        if (videoDataSource == null) {
            videoDataSource = new VideoDataSourceImpl();
        }
        return videoDataSource;
    }
}
