/*
 * Declares the video-side queries: recommendations, blogger tags and details, videos by tag or
 * related videos, keyword generation, share messages and the addTrans call. Each is delivered as a
 * Flowable of the unwrapped payload.
 */
package com.syritra.zhishi.model.source;

import com.syritra.zhishi.model.req.AddTransReq;
import com.syritra.zhishi.model.resp.AddTransResp;
import com.syritra.zhishi.model.resp.BloggerTagResponse;
import com.syritra.zhishi.model.resp.GetBloggerDetailResp;
import com.syritra.zhishi.model.resp.ShareMessageResp;
import com.syritra.zhishi.model.resp.VideoModel;

import io.reactivex.Flowable;

import java.util.List;

public interface VideoDataSource {

    /**
     * Unlike the paged list queries, this takes no page arguments.
     */
    Flowable<List<VideoModel>> generateVideo(String keyword);

    /**
     * 获取推荐的视频
     */
    Flowable<List<VideoModel>> getRecommendVideos(int pageNum, int pageSize);

    /**
     * 查询全部博主标签
     */
    Flowable<List<BloggerTagResponse>> getBloggerTags();

    /**
     * 根据标签查询相关视频
     */
    Flowable<List<VideoModel>> getVideosByTag(String videoType, int pageNum, int pageSize);

    /**
     * 查询视频的相关视频
     */
    Flowable<List<VideoModel>> getMoreVideo(String bloggerId, int pageNum, int pageSize);

    /**
     * 获取博主的信息
     */
    Flowable<GetBloggerDetailResp> getBloggerDetail(String bloggerId);

    /**
     * The request supplies a video id and a count, which the implementation sends on.
     */
    Flowable<AddTransResp> addTrans(AddTransReq req);

    /**
     * 分享视频
     */
    Flowable<ShareMessageResp> shareMessage(String videoId);
}
