package com.galvotor.taxiland_driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app's start on these machines, where Robolectric is the Android host (README, "Start"): it
 * opens the launcher, SplashActivity, and then, as Android would, each activity that the screen in
 * front starts, with the intent that started it, printing each screen's class name as it opens. It
 * ends once no new screen has opened for five seconds. Its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
        System.out.println(SplashActivity.class.getName());
        long quiet = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < quiet) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen.pause();
                ActivityController<? extends Activity> opened = Robolectric.buildActivity(next, intent).setup();
                screen.stop();
                screen = opened;
                System.out.println(next.getName());
                quiet = System.currentTimeMillis() + 5000;
            }
            Thread.sleep(10);
        }
    }
}
