package com.syritra.zhishi.model.source;

import b.s.S;

import com.syritra.zhishi.model.req.AddTransReq;
import com.syritra.zhishi.model.resp.AddTransResp;
import com.syritra.zhishi.model.resp.BloggerTagResponse;
import com.syritra.zhishi.model.resp.GetBloggerDetailResp;
import com.syritra.zhishi.model.resp.ShareMessageResp;
import com.syritra.zhishi.model.resp.VideoModel;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Passes arguments to videoApi in the order received. Callers get the getData() value of each
 * response, not the response wrapper.
 */
public class VideoDataSourceImpl implements VideoDataSource {

    @Override
    public Flowable<List<VideoModel>> generateVideo(String keyword) {
        return S.videoApi().generateVideo(keyword)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<List<VideoModel>> getRecommendVideos(int pageNum, int pageSize) {
        return S.videoApi().recommendedVideos(pageNum, pageSize)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<List<BloggerTagResponse>> getBloggerTags() {
        return S.videoApi().getBloggerTags()
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<List<VideoModel>> getVideosByTag(String videoType, int videoTypeId, int pageSize) {
        return S.videoApi().getVideosByTag(videoType, videoTypeId, pageSize)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<List<VideoModel>> getMoreVideo(String videoId, int pageNum, int pageSize) {
        return S.videoApi().getMoreVideo(videoId, pageNum, pageSize)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<GetBloggerDetailResp> getBloggerDetail(String bloggerId) {
        return S.videoApi().getBloggerDetail(bloggerId)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<AddTransResp> addTrans(AddTransReq req) {
        // Only videoId and counts from the request reach the server.
        return S.videoApi().addTransCount(req.getVideoId(), req.getCounts())
                .flatMap(addTransRespHttpResult -> Flowable.just(addTransRespHttpResult.getData()));
    }

    @Override
    public Flowable<ShareMessageResp> shareMessage(String videoId) {
        // The video id is forwarded unchanged.
        return S.videoApi().shareMessage(videoId)
                .flatMap(shareMessageRespHttpResult -> Flowable.just(shareMessageRespHttpResult.getData()));
    }
}
