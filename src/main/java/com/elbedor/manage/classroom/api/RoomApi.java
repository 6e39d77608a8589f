/*
 * Retrofit service for the classroom server: each method POSTs to a path relative to the
 * configured base URL and returns an rx Observable of the parsed response. Form fields carry the
 * room serial, user id, role, password, question ids or serialized answer data as strings, with
 * isgroup as an int.
 */
package com.elbedor.manage.classroom.api;

import com.elbedor.manage.bean.SimpleResponse;
import com.elbedor.manage.classroom.model.AnswerDataResponse;
import com.elbedor.manage.classroom.model.CheckroomResponse;
import com.elbedor.manage.classroom.model.RoomAnswerResponse;
import com.elbedor.manage.classroom.model.RoomQuestionResponse;
import com.elbedor.manage.classroom.model.RoomQuestionsResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RoomApi {

//    path: 	ClientAPI/checkroom
//    para:	    serial:课室编号、
//           userid:用户加入课室账号、
//           userrole:用户角色、
//           password:加入课室密码
//    return:	课室状态
    @FormUrlEncoded
    @POST("ClientAPI/checkroom")
    Observable<CheckroomResponse> step1CheckMeeting(@Field("serial") String serial, @Field("userid") String userId
            , @Field("userrole") String role, @Field("password") String pwd);


//    path: ClientAPI/getconfig
//    return	课室服务器参数
    @POST("ClientAPI/getconfig")
    Observable<SimpleResponse> step2GetConfig();



//    path: WYClientAPI/getQuestionsDetail
//    isgroup, ids:需要读取答案的ID列表
    @FormUrlEncoded
    @POST("WYClientAPI/getQuestionsDetail")
    Observable<RoomQuestionsResponse> getQuestionsDetail(
            @Field("isgroup") int isgroup, @Field("ids") String ids
    );



    //path: WYClientAPI/saveQuestionData
//    data:序列化的答案内容
    @FormUrlEncoded
    @POST("WYClientAPI/saveQuestionData")
    Observable<RoomAnswerResponse> saveQuestionData(@Field("data") String data );



    // WYClientAPI/getStudentAnswer
    @FormUrlEncoded
    @POST("WYClientAPI/getStudentAnswer")
    Observable<RoomQuestionResponse> getStudentAnswer(@Field("userid") String userId, @Field("serial") String serial);


    //    path: WYClientAPI/getQuestionData
//    id: 课室编号ID
    @FormUrlEncoded
    @POST("WYClientAPI/getQuestionData")
    Observable<AnswerDataResponse> getQuestionsData(@Field("id") String id);

}
