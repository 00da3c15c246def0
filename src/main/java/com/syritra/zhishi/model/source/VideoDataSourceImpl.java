/*
 * Implements the video queries by forwarding each one to AppUtils.videoApi() and flatMapping every
 * response envelope to its getData() payload, so subscribers receive plain models or lists. Unlike
 * the user side, no call here returns the envelope itself.
 */
package com.syritra.zhishi.model.source;

import common.util.AppUtils;

import com.syritra.zhishi.model.req.AddTransReq;
import com.syritra.zhishi.model.resp.AddTransResp;
import com.syritra.zhishi.model.resp.BloggerTagResponse;
import com.syritra.zhishi.model.resp.GetBloggerDetailResp;
import com.syritra.zhishi.model.resp.ShareMessageResp;
import com.syritra.zhishi.model.resp.VideoModel;

import io.reactivex.Flowable;

import java.util.List;

public class VideoDataSourceImpl implements VideoDataSource {

    @Override
    public Flowable<List<VideoModel>> generateVideo(String keyword) {
        // Flowable.just refuses null, so if getData() is null the stream signals a
        // NullPointerException; the same holds for every method below.
        return AppUtils.videoApi().generateVideo(keyword)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<List<VideoModel>> getRecommendVideos(int pageNum, int pageSize) {
        return AppUtils.videoApi().recommendedVideos(pageNum, pageSize)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<List<BloggerTagResponse>> getBloggerTags() {
        return AppUtils.videoApi().getBloggerTags()
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<List<VideoModel>> getVideosByTag(String videoType, int videoTypeId, int pageSize) {
        // The three arguments are forwarded in the order received, so the caller's second and
        // third values land in the API's second and third parameters unchanged.
        return AppUtils.videoApi().getVideosByTag(videoType, videoTypeId, pageSize)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<List<VideoModel>> getMoreVideo(String videoId, int pageNum, int pageSize) {
        return AppUtils.videoApi().getMoreVideo(videoId, pageNum, pageSize)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<GetBloggerDetailResp> getBloggerDetail(String bloggerId) {
        return AppUtils.videoApi().getBloggerDetail(bloggerId)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<AddTransResp> addTrans(AddTransReq req) {
        // Reads videoId and counts from the request and sends them as two separate arguments.
        return AppUtils.videoApi().addTransCount(req.getVideoId(), req.getCounts())
                .flatMap(addTransRespHttpResult -> Flowable.just(addTransRespHttpResult.getData()));
    }

    @Override
    public Flowable<ShareMessageResp> shareMessage(String videoId) {
        // The share payload comes back as a ShareMessageResp for the given video id.
        return AppUtils.videoApi().shareMessage(videoId)
                .flatMap(shareMessageRespHttpResult -> Flowable.just(shareMessageRespHttpResult.getData()));
    }
}
