package com.syritra.zhishi.model.resp;

import android.app.Activity;

import com.google.gson.Gson;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.ui.play.Screens;
import com.syritra.zhishi.ui.play.VideoPlayActivity;
import com.syritra.zhishi.ui.video.activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VideoModelTest {

    /**
     * Videos from the server, handed on by VideoListActivity.start and VideoPlayActivity.start,
     * reach both screens whole after the parcel trip every activity start makes on a device.
     */
    @Test
    public void videoListSurvivesTheIntentToBothScreens() throws Exception {
        TestSupport.login("parcel");
        ArrayList<VideoModel> videos = new ArrayList<>(
                DataSourceFactory.createVideoDataSource().getRecommendVideos(1, 3).blockingFirst());
        videos.get(1).setVideoLiked(1);
        videos.get(2).setBloggerFollowed(1);
        String sent = new Gson().toJson(videos);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoListActivity.start(from, videos, "b1", 2, 1, 0, 5, "列表");
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, Screens.started(from)).setup().get();
        assertEquals(sent, new Gson().toJson(list.videoList));

        VideoPlayActivity.start(from, "播放", true, videos, 1, 2, 1, "1");
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, Screens.started(from)).setup().get();
        assertEquals(sent, new Gson().toJson(play.videos));
    }
}
