/*
 * Shows a result screen with the date and price passed in as the Intent extras "date" and "price".
 * Its parts appear in sequence: linear_option starts hidden, the day date bounces in, and only
 * when that animation finishes does the option row appear and fade in. linear_back leads to
 * MainActivity.
 */
package com.galvotor.taxiland_driver.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.galvotor.taxiland_driver.Action.SetAnimation;
import com.galvotor.taxiland_driver.MainActivity;
import com.galvotor.taxiland_driver.R;

public class ResultActivity extends AppCompatActivity {
    SetAnimation setAnimation;
    ImageView Im_close;
    TextView Tv_title,tv_day_date,tv_date_service,tv_price;
    LinearLayout linear_back,linear_option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        setAnimation = new SetAnimation(this);

        // Cast must run before the extras are read, because it assigns tv_date_service and
        // tv_price.
        Cast();

        tv_date_service.setText(getIntent().getStringExtra("date"));
        tv_price.setText(getIntent().getStringExtra("price")+" ریال ");
    }

    void Cast(){
        Tv_title = findViewById(R.id.Tv_title);
        Tv_title.setText("نتیحه سفر امروز شما");
        Im_close = findViewById(R.id.Im_close);
        Im_close.setVisibility(View.GONE);

        tv_day_date = findViewById(R.id.tv_day_date);
        tv_date_service = findViewById(R.id.tv_date_service_result);
        tv_price = findViewById(R.id.tv_price_result);

        linear_back = findViewById(R.id.linear_back);
        linear_option = findViewById(R.id.linear_option);

        // Hidden here so that it appears only through the finish callback below.
        linear_option.setVisibility(View.GONE);


        setAnimation.animation(Techniques.BounceInDown, tv_day_date.getId(), 2000, 0, true, new SetAnimation.Finish() {
            @Override
            public void finish() {
                linear_option.setVisibility(View.VISIBLE);
                setAnimation.animation(Techniques.FadeInLeft,linear_option.getId(),2000,0,false,null);
            }
        });





        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ResultActivity.this,MainActivity.class));
                overridePendingTransition(R.anim.enter,R.anim.exit);
                // Finishing removes this screen, so going back from MainActivity does not return
                // here.
                finish();
            }
        });
    }

    /**
     * Left empty with no call to super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
