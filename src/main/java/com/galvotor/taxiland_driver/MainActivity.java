/*
 * Driver home screen: on creation it starts ResponseService and LocationService, wires the
 * navigation drawer, sets menu titles in a cached custom font, and shows the internet and location
 * state. A long press on the status card sends the stored "status_driver" value through ApiMain
 * and, on "success", flips the stored value between "0" and "1" before redrawing the card with
 * checkNobat. The service-list card and the new-service broadcast dialog both call CheckActive
 * before opening ServiceListActivity. Lifecycle methods switch
 * NotificationCreate.show_notification and register the receiver only between onResume and
 * onPause.
 */
package com.galvotor.taxiland_driver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.galvotor.taxiland_driver.Action.ActionClass;
import com.galvotor.taxiland_driver.Action.CustomTypefaceSpan;
import com.galvotor.taxiland_driver.Action.InfoAction;
import com.galvotor.taxiland_driver.Action.NotificationCreate;
import com.galvotor.taxiland_driver.Action.SetAnimation;
import com.galvotor.taxiland_driver.Action.ShowAlert;
import com.galvotor.taxiland_driver.Order.ServiceListActivity;
import com.galvotor.taxiland_driver.Services.LocationService;
import com.galvotor.taxiland_driver.Services.ResponseService;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    Menu m;
    TextView tv_gps_check,tv_internet_check,card_status_text;
    AppBarLayout appbar;
    ScrollView scrollView;
    CardView card_service_list,card_status;
    SetAnimation setAnimation;
    ShowAlert showAlert;
    BroadcastReceiver broadcastReceiver;
    InfoAction infoAction;
    LinearLayout linear_status,linear_status_progress;
    ImageView card_status_img;
    /**
     * Static, so one loaded font is shared by every instance; getIranianSansFont fills it on first
     * use.
     */
    static Typeface iranianSansFont;
    /**
     * Stays true for 2000 ms after the first back press; a second press inside that window leaves
     * the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    RelativeLayout rel_bell;
    NavigationView navigationView;
    View view_card_status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Cast has to run before CheckConnection, because it looks up the check labels and creates
        // showAlert and infoAction, which CheckConnection and the dialogs it opens use; in the
        // other order those fields would still be null.
        Cast();
        CheckConnection();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        m = navigationView.getMenu();

        // Sets the font on each top-level item and on each item of its submenu, one nesting level
        // deep.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            SubMenu subMenu = mi.getSubMenu();
            if (subMenu!=null && subMenu.size() > 0) {
                for (int j=0; j <subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }

            applyFontToMenuItem(mi);
        }
        MenuItemNav();
        // "hidden" draws the card for the stored status without opening the support dialog.
        checkNobat("hidden");

        // When a "new_service" broadcast arrives, a dialog opens; its right button goes to the
        // service list only if CheckActive allows it. onResume registers it, onPause unregisters.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showAlert.DialogNewService(new ShowAlert.ClickOfLinear() {
                    @Override
                    public void linear_right(Dialog dialog) {
                        if (CheckActive("new_service")){
                            startActivity(new Intent(MainActivity.this,ServiceListActivity.class));
                            overridePendingTransition(R.anim.enter,R.anim.exit);
                            dialog.dismiss();
                        }else {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void linear_left(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        };
    }
    /**
     * Redraws the status card from the stored "status_driver" value: "0" gives the wrong icon and
     * red bar, "1" the log icon and green bar, and any other value leaves the card unchanged. A
     * String switch needs a non-null value.
     */
    void checkNobat(String dialog){
        switch (infoAction.GetInfo("status_driver")) {
            case "0":
                // Only the argument "show" also opens the support dialog; StatusDriver passes it
                // after a successful toggle.
                if (dialog.equals("show")){
                    showAlert.DialogSupport("status_off");
                }
                card_status_img.setImageResource(R.drawable.ic_wrong);
                card_status_text.setText("برای فعال شدن نگه دارید");
                view_card_status.setBackgroundColor(getResources().getColor(R.color.red));
                break;
            case "1":
                if (dialog.equals("show")){
                    showAlert.DialogSupport("status_on");
                }
                card_status_img.setImageResource(R.drawable.ic_log_nobat);
                card_status_text.setText("برای غیر فعال شدن نگه دارید");
                view_card_status.setBackgroundColor(getResources().getColor(R.color.green));
                break;
        }
    }
    void Cast(){
        // Set to "no" while this screen is in front; onPause sets it to "ok".
        NotificationCreate.show_notification = "no";
        Intent myService = new Intent(this, ResponseService.class);
        startService(myService);
        Intent locationService = new Intent(this, LocationService.class);
        startService(locationService);
        appbar = findViewById(R.id.appbar);
        tv_gps_check = findViewById(R.id.tv_gps_check);
        tv_internet_check = findViewById(R.id.tv_internet_check);
        scrollView = findViewById(R.id.scrollView);
        card_service_list = findViewById(R.id.card_service_list);
        card_status = findViewById(R.id.card_status);
        rel_bell = findViewById(R.id.rel_bell);
        // The card stays hidden until the scroll view's fade-in ends; the finish callback then
        // shakes the bell, reveals the card and bounces it in.
        card_status.setVisibility(View.GONE);
        setAnimation = new SetAnimation(this);
        infoAction = new InfoAction(this);
        showAlert = new ShowAlert(this);
        linear_status = findViewById(R.id.linear_status);
        linear_status_progress = findViewById(R.id.linear_status_progress);
        card_status_text = findViewById(R.id.card_status_text);
        card_status_img = findViewById(R.id.card_status_img);
        view_card_status = findViewById(R.id.view_card_status);
        setAnimation.animation(Techniques.FadeIn, scrollView.getId(), 2000, 0, true, new SetAnimation.Finish() {
            @Override
            public void finish() {
                setAnimation.animation(Techniques.Shake,rel_bell.getId(),2000,1,false,null);
                card_status.setVisibility(View.VISIBLE);
                setAnimation.animation(Techniques.BounceInDown,card_status.getId(),1000,0,false,null);
            }
        });
        card_status.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                StatusDriver();
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        card_service_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckActive("new_service")){
                    startActivity(new Intent(MainActivity.this,ServiceListActivity.class));
                    overridePendingTransition(R.anim.enter,R.anim.exit);
                }
            }
        });
    }
    /**
     * Returns true only for an active driver: with status "1" and type "new_service" it also needs
     * GPS on. If GPS is off, OffLocation runs and the result is false. Any other type with status
     * "1" returns true. Any status other than "1" shows a toast and returns false.
     */
    boolean CheckActive(String type){
        if (infoAction.GetInfo("status_driver").equals("1")){
            if (type.equals("new_service")) {
                if (ActionClass.Check_GPS(this)) {
                    return true;
                } else {
                    OffLocation();
                    return false;
                }
            }else {
                return true;
            }
        }else {
            ActionClass.CustomToast(this,"برای استفاده از این بخش باید وضعیت شما فعال باشد");
            return false;
        }
    }
    /**
     * Hides the status controls and shows the progress row until the server answers. It sends the
     * current stored value, not the target value.
     */
    void StatusDriver(){
        linear_status.setVisibility(View.GONE);
        linear_status_progress.setVisibility(View.VISIBLE);
        // Read once before the request, so the toggle is based on the value that was sent. For
        // example, sending "0" and getting "success" stores "1", and checkNobat("show") turns the
        // card green.
        final String status_driver = infoAction.GetInfo("status_driver");
        ApiMain apiMain = new ApiMain(MainActivity.this);
        apiMain.SetStatusDriver(status_driver, new ApiMain.StatusDriver() {
            @Override
            public void Response(String status) {
                linear_status_progress.setVisibility(View.GONE);
                linear_status.setVisibility(View.VISIBLE);
                // A body other than "success", "error" or "Fail" only restores the controls, with
                // no toast and no change to the stored status.
                switch (status){
                    case "success":
                        if (status_driver.equals("0")){
                            infoAction.SetStatusDriver("1");
                        }else {
                            infoAction.SetStatusDriver("0");
                        }
                        checkNobat("show");
                        break;
                    case "error":
                    case "Fail":
                        ActionClass.CustomToast(MainActivity.this, "مشکل در ارتباط با سرور بار دیگر تلاش فرمایید");
                        break;
                }
            }
        });
    }
    void MenuItemNav(){
        // Assumes the drawer layout defines a header view at index 0.
        View headerLayout = navigationView.getHeaderView(0);
        TextView tv_name_driver = headerLayout.findViewById(R.id.tv_name_driver);
        String name_driver = infoAction.GetInfo("name");
        tv_name_driver.setText(name_driver);
    }
    private void applyFontToMenuItem(MenuItem mi) {
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title and is inclusive at both ends, so the font applies to
        // every character.
        mNewTitle.setSpan(new CustomTypefaceSpan(
                getApplicationContext(),
                "",
                MainActivity.getIranianSansFont(getApplicationContext())),
                0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Loads the font on the first call and reuses it afterward, so the asset is read once while
     * the static field stays set.
     */
    public static Typeface getIranianSansFont(Context context) {
        if (iranianSansFont == null) {
            iranianSansFont = Typeface.createFromAsset(context.getAssets(), "fonts/iranian_sans.ttf");
        }
        return iranianSansFont;
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Every item does the same thing: it closes the drawer. Returning true marks the item as
        // selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public void onBackPressed() {
        // If the drawer is open, back only closes it. Otherwise the first press sets the flag and
        // shows a toast, and a second press within 2000 ms calls the default back handling. A
        // press after 2 s starts over.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            ActionClass.CustomToast(this, "برای خروج دوبار کلیک کنید");
            // Clears the flag on the main thread after 2000 ms, which closes the exit window.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
    /**
     * Updates both status labels. No internet colours the label red and opens the Wi-Fi dialog.
     * Missing location permission requests it with code 101 and calls OffLocation. GPS off colours
     * the GPS label red and calls OffLocation.
     */
    void CheckConnection(){
        if (ActionClass.internetConnection(this)) {
            tv_internet_check.setTextColor(getResources().getColor(R.color.green));
            tv_internet_check.setText("فعال");
        } else {
            tv_internet_check.setTextColor(getResources().getColor(R.color.red));
            tv_internet_check.setText("غیر فعال");
            OffInternet();
        }
        // Permission counts as missing only when neither the fine nor the coarse location
        // permission is granted.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            // On this branch tv_gps_check keeps whatever text and colour it already had.
            OffLocation();
        } else {
            if (ActionClass.Check_GPS(this)){
                tv_gps_check.setTextColor(getResources().getColor(R.color.green));
                tv_gps_check.setText("فعال");
            }else {
                tv_gps_check.setTextColor(getResources().getColor(R.color.red));
                tv_gps_check.setText("غیر فعال");
                OffLocation();
            }
        }
    }
    /**
     * In the wifi dialog, the right button opens Wi-Fi settings. The left button opens data usage
     * settings only on API 28 (P) and above, and on older versions it just dismisses.
     */
    void OffInternet(){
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent =new Intent(Settings.ACTION_DATA_USAGE_SETTINGS);
                }
                if (intent != null) {
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
    }
    void OffLocation(){
        // Without location permission, it asks for it again with request code 101 instead of
        // showing the dialog. With permission, the dialog's right button opens the location source
        // settings.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }else {
            showAlert.AlertDialog("location", null, new ShowAlert.ClickOfLinear() {
                @Override
                public void linear_right(Dialog dialog) {
                    dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);

                }
                @Override
                public void linear_left(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one right after onCreate's own call, so
        // returning from a settings screen refreshes the labels.
        CheckConnection();
        NotificationCreate.show_notification = "no";
        // Paired with unregisterReceiver in onPause. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so these two calls must stay matched.
        registerReceiver(broadcastReceiver,new IntentFilter("new_service"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // While this screen is not in front, the flag is "ok".
        NotificationCreate.show_notification = "ok";
        unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Set to "no" again when the activity comes back from being stopped, before onResume
        // repeats it.
        NotificationCreate.show_notification = "no";
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The receiver is already unregistered in onPause
        super.onDestroy();
    }
}
