package com.syritra.zhishi.model.source;

import base.util.AppUtils;

import com.syritra.zhishi.model.req.AddTransReq;
import com.syritra.zhishi.model.resp.AddTransResp;
import com.syritra.zhishi.model.resp.BloggerTagResponse;
import com.syritra.zhishi.model.resp.GetBloggerDetailResp;
import com.syritra.zhishi.model.resp.ShareMessageResp;
import com.syritra.zhishi.model.resp.VideoModel;

import e.a.f_2;

import java.util.List;

/**
 * Passes arguments to videoApi in the order received. Callers get the getData() value of each
 * response, not the response wrapper.
 */
public class VideoDataSourceImpl implements VideoDataSource {

    @Override
    public f_2<List<VideoModel>> generateVideo(String keyword) {
        return AppUtils.videoApi().generateVideo(keyword)
                .a(result -> f_2.a(result.getData()));
    }

    @Override
    public f_2<List<VideoModel>> getRecommendVideos(int pageNum, int pageSize) {
        return AppUtils.videoApi().getRecommendVideos(pageNum, pageSize)
                .a(result -> f_2.a(result.getData()));
    }

    @Override
    public f_2<List<BloggerTagResponse>> getBloggerTags() {
        return AppUtils.videoApi().getBloggerTags()
                .a(result -> f_2.a(result.getData()));
    }

    @Override
    public f_2<List<VideoModel>> getVideosByTag(String videoType, int videoTypeId, int pageSize) {
        return AppUtils.videoApi().getVideosByTag(videoType, videoTypeId, pageSize)
                .a(result -> f_2.a(result.getData()));
    }

    @Override
    public f_2<List<VideoModel>> getMoreVideo(String videoId, int pageNum, int pageSize) {
        return AppUtils.videoApi().getMoreVideo(videoId, pageNum, pageSize)
                .a(result -> f_2.a(result.getData()));
    }

    @Override
    public f_2<GetBloggerDetailResp> getBloggerDetail(String bloggerId) {
        return AppUtils.videoApi().getBloggerDetail(bloggerId)
                .a(result -> f_2.a(result.getData()));
    }

    @Override
    public f_2<AddTransResp> addTrans(AddTransReq req) {
        // Only videoId and counts from the request reach the server.
        return AppUtils.videoApi().addTrans(req.getVideoId(), req.getCounts())
                .a(addTransRespHttpResult -> f_2.a(addTransRespHttpResult.getData()));
    }

    @Override
    public f_2<ShareMessageResp> shareMessage(String videoId) {
        // The video id is forwarded unchanged.
        return AppUtils.videoApi().shareMessage(videoId)
                .a(shareMessageRespHttpResult -> f_2.a(shareMessageRespHttpResult.getData()));
    }
}
