/*
 * Declares the Retrofit endpoints: a form-encoded login with an access code, fetching and sending
 * the press kit, and fetching and posting the survey. The press kit calls and the survey post
 * return raw bodies for the caller to parse. All paths are relative to the client's base URL.
 */
package com.tormefen.proceed.services;

import com.tormefen.proceed.api_responses.LoginResponse;
import com.tormefen.proceed.api_responses.SendPressKitResponse;
import com.tormefen.proceed.api_responses.SurveysGETResponse;
import com.tormefen.proceed.api_responses.SurveysPostResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserService {

    @FormUrlEncoded
    @POST("api/login")
    Call<LoginResponse> loginUser(@Field("access_code") String accessCode);

    @GET("api/press-kit")
    Call<ResponseBody> getPressKit();

    @POST("api/press-kit")
    Call<ResponseBody> sendPressKit(@Body SendPressKitResponse sendPressKitResponse);

    @GET("api/survey")
    Call<SurveysGETResponse> getSurveyQuestions();

    @POST("api/survey")
    Call<ResponseBody> postSurvey(@Body SurveysPostResponse surveysPostResponse);
}
