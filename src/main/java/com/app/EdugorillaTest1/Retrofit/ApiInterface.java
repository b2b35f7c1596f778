package com.app.EdugorillaTest1.Retrofit;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("profile_card")
    rr.b_2<String> getProfileCard();

    @GET("l3")
    rr.b_2<String> getL3(@Query("exam_id") int examId);

    @GET("daily_quiz_count")
    rr.b_2<String> getQuizCount(@Query("exam_id") int examId);

    @GET("test_progress")
    rr.b_2<String> getTestProgress(@Query("url") String l3Url);
}
