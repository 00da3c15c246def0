package com.syritra.zhishi.model.source;

import base.util.AppUtils;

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

import e.a.f_2;

import java.util.List;

/**
 * Forwards every call to userApi. Where the declared type is a payload rather than HttpResult,
 * callers get the getData() value of the response.
 */
public class UserDataSourceImpl implements UserDataSource {

    @Override
    public f_2<WxLoginResp> wxLogin(WxLoginReq req) {
        // Only the login code is sent from the request.
        return AppUtils.userApi().wxLogin(req.getCode())
                .a(result -> f_2.a(result.getData()));
    }

    @Override
    public f_2<HttpResult> logout() {
        // Returned as is; the HttpResult itself carries success or failure.
        return AppUtils.userApi().logout();
    }

    @Override
    public f_2<HttpResult> updateUserDetail(UpdateUserDetailReq req) {
        // Order must match the userApi parameters: sex, birthday, province, city, job.
        return AppUtils.userApi().updateUserDetail(req.getSex(),
                req.getBirthday(),
                req.getProvince(),
                req.getCity(),
                req.getJob());
    }

    @Override
    public f_2<CheckPhoneBindedResp> checkPhoneBinded() {
        return AppUtils.userApi().checkPhoneBinded()
                .a(result -> f_2.a(result.getData()));
    }

    @Override
    public f_2<HttpResult> sendSms(SendSmsReq req) {
        return AppUtils.userApi().sendSms(req.getMobile());
    }

    @Override
    public f_2<HttpResult> bindPhone(BindPhoneReq req) {
        // Mobile number first, then the verification code.
        return AppUtils.userApi().bindPhone(req.getMobile(), req.getVerifyCode());
    }

    @Override
    public f_2<GetUserDetailResp> getUserDetail() {
        return AppUtils.userApi().getUserDetail()
                .a(result -> f_2.a(result.getData()));
    }

    @Override
    public f_2<List<VideoModel>> getUserLikes(int pageNum, int pageSize) {
        // pageNum and pageSize go to the server as given, with no range check here.
        return AppUtils.userApi().getUserLikes(pageNum, pageSize)
                .a(result -> f_2.a(result.getData()));
    }

    @Override
    public f_2<List<GetUserFollowsResp>> getUserFollows(int pageNum, int pageSize) {
        return AppUtils.userApi().getUserFollows(pageNum, pageSize)
                .a(result -> f_2.a(result.getData()));
    }

    @Override
    public f_2<HttpResult> sendFeedback(SendFeedbackReq req) {
        // Feedback text first, then the getContract() value.
        return AppUtils.userApi().sendFeedback(req.getFeedback(), req.getContract());
    }

    @Override
    public f_2<HttpResult> changeBloggerFollowState(ChangeFollowReq req) {
        return AppUtils.userApi().changeFollowState(req.getBloggerId(), req.getState());
    }

    @Override
    public f_2<HttpResult> changeVideoLikeState(ChangeVideoLikeReq req) {
        return AppUtils.userApi().changeLikeState(req.getVideoId(), req.getState());
    }
}
