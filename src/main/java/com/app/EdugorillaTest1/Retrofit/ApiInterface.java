/*
 * Retrofit endpoints, each typed to give the body as a String; arguments go as query parameters,
 * so getL3(12) requests l3?exam_id=12.
 */
package com.app.EdugorillaTest1.Retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("profile_card")
    Call<String> getProfileCard();

    @GET("l3")
    Call<String> getL3(@Query("exam_id") int examId);

    @GET("daily_quiz_count")
    Call<String> getQuizCount(@Query("exam_id") int examId);

    @GET("test_progress")
    Call<String> getTestProgress(@Query("url") String l3Url);
}
