/*
 * Declares the driver-side HTTP endpoints for Retrofit, which builds an implementation whose
 * methods return unexecuted Call objects that the caller must enqueue or execute. The form-posted
 * endpoints other than request_service pass the session token as a form field named token, while
 * the GET endpoints and request_service send it in the x-access-token header instead.
 */
package com.galvotor.taxiland_driver.Server;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {


    @FormUrlEncoded
    @POST("driver/login")
    Call<ServerData.login> login(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("driver/checkToken")
    Call<String> checkToken(@Field("token") String token);

    @FormUrlEncoded
    @POST("driver/set_driver_location")
    Call<String> set_driver_location(@Field("token") String token, @Field("lat") double lat, @Field("lng") double lng);


    @FormUrlEncoded
    @POST("driver/set_driver_status")
    Call<String> set_driver_status(@Field("token") String token, @Field("status") String str_status);

    @FormUrlEncoded
    @POST("driver/hasService")
    Call<String> hasService(@Field("token") String token);

    /**
     * Returns the raw ResponseBody, so the caller reads and parses the body itself.
     */
    @GET("driver/get_details_service")
    Call<ResponseBody> get_details_service(@Header("x-access-token") String token, @Query("id_service") String id_service);

    /**
     * Coordinates go as query parameters, and the header token authenticates the request.
     */
    @GET("driver/get_service_list")
    Call<ResponseBody> get_service_list(@Header("x-access-token") String token, @Query("lat") double lat, @Query("lng") double lng);

    @FormUrlEncoded
    @POST("driver/request_service")
    Call<ServerData.request_service> request_service(@Header("x-access-token") String token, @Field("id_service") String id_service);


    /**
     * The id travels as form field service_id, not id_service as in request_service.
     */
    @FormUrlEncoded
    @POST("driver/set_service_status")
    Call<String> set_service_status(@Field("token") String token, @Field("service_id") String id_service,
                                    @Field("driving_status") int driving_status);


}
