/*
 * A started, unbound service. Once location permission exists, it subscribes to GPS fixes. For
 * each fix it saves the coordinates through InfoAction and posts them with the stored token to
 * set_driver_location. The listener stays registered until onDestroy removes it. Replies and
 * failures are ignored, so a lost update is simply followed by the next fix.
 */
package com.galvotor.taxiland_driver.Services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;

import com.galvotor.taxiland_driver.Action.InfoAction;
import com.galvotor.taxiland_driver.Server.ApiInterface;
import com.galvotor.taxiland_driver.Server.NetworkClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores each GPS fix as "lat" and "lng" and sends it to the server. Without location permission
 * it does nothing; MainActivity asks for it.
 */
public class LocationService extends Service implements LocationListener {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Either permission is enough. With neither, the service still starts and stays sticky but
        // never registers for fixes.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Fixes come at most every 10000 ms and only after 10 metres of movement. They arrive
            // on the calling thread's looper, here the main thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, this);
        }
        // START_STICKY has the system recreate the service after it is killed, possibly with a
        // null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        InfoAction infoAction = new InfoAction(this);
        // Stored as text, since ApiService.GetServiceList parses them.
        infoAction.SetValue(new String[]{"lat", "lng"},
                new String[]{String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())});

        // A Retrofit proxy is made per fix, while the Retrofit instance behind it is shared.
        ApiInterface apiInterface = NetworkClient.getRetrofit().create(ApiInterface.class);
        Call<String> call = apiInterface.set_driver_location(infoAction.GetInfo("token"), location.getLatitude(), location.getLongitude());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    // Abstract before Android 11.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Unregisters this listener so no fixes arrive after the service is gone.
     */
    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
