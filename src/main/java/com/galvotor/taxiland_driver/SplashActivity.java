/*
 * Decides where the driver goes at launch. onCreate reads the saved token: with no token and a
 * connection it opens LoginActivity, and with a token and a connection it calls CheckToken, whose
 * success leads to CheckHasService, which opens ServiceActivity or MainActivity. An offline start,
 * an HTTP error or a network failure hides the progress wheel and shows the refresh card, and
 * tapping that card reruns the same decision. Both Retrofit calls run asynchronously, so each step
 * moves forward only from its callback.
 */
package com.galvotor.taxiland_driver;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.galvotor.taxiland_driver.Action.ActionClass;
import com.galvotor.taxiland_driver.Action.InfoAction;
import com.galvotor.taxiland_driver.Action.SetPermission;
import com.galvotor.taxiland_driver.Action.ShowAlert;
import com.galvotor.taxiland_driver.Login.LoginActivity;
import com.galvotor.taxiland_driver.Order.ServiceActivity;
import com.galvotor.taxiland_driver.Server.ApiInterface;
import com.galvotor.taxiland_driver.Server.NetworkClient;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * The code always switches this card and progress_splash as a pair: the wheel is shown while a
     * check runs, and the card when the check stops without leaving this screen.
     */
    CardView card_refresh;
    ProgressWheel progress_splash;
    ShowAlert showAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Cast must run before the branches below, because the offline branches use card_refresh
        // and progress_splash.
        Cast();
        // showAlert is created here, before any path can reach AlertInternet or a callback that
        // uses it.
        showAlert = new ShowAlert(SplashActivity.this);

        InfoAction infoAction = new InfoAction(SplashActivity.this);
        String token = infoAction.GetInfo("token");
        // The text "null" is treated as no saved token; any other value goes to the server check,
        // even one the server later rejects.
        if (!token.equals("null")) {
            if (!ActionClass.internetConnection(SplashActivity.this)) {
                card_refresh.setVisibility(View.VISIBLE);
                progress_splash.setVisibility(View.GONE);
                AlertInternet();
            } else {
                CheckToken();
            }
        } else {
            // Without a token, login opens only when online, so an offline driver stays here with
            // the refresh card.
            if (ActionClass.internetConnection(SplashActivity.this)) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            } else {
                card_refresh.setVisibility(View.VISIBLE);
                progress_splash.setVisibility(View.GONE);
                AlertInternet();
            }
        }
    }
    void Cast(){
        card_refresh = findViewById(R.id.card_refresh);
        progress_splash = findViewById(R.id.progress_splash);
        // The listener reads the token again and repeats onCreate's decision, so a change to the
        // launch rules has to be made in both places.
        card_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel shows first, so an online retry shows progress until the callback
                // answers.
                card_refresh.setVisibility(View.GONE);
                progress_splash.setVisibility(View.VISIBLE);
                InfoAction infoAction = new InfoAction(SplashActivity.this);
                String token = infoAction.GetInfo("token");
                if (!token.equals("null")) {
                    if (!ActionClass.internetConnection(SplashActivity.this)) {
                        card_refresh.setVisibility(View.VISIBLE);
                        progress_splash.setVisibility(View.GONE);
                        AlertInternet();
                    } else {
                        CheckToken();
                    }
                } else {
                    if (ActionClass.internetConnection(SplashActivity.this)) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        SplashActivity.this.startActivity(intent);
                        SplashActivity.this.finish();
                    } else {
                        card_refresh.setVisibility(View.VISIBLE);
                        progress_splash.setVisibility(View.GONE);
                        AlertInternet();
                    }
                }
            }
        });
    }
    void AlertInternet(){
        // The right button opens Wi-Fi settings and the left opens data usage settings; both
        // dismiss the dialog.
        showAlert.AlertDialog("wifi", null, new ShowAlert.ClickOfLinear() {
            @Override
            public void linear_right(Dialog dialog) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void linear_left(Dialog dialog) {
                Intent intent = null;
                // Below Android 9 the intent stays null, so there the left button only closes the
                // dialog.
                if (Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.P)
                    intent = new Intent(Settings.ACTION_DATA_USAGE_SETTINGS);
                // the data usage settings screen is only opened where the device offers it
                if (intent != null)
                    startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    void CheckToken() {
        retrofit2.Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        InfoAction infoAction = new InfoAction(SplashActivity.this);
        // The token is read again here so the request sends the value saved at the time of the
        // call.
        String token = infoAction.GetInfo("token");

        Call<String> call = apiInterface.checkToken(token);
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An unsuccessful HTTP response shows the refresh card, as a network failure does.
                if (response.isSuccessful()) {
                    // The bodies "failed" and "catch" are treated as a rejected token, and the
                    // "auth" alert then offers a support call or a return to login.
                    if (response.body().equals("failed") || response.body().equals("catch")) {
                        showAlert.AlertDialog("auth", null, new ShowAlert.ClickOfLinear() {
                            @Override
                            public void linear_right(Dialog dialog) {
                                // The call is placed and the dialog dismissed only when
                                // CheckPermission returns true; otherwise this tap neither calls
                                // nor closes the dialog.
                                if (SetPermission.CheckPermission(SplashActivity.this, Manifest.permission.CALL_PHONE)) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + "09000000000"));
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void linear_left(Dialog dialog) {
                                dialog.dismiss();
                                // Finishing after starting login removes this screen from the back
                                // stack.
                                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                    } else {
                        // Any other body counts as a valid token, so the next step asks whether
                        // the driver already has a service.
                        CheckHasService();
                    }
                } else {
                    card_refresh.setVisibility(View.VISIBLE);
                    progress_splash.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                card_refresh.setVisibility(View.VISIBLE);
                progress_splash.setVisibility(View.GONE);
            }
        };
        call.enqueue(callback);
    }

    void CheckHasService() {
        retrofit2.Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        InfoAction infoAction = new InfoAction(SplashActivity.this);
        String token = infoAction.GetInfo("token");
        Call<String> call = apiInterface.hasService(token);
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // Any body other than "no" is taken as the id of the driver's current service;
                    // for example, the body "57" opens ServiceActivity with "id_service" set to
                    // "57".
                    if (!response.body().equals("no")) {
                        Intent intent = new Intent(SplashActivity.this, ServiceActivity.class);
                        intent.putExtra("id_service", response.body());
                        startActivity(intent);
                        finish();
                        // Called right after finish, this applies the enter and exit animations to
                        // the switch to ServiceActivity; the MainActivity route keeps the default
                        // transition.
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Unlike the offline start, a server error shows only the refresh card and no
                    // Wi-Fi alert.
                    card_refresh.setVisibility(View.VISIBLE);
                    progress_splash.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // As in CheckToken, a failure shows the refresh card so the driver can try again.
                card_refresh.setVisibility(View.VISIBLE);
                progress_splash.setVisibility(View.GONE);
            }
        };
        call.enqueue(callback);
    }
}
