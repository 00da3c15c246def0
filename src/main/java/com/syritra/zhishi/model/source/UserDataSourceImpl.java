/*
 * Implements the user operations by forwarding each call to AppUtils.userApi() and unpacking
 * request objects into separate arguments. Calls that fetch data pass through a flatMap that
 * replaces each response envelope with its getData() payload. Calls that only report success
 * return the envelope unchanged. Errors from the API stream reach the subscriber as they are.
 */
package com.syritra.zhishi.model.source;

import common.util.AppUtils;

import com.syritra.zhishi.model.req.BindPhoneReq;
import com.syritra.zhishi.model.req.ChangeFollowReq;
import com.syritra.zhishi.model.req.ChangeVideoLikeReq;
import com.syritra.zhishi.model.req.SendFeedbackReq;
import com.syritra.zhishi.model.req.SendSmsReq;
import com.syritra.zhishi.model.req.UpdateUserDetailReq;
import com.syritra.zhishi.model.req.WxLoginReq;
import com.syritra.zhishi.model.resp.CheckPhoneBindedResp;
import com.syritra.zhishi.model.resp.GetUserDetailResp;
import com.syritra.zhishi.model.resp.GetUserFollowsResp;
import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.resp.WxLoginResp;

import io.reactivex.Flowable;

import java.util.List;

public class UserDataSourceImpl implements UserDataSource {

    @Override
    public Flowable<WxLoginResp> wxLogin(WxLoginReq req) {
        // Only the code from the request is sent. As in the other unwrapping calls, Flowable.just
        // rejects null, so an envelope whose getData() is null ends the stream with a
        // NullPointerException instead of emitting a value.
        return AppUtils.userApi().login(req.getCode())
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<HttpResult> logout() {
        return AppUtils.userApi().logout();
    }

    @Override
    public Flowable<HttpResult> updateUserDetail(UpdateUserDetailReq req) {
        // Fields go out by position as sex, birthday, province, city, job, so this order must
        // match the parameters of modifyUserInfo.
        return AppUtils.userApi().modifyUserInfo(req.getSex(),
                req.getBirthday(),
                req.getProvince(),
                req.getCity(),
                req.getJob());
    }

    @Override
    public Flowable<CheckPhoneBindedResp> checkPhoneBinded() {
        return AppUtils.userApi().checkPhoneBinded()
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<HttpResult> sendSms(SendSmsReq req) {
        return AppUtils.userApi().sendSms(req.getMobile());
    }

    @Override
    public Flowable<HttpResult> bindPhone(BindPhoneReq req) {
        // Passes the mobile number and the verification code together; neither is checked here.
        return AppUtils.userApi().bindMobile(req.getMobile(), req.getVerifyCode());
    }

    @Override
    public Flowable<GetUserDetailResp> getUserDetail() {
        return AppUtils.userApi().getUserDetail()
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<List<VideoModel>> getUserLikes(int pageNum, int pageSize) {
        // Page arguments pass through untouched, so a request for page 2 of size 10 becomes
        // getUserLikes(2, 10) on the API and emits that page's list.
        return AppUtils.userApi().getUserLikes(pageNum, pageSize)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<List<GetUserFollowsResp>> getUserFollows(int pageNum, int pageSize) {
        return AppUtils.userApi().getUserFollows(pageNum, pageSize)
                .flatMap(result -> Flowable.just(result.getData()));
    }

    @Override
    public Flowable<HttpResult> sendFeedback(SendFeedbackReq req) {
        return AppUtils.userApi().feedback(req.getFeedback(), req.getContract());
    }

    @Override
    public Flowable<HttpResult> changeBloggerFollowState(ChangeFollowReq req) {
        return AppUtils.userApi().followBlogger(req.getBloggerId(), req.getState());
    }

    @Override
    public Flowable<HttpResult> changeVideoLikeState(ChangeVideoLikeReq req) {
        return AppUtils.userApi().likeVideo(req.getVideoId(), req.getState());
    }
}
