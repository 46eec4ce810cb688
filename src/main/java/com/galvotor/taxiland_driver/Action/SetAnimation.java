/*
 * Plays a YoYo animation on a view of the hosting activity and, when asked, calls back once after
 * one animation duration.
 */
package com.galvotor.taxiland_driver.Action;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class SetAnimation {

    Context context;

    public SetAnimation(Context context) {
        this.context = context;
    }

    /**
     * context must be an Activity, and layout is a view id inside it. The callback fires once
     * after one duration, whatever repeat is: duration 500 with repeat 2 calls finish at 500 ms.
     */
    public void animation(Techniques techniques , int layout , int duration , int repeat ,boolean back , Finish finish) {

        YoYo.with(techniques)
                .duration(duration)
                .repeat(repeat)
                .playOn(((Activity)context).findViewById(layout));

        if (back) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish.finish();
                }
            }, duration);
        }
    }

    public interface Finish {
        void finish();
    }
}
