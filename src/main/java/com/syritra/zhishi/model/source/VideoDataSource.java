package com.syritra.zhishi.model.source;

import com.syritra.zhishi.model.req.AddTransReq;
import com.syritra.zhishi.model.resp.AddTransResp;
import com.syritra.zhishi.model.resp.BloggerTagResponse;
import com.syritra.zhishi.model.resp.GetBloggerDetailResp;
import com.syritra.zhishi.model.resp.ShareMessageResp;
import com.syritra.zhishi.model.resp.VideoModel;

import e.a.f_2;

import java.util.List;

/**
 * Video feed, tag and blogger queries. Paged methods take pageNum and pageSize, and nothing in
 * this interface checks them.
 */
public interface VideoDataSource {

    /**
     * Videos for a keyword.
     */
    f_2<List<VideoModel>> generateVideo(String keyword);

    /**
     * 获取推荐的视频
     */
    f_2<List<VideoModel>> getRecommendVideos(int pageNum, int pageSize);

    /**
     * 查询全部博主标签
     */
    f_2<List<BloggerTagResponse>> getBloggerTags();

    /**
     * 根据标签查询相关视频
     */
    f_2<List<VideoModel>> getVideosByTag(String videoType, int pageNum, int pageSize);

    /**
     * 查询视频的相关视频
     */
    f_2<List<VideoModel>> getMoreVideo(String bloggerId, int pageNum, int pageSize);

    /**
     * 获取博主的信息
     */
    f_2<GetBloggerDetailResp> getBloggerDetail(String bloggerId);

    /**
     * Sends the video id and counts from the request.
     */
    f_2<AddTransResp> addTrans(AddTransReq req);

    /**
     * 分享视频
     */
    f_2<ShareMessageResp> shareMessage(String videoId);
}
