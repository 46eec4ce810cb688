/*
 * Shows the driver's active service and moves it through its driving steps. onCreate finds the
 * views, then fetches the details for the id from the launching intent. The reply fills the fields
 * and stores phone_number and price for the call button and the result screen. It also reads
 * driving_status and lets CardLevel label the next step. Each long press on card_level sends the
 * next status, and the local status advances only after the server replies "ok". When the status
 * reaches 3, ResultActivity opens and this screen finishes. Back sends the user to the home screen
 * instead of closing this activity.
 */
package com.galvotor.taxiland_driver.Order;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.galvotor.taxiland_driver.Action.ActionClass;
import com.galvotor.taxiland_driver.Action.SetPermission;
import com.galvotor.taxiland_driver.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceActivity extends AppCompatActivity {
    TextView Tv_title;
    ImageView Im_close;
    LinearLayout linear_top,linear_search,linear_refresh;
    RelativeLayout Rel_data;
    TextView tv_price,tv_fast_service,tv_type_service,tv_date_service,tv_user_name,tv_mobile_user,tv_address_or,tv_address_dir,tv_driving_status;
    String id_service;
    Button Btn_call;
    CardView card_level;
    ProgressWheel progress_level;

    ApiService apiService;

    /**
     * Empty until the details reply sets it; the call button dials whatever value it holds at the
     * time of the press.
     */
    String phone_number="";

    /**
     * The last step the server has confirmed; 0 to 2 select a label in CardLevel, and 3 ends the
     * trip.
     */
    int driving_status;

    /**
     * Already formatted for display, with Persian digits; it is handed to ResultActivity as it is.
     */
    String price;//قیمت نهایی

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        // The listeners set up in Cast use apiService only when they are triggered, and it is
        // assigned on the next line, before any user input.
        Cast();

        apiService=new ApiService(ServiceActivity.this);
        id_service=getIntent().getStringExtra("id_service");
        apiService.GetDetailsService(id_service, new ApiService.DetailsResponse() {
            @Override
            public void Success(JSONObject jsonObject) {
                try {
                    // append keeps the label text from the layout in front of the value, the same
                    // as for the type and price fields.
                    tv_fast_service.append(jsonObject.getString("fast_service"));
                    price = ActionClass.SetNumberFa(ActionClass.GetformatInteger(jsonObject.getString("total_price")));
                    tv_price.append("\n" + price + "ریال");

                    tv_type_service.append(jsonObject.getString("type_service"));
                    tv_date_service.setText(ActionClass.SetNumberFa(jsonObject.getString("date_service")));
                    tv_user_name.setText(jsonObject.getJSONObject("user_info").getString("name"));
                    // The raw number is kept for the tel: URI; only the displayed copy is
                    // converted with SetNumberFa.
                    phone_number = jsonObject.getJSONObject("user_info").getString("mobile");
                    tv_mobile_user.setText(ActionClass.SetNumberFa(phone_number));
                    JSONObject json_address = jsonObject.getJSONArray("one_address").getJSONObject(0);
                    tv_address_or.setText(json_address.getString("address_or"));
                    tv_address_dir.setText(json_address.getString("address_dir"));

                    // This is read after all the text fields. If any earlier key is missing,
                    // driving_status keeps its default of 0, the panels below are never made
                    // visible and the catch shows the refresh panel instead.
                    driving_status = jsonObject.getInt("driving_status");
                    CardLevel();

                    linear_top.setVisibility(View.VISIBLE);
                    Rel_data.setVisibility(View.VISIBLE);
                    linear_search.setVisibility(View.GONE);
                    linear_refresh.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Inside this anonymous callback, Error() resolves to the callback's own Error
                    // method, so a parse failure shows the refresh panel just like a network
                    // failure.
                    Error();
                }
            }

            @Override
            public void Error() {
                linear_search.setVisibility(View.GONE);
                linear_refresh.setVisibility(View.VISIBLE);
            }
        });
    }

    void Cast(){
        Tv_title=findViewById(R.id.Tv_title);
        Tv_title.setText("سرویس فعال من");

        Im_close=findViewById(R.id.Im_close);
        Im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        linear_top=findViewById(R.id.linear_top);
        Rel_data=findViewById(R.id.Rel_data);
        linear_search=findViewById(R.id.linear_search);
        linear_refresh=findViewById(R.id.linear_refresh);
        tv_price=findViewById(R.id.tv_price);
        tv_fast_service=findViewById(R.id.tv_fast_service);
        tv_type_service=findViewById(R.id.tv_type_service);
        tv_date_service=findViewById(R.id.tv_date_service);
        tv_user_name=findViewById(R.id.tv_user_name);
        tv_mobile_user=findViewById(R.id.tv_mobile_user);
        tv_address_or=findViewById(R.id.tv_address_or);
        tv_address_dir=findViewById(R.id.tv_address_dir);
        card_level=findViewById(R.id.card_level);
        tv_driving_status=findViewById(R.id.tv_driving_status);
        progress_level=findViewById(R.id.progress_level);

        Btn_call=findViewById(R.id.btn_call);
        Btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the CALL_PHONE permission, as reported by CheckPermission, the press
                // does nothing here.
                if (SetPermission.CheckPermission(ServiceActivity.this,Manifest.permission.CALL_PHONE)){
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phone_number));
                    startActivity(callIntent);
                }
            }
        });

        card_level.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // While the wheel shows, the previous step's reply is still pending, so a second
                // press sends nothing.
                if (progress_level.getVisibility() == View.VISIBLE) {
                    return false;
                }
                progress_level.setVisibility(View.VISIBLE);
                // The next step number is sent while the field keeps its old value; for example,
                // status 1 sends 2, and only an "ok" reply raises the field to 2, so after a
                // failure the next press retries the same step.
                apiService.setServiceStatus(id_service, driving_status + 1, new ApiService.ServiceStatusBack() {
                    @Override
                    public void response(String data) {
                        if (data.equals("ok")) {
                            driving_status++;
                            // Step 3 ends the trip: the displayed date and the stored price are
                            // passed on, and finish removes this screen.
                            if (driving_status == 3) {
                                Intent intent = new Intent(ServiceActivity.this,ResultActivity.class);
                                intent.putExtra("date", tv_date_service.getText());
                                intent.putExtra("price", price);
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                finish();
                            } else {
                                // Hides the wheel again and shows the label for the new step.
                                CardLevel();
                            }
                        } else {
                            // Hiding the wheel lets the guard above accept the next long press.
                            tv_driving_status.setVisibility(View.VISIBLE);
                            progress_level.setVisibility(View.GONE);
                            ActionClass.CustomToast(ServiceActivity.this, "مشکل در ارتباط با سرور بار دیگر تلاش فرمایید");
                        }
                    }
                });
                // Returning false does not mark the long press as consumed.
                return false;
            }
        });
    }

    /**
     * Hides the wheel and labels the card for the current step; a value outside 0 to 2 leaves the
     * label text unchanged.
     */
    void CardLevel(){
        progress_level.setVisibility(View.GONE);
        tv_driving_status.setVisibility(View.VISIBLE);
        switch (driving_status){
            case 0:
                tv_driving_status.setText("به مبدا رسیده ام");
                break;
            case 1:
                tv_driving_status.setText("به مقصد رسیده ام");
                break;
            case 2:
                tv_driving_status.setText("پایان سفر");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the launcher through ACTION_MAIN with CATEGORY_HOME, so the activity is not
        // finished and stays in its task; the close icon leads here as well.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory( Intent.CATEGORY_HOME );
        startActivity(homeIntent);
    }
}
