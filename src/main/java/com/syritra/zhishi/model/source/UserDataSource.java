/*
 * Declares the user account operations the app calls: login, logout, profile read and update,
 * phone binding by SMS code, paged likes and follows, feedback, and follow or like toggles. Every
 * method returns a Flowable. Operations that only report success return the HttpResult envelope,
 * while those that fetch data return the payload type directly.
 */
package com.syritra.zhishi.model.source;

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

/**
 * Instances come from DataSourceFactory.createUserDataSource, which returns the shared
 * UserDataSourceImpl.
 */
public interface UserDataSource {

    /**
     * 微信登陆
     */
    Flowable<WxLoginResp> wxLogin(WxLoginReq req);

    /**
     * 退出登陆
     */
    Flowable<HttpResult> logout();

    /**
     * 更新用户资料
     */
    Flowable<HttpResult> updateUserDetail(UpdateUserDetailReq req);

    /**
     * 检查手机号是否绑定
     */
    Flowable<CheckPhoneBindedResp> checkPhoneBinded();

    /**
     * 发送验证码
     */
    Flowable<HttpResult> sendSms(SendSmsReq req);

    /**
     * 绑定手机号
     */
    Flowable<HttpResult> bindPhone(BindPhoneReq req);

    /**
     * 获取用户具体信息
     */
    Flowable<GetUserDetailResp> getUserDetail();

    /**
     * 收藏的视频
     */
    Flowable<List<VideoModel>> getUserLikes(int pageNum, int pageSize);

    /**
     * 收藏的博主
     */
    Flowable<List<GetUserFollowsResp>> getUserFollows(int pageNum, int pageSize);

    /**
     * 发送意见反馈
     */
    Flowable<HttpResult> sendFeedback(SendFeedbackReq req);

    /**
     * 关注取关博主
     */
    Flowable<HttpResult> changeBloggerFollowState(ChangeFollowReq req);

    /**
     * 视频点赞取消赞
     */
    Flowable<HttpResult> changeVideoLikeState(ChangeVideoLikeReq req);
}
