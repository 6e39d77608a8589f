/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to a path relative
 * to the Retrofit base URL and returns an RxJava 1 Observable that emits the parsed response body.
 * GET methods send their arguments as query parameters and FormUrlEncoded POSTs send them as form
 * fields. updateUserinfo sends a list of multipart parts, so callers build the MultipartBody.Part
 * entries themselves.
 */
package com.elbedor.manage.http;

import com.elbedor.manage.bean.DateListResponse;
import com.elbedor.manage.bean.HomeworkListResponse;
import com.elbedor.manage.bean.LoginResponse;
import com.elbedor.manage.bean.QuestionListResponse;
import com.elbedor.manage.bean.RoomFileRespones;
import com.elbedor.manage.bean.RoomListResponse;
import com.elbedor.manage.bean.SimpleResponse;
import com.elbedor.manage.bean.UpdateUserinfoResponse;
import com.elbedor.manage.bean.UpdateVersionResponse;
import com.elbedor.manage.bean.VideoListResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    //获取版本信息
    @GET("getversion")
    Observable<UpdateVersionResponse> getVersion(@Query("filedate") int filedate);


    //发送短信
    @GET("sendSMS")
    Observable<SimpleResponse> sendSMS(@Query("account") String account);


    //重设密码
    @FormUrlEncoded
    @POST("resetpwd")
    Observable<SimpleResponse> resetpwd(@Field("account") String account, @Field("pwd")String pwd,@Field("verification")String verification);


    //下载文件
    @GET
    Observable<ResponseBody> download(@Url String url);


    //验证登陆
    @GET("autoLogin")
    Observable<LoginResponse> autoLogin(@Query("account") String account);


    //退出程序
    @POST("logout")
    Observable<SimpleResponse> loginOff();


    //手机验证码登录
    @FormUrlEncoded
    @POST("checkUserByCode")
    Observable<LoginResponse> smsLogin(@Field("account") String account, @Field("verification") String verification);

    //密码方式登录
    @FormUrlEncoded
    @POST("checkUserPwd")
    Observable<LoginResponse> loginWithPwd(@Field("account") String account, @Field("userpwd") String userpwd);


    //上传资料
    @Multipart
    @POST("updateUserinfo")
    Observable<UpdateUserinfoResponse> updateUserinfo(@Part() List<MultipartBody.Part> parts
    );


    //首页当前月份的对应日期
    @GET("searchRoom")
    Observable<DateListResponse> searchRoom(@Query("year") String year,
                                            @Query("month") String month,
                                            @Query("userroleid") String userroleid);


    //查询对应日期的直播间信息
    @FormUrlEncoded
    @POST("searchRoom")
    Observable<RoomListResponse> searchRoom(@Field("year") String year,
                                            @Field("month") String month,
                                            @Field("day") String day,
                                            @Field("userroleid") String userroleid);

    //查询所有直播间信息
    @GET("getAllClassRecord")
    Observable<RoomListResponse> getAllClassRecord(@Query("userroleid") String userroleid,
                                                   @Query("type") String type,
                                                   @Query("page") int page

    );


    //查询直播间对应的视频
    @GET("getClassRecord")
    Observable<VideoListResponse> getClassRecord(@Query("serial") String serial);


    //查询直播间对应的课件
    @GET("getRoomFile")
    Observable<RoomFileRespones> getRoomFiles(@Query("serial") String serial);


    //获取作业列表
    @GET("getHomework")
    Observable<HomeworkListResponse> getHomework(@Query("iscomplete") String iscomplete);


    //查询作业对应的习题
    @GET("getHomeworkQuestions")
    Observable<QuestionListResponse> getHomeworkQuestions(@Query("id") String id);

    //提交作业
    @FormUrlEncoded
    @POST("submitHomework")
    Observable<SimpleResponse> submitHomework(@Field("id") String id,
                                              @Field("answers") String answers,
                                              @Field("questionids") String questionids
    );

    //更新视频学习数据
    @FormUrlEncoded
    @POST("updateRecordInfo")
    Observable<SimpleResponse> updateRecordInfo(@Field("fileid") String fileid);


}
