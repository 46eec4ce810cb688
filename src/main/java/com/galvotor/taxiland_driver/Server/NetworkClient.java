/*
 * Holds one shared Retrofit instance for the API calls. It is built on first use against
 * Config.baseUrl and returned again on later calls.
 */
package com.galvotor.taxiland_driver.Server;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetworkClient {

    static Retrofit retrofit;

    /**
     * Plain-text replies are read as String, JSON replies into ServerData.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
