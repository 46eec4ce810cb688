/*
 * Wraps the driver's service-request calls to the server; each method builds a Retrofit
 * ApiInterface and enqueues an asynchronous call authorised with the token stored in InfoAction.
 * GetServiceList turns a JSON array into DataModelServiceList items, and GetDetailsService hands
 * back one raw JSONObject. RequestService accepts a service and, on success, moves to
 * ServiceActivity. setServiceStatus returns the server's plain-text reply. Each method reports
 * through its own small callback interface, and RequestService calls back only on failure.
 */
package com.galvotor.taxiland_driver.Order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvotor.taxiland_driver.Action.InfoAction;
import com.galvotor.taxiland_driver.R;
import com.galvotor.taxiland_driver.Server.ApiInterface;
import com.galvotor.taxiland_driver.Server.NetworkClient;
import com.galvotor.taxiland_driver.Server.ServerData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiService {
    Context context;
    /**
     * Created from context in the constructor; it supplies the token, the stored location and the
     * driver status used by the calls.
     */
    InfoAction infoAction;

    public ApiService(Context context) {
        this.context = context;
        infoAction = new InfoAction(context);
    }


    public void GetServiceList(final ResponseList responseList) {
        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        String token = infoAction.GetInfo("token");
        // Defaults sent when no location is stored: the literal string "null" from InfoAction
        // means none, and then 0,0 goes to the server. With a stored lat of "35.7" and lng of
        // "51.4", the request carries 35.7 and 51.4 instead.
        double latitude=0;
        double longitude=0;
        if (!infoAction.GetInfo("lat").equals("null")){
           latitude = Double.parseDouble(infoAction.GetInfo("lat"));
           // lng is parsed whenever lat is present, so both must be stored together as numeric
           // strings or parseDouble throws.
           longitude = Double.parseDouble(infoAction.GetInfo("lng"));
        }
        Call<ResponseBody> call = apiInterface.get_service_list(token,latitude,longitude);
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A network failure, a non-2xx status or a parse failure below all reach Error.
                if (response.isSuccessful()) {
                    List<DataModelServiceList> dataModelServiceLists = new ArrayList<>();
                    try {
                        // The body must be a JSON array. getString throws if any of the eight keys
                        // is missing, which drops the whole list and reports Error.
                        JSONArray jsonArray = new JSONArray(response.body().string());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DataModelServiceList dataModelServiceList = new DataModelServiceList();
                            dataModelServiceList.setId_service(jsonObject.getString("_id"));
                            dataModelServiceList.setType_service(jsonObject.getString("type_service"));
                            dataModelServiceList.setFast_service(jsonObject.getString("fast_service"));
                            dataModelServiceList.setName_car(jsonObject.getString("name_car"));
                            dataModelServiceList.setOrigin(jsonObject.getString("origin"));
                            dataModelServiceList.setDirection(jsonObject.getString("direction"));
                            dataModelServiceList.setTotal_price(jsonObject.getString("total_price"));
                            dataModelServiceList.setDate_service(jsonObject.getString("date_service"));

                            dataModelServiceLists.add(dataModelServiceList);

                        }
                        // Called only after every element has parsed, with an empty list when the
                        // array is empty.
                        responseList.success(dataModelServiceLists);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseList.Error();
                    } catch (IOException e) {
                        e.printStackTrace();
                        responseList.Error();
                    }
                } else {
                    responseList.Error();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                responseList.Error();
            }
        };
        call.enqueue(callback);
    }

    public void GetDetailsService(String id_service,final DetailsResponse detailsResponse) {
        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.get_details_service(infoAction.GetInfo("token"),id_service);

        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body must be a single JSON object; it is passed on unread, so
                        // callers pick out its keys themselves.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        detailsResponse.Success(jsonObject);

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        detailsResponse.Error();
                    }
                } else {
                    detailsResponse.Error();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                detailsResponse.Error();
            }
        };
        call.enqueue(callback);
    }

    public void RequestService(final String id_service, final Callback_request callback_request){
        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<ServerData.request_service> call = apiInterface.request_service(infoAction.GetInfo("token"),id_service);
        Callback<ServerData.request_service> callback = new Callback<ServerData.request_service>() {
            @Override
            public void onResponse(Call<ServerData.request_service> call, Response<ServerData.request_service> response) {
                // A null body, as on an error status, reports "empty".
                if (response.body() != null) {
                    // Needs both a successful status and a status field of "ok"; anything else
                    // passes the server's error text to Error.
                    if (response.isSuccessful() && response.body().getStatus().equals("ok")) {
                        // The driver status is stored as "0" before the screen changes; no
                        // callback reports this success.
                        infoAction.SetStatusDriver("0");

                        // id_service travels as an Intent extra so it is available to
                        // ServiceActivity.
                        Intent intent = new Intent(context,ServiceActivity.class);
                        intent.putExtra("id_service",id_service);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The casts that follow need context to be an Activity; the transition is
                        // applied after finish, using the up and down animations.
                        context.startActivity(intent);
                        ((Activity)context).finish();
                        ((Activity)context).overridePendingTransition(R.anim.up,R.anim.down);
                    }else {
                        callback_request.Error(response.body().getError());
                    }
                } else {
                    callback_request.Error("empty");
                }
            }

            @Override
            public void onFailure(Call<ServerData.request_service> call, Throwable t) {
                // Network failures give "fail" here, unlike "failure" in ApiLogin, so callers
                // matching codes must use this spelling.
                callback_request.Error("fail");
            }
        };
        call.enqueue(callback);
    }

    public void setServiceStatus(String service_id,int status,final ServiceStatusBack serviceStatusBack){
        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // The reply is read as a plain String. A network failure or a non-successful status
        // reports "error".
        Call<String> call = apiInterface.set_service_status(infoAction.GetInfo("token"),service_id,status);
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){
                    serviceStatusBack.response(response.body());
                }else {
                    serviceStatusBack.response("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                serviceStatusBack.response("error");
            }
        };
        call.enqueue(callback);
    }





    /**
     * Used by RequestService for failures only; on success, the screen change itself is the
     * result.
     */
    public interface Callback_request{
        void Error(String error);
    }


    /**
     * success receives the whole parsed list; Error carries no detail.
     */
    public interface ResponseList{
        void success(List<DataModelServiceList> dataModelServiceLists);

        void Error();
    }

    /**
     * Success receives the raw reply object; Error has no argument.
     */
    public interface DetailsResponse{
        void Success(JSONObject jsonObject);

        void Error();
    }

    /**
     * response receives either the server's body or the local string "error".
     */
    public interface ServiceStatusBack{
        void response(String status);
    }

}
