/*
 * Mutable holder of a video's id, url, title, cover url, duration and like state.
 */
package app.data.model;

public class VideoInfo
{

    public String url;
    public String title;
    public boolean liked;
    public int likeCount;
    public int duration;
    public String coverUrl;
    public String videoId;
}
