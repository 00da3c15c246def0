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

import e.a.f_2;

import java.util.List;

/**
 * Account, profile, phone binding, favourites, follows and feedback calls. The implementation
 * unpacks request objects into separate fields. A new field on a request class reaches the server
 * only once the implementation passes it on.
 */
public interface UserDataSource {

    /**
     * 微信登陆
     */
    f_2<WxLoginResp> wxLogin(WxLoginReq req);

    /**
     * 退出登陆
     */
    f_2<HttpResult> logout();

    /**
     * 更新用户资料
     */
    f_2<HttpResult> updateUserDetail(UpdateUserDetailReq req);

    /**
     * 检查手机号是否绑定
     */
    f_2<CheckPhoneBindedResp> checkPhoneBinded();

    /**
     * 发送验证码
     */
    f_2<HttpResult> sendSms(SendSmsReq req);

    /**
     * 绑定手机号
     */
    f_2<HttpResult> bindPhone(BindPhoneReq req);

    /**
     * 获取用户具体信息
     */
    f_2<GetUserDetailResp> getUserDetail();

    /**
     * 收藏的视频
     */
    f_2<List<VideoModel>> getUserLikes(int pageNum, int pageSize);

    /**
     * 收藏的博主
     */
    f_2<List<GetUserFollowsResp>> getUserFollows(int pageNum, int pageSize);

    /**
     * 发送意见反馈
     */
    f_2<HttpResult> sendFeedback(SendFeedbackReq req);

    /**
     * 关注取关博主
     */
    f_2<HttpResult> changeBloggerFollowState(ChangeFollowReq req);

    /**
     * 视频点赞取消赞
     */
    f_2<HttpResult> changeVideoLikeState(ChangeVideoLikeReq req);
}
