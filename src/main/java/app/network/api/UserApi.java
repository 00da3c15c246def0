/*
 * Retrofit service for the user endpoints: login and logout, SMS-based phone binding, profile read
 * and update, feedback, paged lists of followed bloggers and liked videos, and like and follow
 * toggles. Each method only describes a request, and Retrofit builds the implementation from the
 * annotations. GET calls send their arguments as query parameters, and @FormUrlEncoded POSTs send
 * their @Field values as a form body. Every reply is wrapped in HttpResult, typed with its payload
 * where one is expected.
 */
package app.network.api;

import com.syritra.zhishi.model.resp.CheckPhoneBindedResp;
import com.syritra.zhishi.model.resp.GetUserDetailResp;
import com.syritra.zhishi.model.resp.GetUserFollowsResp;
import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.resp.WxLoginResp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 作用：用户相关接口
 */
public interface UserApi {

    @FormUrlEncoded
    @POST("knowledge/user/feedback")
    Flowable<HttpResult> feedback(@Field("feedback") String feedback,
                           @Field("contact") String contact);

    /**
     * pageNo and pageSize are passed through unchanged; no paging state is kept on this side.
     */
    @GET("knowledge/user/focus")
    Flowable<HttpResult<List<GetUserFollowsResp>>> getUserFollows(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    @GET("knowledge/user/likes")
    Flowable<HttpResult<List<VideoModel>>> getUserLikes(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("knowledge/user/login")
    Flowable<HttpResult<WxLoginResp>> login(@Field("code") String code);

    /**
     * This POST has no parameters and no form annotation, so it goes out with an empty body.
     */
    @POST("knowledge/user/logout")
    Flowable<HttpResult> logout();

    @FormUrlEncoded
    @POST("knowledge/user/sendSMS")
    Flowable<HttpResult> sendSms(@Field("mobile") String mobile);

    @GET("knowledge/user/check")
    Flowable<HttpResult<CheckPhoneBindedResp>> checkPhoneBinded();

    @FormUrlEncoded
    @POST("knowledge/user/bind")
    Flowable<HttpResult> bindMobile(@Field("mobile") String mobile,
                             @Field("verifyCode") String verifyCode);

    @GET("knowledge/user/details")
    Flowable<HttpResult<GetUserDetailResp>> getUserDetail();

    @FormUrlEncoded
    @POST("knowledge/user/modify")
    Flowable<HttpResult> modifyUserInfo(@Field("sex") String sex,
                                 @Field("birthday") String birthday,
                                 @Field("province") String province,
                                 @Field("city") String city,
                                 @Field("job") String job);

    /**
     * Declared here although the path is under video; state is sent as a plain integer and is not
     * checked.
     */
    @FormUrlEncoded
    @POST("knowledge/video/giveLike")
    Flowable<HttpResult> likeVideo(@Field("video_id") String videoId,
                            @Field("state") int state);

    @FormUrlEncoded
    @POST("knowledge/video/follow")
    Flowable<HttpResult> followBlogger(@Field("blogger_id") String bloggerId,
                                @Field("state") int state);

}
