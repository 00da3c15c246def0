/*
 * Retrofit service for the video feed: blogger tags and the videos under a tag, recommended
 * videos, a blogger's details and more of their videos, a count update for a video, generated
 * videos for a device id, and share text for a video. GET calls carry their arguments as query
 * parameters, and the one POST carries them as a form body. Every reply comes wrapped in
 * HttpResult.
 */
package app.network.api;

import com.syritra.zhishi.model.resp.AddTransResp;
import com.syritra.zhishi.model.resp.BloggerTagResponse;
import com.syritra.zhishi.model.resp.GetBloggerDetailResp;
import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.model.resp.ShareMessageResp;
import com.syritra.zhishi.model.resp.VideoModel;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 作用：视频相关接口
 */
public interface VideoApi {

    @GET("knowledge/video/bloggerTagList")
    Flowable<HttpResult<List<BloggerTagResponse>>> getBloggerTags();

    /**
     * blogger_tag_id is snake_case while the other query names here are camelCase; each name must
     * match what the server reads.
     */
    @GET("knowledge/video/bloggerTagVideoList")
    Flowable<HttpResult<List<VideoModel>>> getVideosByTag(@Query("blogger_tag_id") String bloggerTagId,
                                                    @Query("pageNo") int pageNo,
                                                    @Query("pageSize") int pageSize);

    /**
     * The path keeps the server's spelling, "recommond".
     */
    @GET("knowledge/video/recommondVideoList")
    Flowable<HttpResult<List<VideoModel>>> recommendedVideos(@Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize);

    @GET("knowledge/video/details")
    Flowable<HttpResult<GetBloggerDetailResp>> getBloggerDetail(@Query("bloggerId") String bloggerId);

    @GET("knowledge/video/moreVideos")
    Flowable<HttpResult<List<VideoModel>>> getMoreVideo(@Query("bloggerId") String bloggerId,
                                                 @Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize);

    /**
     * counts is sent as an integer field next to videoId, and the reply carries an AddTransResp
     * payload rather than a bare HttpResult.
     */
    @FormUrlEncoded
    @POST("knowledge/video/addTransCounts")
    Flowable<HttpResult<AddTransResp>> addTransCount(@Field("videoId") String videoId,
                                              @Field("counts") int counts);

    @GET("knowledge/video/generateVideo")
    Flowable<HttpResult<List<VideoModel>>> generateVideo(@Query("devId") String devId);

    @GET("knowledge/video/fxMessage")
    Flowable<HttpResult<ShareMessageResp>> shareMessage(@Query("videoId") String videoId);

}
