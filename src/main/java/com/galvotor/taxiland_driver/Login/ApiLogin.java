/*
 * Sends the driver's mobile number and password to the server through Retrofit and handles the
 * reply asynchronously. If the reply's auth field is the string "true", it stores the returned
 * token, user name and inventory through InfoAction, opens MainActivity and finishes the calling
 * screen. Every other outcome goes to the caller's ErrorCallBack as a string: the server's own
 * error text, "empty" for a missing body, or "failure" when the request did not complete.
 */
package com.galvotor.taxiland_driver.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvotor.taxiland_driver.Action.ActionClass;
import com.galvotor.taxiland_driver.Action.InfoAction;
import com.galvotor.taxiland_driver.MainActivity;
import com.galvotor.taxiland_driver.Server.ApiInterface;
import com.galvotor.taxiland_driver.Server.NetworkClient;
import com.galvotor.taxiland_driver.Server.ServerData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiLogin {
    /**
     * Builds InfoAction and the Intent and is also cast to finish the screen, so it has to be an
     * Activity.
     */
    Context context;


    public ApiLogin(Context context) {
        this.context = context;
    }

    public void LoginProcesses(String mobile, String password, final ErrorCallBack errorCallBack) {
        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<ServerData.login> call = apiInterface.login(mobile,password);

        Callback<ServerData.login> callback = new Callback<ServerData.login>() {
            @Override
            public void onResponse(Call<ServerData.login> call, Response<ServerData.login> response) {
                if (call.isExecuted()) {
                    if (response.body() != null) {
                        // The auth flag is compared as a string, so any value other than exactly
                        // "true" counts as a refused login.
                        if (response.body().getAuth().equals("true")) {
                            String token = response.body().getToken();
                            String name = response.body().getUserName();
                            int inventory = response.body().getInventory();
                            new InfoAction(context).SetInfo(token,name,inventory);

                            Intent intent = new Intent(context, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Success never calls errorCallBack; the login screen is closed
                            // instead, so its progress wheel needs no reset.
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            // Passes the server's error text unchanged; LoginActivity opens a
                            // dialog only for "no_user" and "password".
                            errorCallBack.ErrorMessage(response.body().getError());

                        }
                    } else {
                        ActionClass.CustomToast(context, "مشکل در گرفتن اطلاعات از سرور !");
                        errorCallBack.ErrorMessage("empty");

                    }
                }
            }

            @Override
            public void onFailure(Call<ServerData.login> call, Throwable t) {
                ActionClass.CustomToast(context, "مشکل در ارتباط با سرور !");
                errorCallBack.ErrorMessage("failure");
            }
        };
        call.enqueue(callback);
    }


    public interface ErrorCallBack{
        void ErrorMessage(String error);
    }

}
