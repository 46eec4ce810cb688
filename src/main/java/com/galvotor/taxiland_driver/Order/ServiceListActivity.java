/*
 * Hosts ListServiceFragment and reacts to "new_service" broadcasts with a dialog that can reload
 * the list. NotificationCreate.show_notification is set to "no" in onCreate, onRestart and
 * onResume, and to "ok" in onPause. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.galvotor.taxiland_driver.Order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvotor.taxiland_driver.Action.NotificationCreate;
import com.galvotor.taxiland_driver.Action.ShowAlert;
import com.galvotor.taxiland_driver.Order.Fragment.ListServiceFragment;
import com.galvotor.taxiland_driver.R;

public class ServiceListActivity extends AppCompatActivity {
    TextView Tv_title;
    ImageView Im_close;

    BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);

        // Set here as well as in onResume, so the value is "no" from the first moment this screen
        // exists.
        NotificationCreate.show_notification="no";
        ShowAlert.ShowDialog="ok";

        Cast();

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast builds a new dialog, so broadcasts that arrive close together
                // show one dialog each.
                new ShowAlert(ServiceListActivity.this).DialogNewService(new ShowAlert.ClickOfLinear() {
                    @Override
                    public void linear_right(Dialog dialog) {
                        ((ListServiceFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).GetData();
                    }

                    @Override
                    public void linear_left(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        };
        // Because it is registered in onCreate and removed only in onDestroy, the receiver also
        // fires while the activity is paused.
        registerReceiver(broadcastReceiver, new IntentFilter("new_service"));
    }

    void Cast(){
        Tv_title=findViewById(R.id.Tv_title);
        Tv_title.setText("لیست سرویس ها");

        Im_close=findViewById(R.id.Im_close);
        Im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        NotificationCreate.show_notification="no";
        super.onResume();
    }

    @Override
    protected void onRestart() {
        NotificationCreate.show_notification="no";
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Set before super.onPause, so the flag is "ok" whenever this screen is not in the
        // foreground.
        NotificationCreate.show_notification="ok";
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
