/*
 * Sends a driver status string to the server through a Retrofit interface built from
 * NetworkClient, passing the stored "token" value with it, and reports the outcome through the
 * StatusDriver callback. The request is queued, so SetStatusDriver returns before any answer
 * arrives, and the caller must supply a non-null callback.
 */
package com.galvotor.taxiland_driver;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galvotor.taxiland_driver.Action.InfoAction;
import com.galvotor.taxiland_driver.Server.ApiInterface;
import com.galvotor.taxiland_driver.Server.NetworkClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiMain {
    Context context;
    InfoAction infoAction;

    public ApiMain(Context context) {
        this.context = context;
        infoAction = new InfoAction(context);
    }

    public void SetStatusDriver(String status, final StatusDriver statusDriver)
    {
        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<String> call = apiInterface.set_driver_status(infoAction.GetInfo("token"),status);
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // A non-2xx response reports "error"; a transport failure reports "Fail".
                if (response.isSuccessful()){
                    statusDriver.Response(response.body());
                }else {
                    statusDriver.Response("error");
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                statusDriver.Response("Fail");
            }
        };
        // enqueue sends the request on a background thread and returns immediately; on Android,
        // Retrofit delivers onResponse and onFailure on the main thread by default, which is why
        // callers can update views inside Response.
        call.enqueue(callback);
    }

    /**
     * Callback with one method, so a caller can branch on the server's body text or on the two
     * fixed strings.
     */
    public interface StatusDriver{
        void Response(String status);
    }

}
