/*
 * Checks where SplashActivity sends the driver. With no stored token, LoginActivity opens right
 * away. With token t1, the checkToken and hasService answers lead to MainActivity, to
 * ServiceActivity with the service id, to the refresh card, or to the validation dialog. With no
 * active network, the refresh card and a no-internet dialog appear.
 */
package com.galvotor.taxiland_driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.galvotor.taxiland_driver.Login.LoginActivity;
import com.galvotor.taxiland_driver.Order.ServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerTest {

    /** Starts with a stored token that the server judges with checkToken, and the screen opened next. */
    private Intent nextScreenWithToken(String checkToken, String hasService) throws Exception {
        // Both replies are set before setup(), which may send checkToken at once.
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // return it after the wait.
        prefs().edit().putString("token", "t1").commit();
        reply("driver/checkToken", checkToken);
        reply("driver/hasService", hasService);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutTokenOpensLogin() throws Exception {
        // With no token stored, the login start is recorded within setup() itself, so no wait is
        // needed.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptedTokenWithoutServiceOpensMain() throws Exception {
        assertEquals(MainActivity.class.getName(), nextScreenWithToken("ok", "no").getComponent().getClassName());
        // The first non-socket request carries only the stored token as its form body.
        assertEquals("token=t1", request().getBody().readUtf8());
    }

    @Test
    public void activeServiceOpensServiceWithItsId() throws Exception {
        // With "s42" as the hasService answer, ServiceActivity opens, and the same string is
        // passed on as the id_service extra.
        Intent intent = nextScreenWithToken("ok", "s42");
        assertEquals(ServiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s42", intent.getStringExtra("id_service"));
    }

    @Test
    public void failedChecksShowTheRefreshCard() throws Exception {
        // checkToken succeeds, but the hasService connection drops. Either failure hides the
        // progress bar and shows the refresh card.
        prefs().edit().putString("token", "t1").commit();
        reply("driver/checkToken", "ok");
        fail("driver/hasService");
        SplashActivity lostService = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> lostService.findViewById(R.id.card_refresh).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lostService.findViewById(R.id.progress_splash).getVisibility());

        // The replies persist within the test, so the second activity meets a 500 at checkToken
        // while hasService is still set to drop.
        refuse("driver/checkToken");
        SplashActivity refusedToken = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> refusedToken.findViewById(R.id.card_refresh).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refusedToken.findViewById(R.id.progress_splash).getVisibility());
    }

    @Test
    public void rejectedTokenShowsAuthDialog() throws Exception {
        prefs().edit().putString("token", "t1").commit();
        // A readable "failed" body, unlike refuse's 500, leads to the validation dialog rather
        // than the refresh card.
        reply("driver/checkToken", "failed");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("اعتبار سنجی", text(dialog.findViewById(R.id.tv_title)));
        // The dialog's left button sends the driver to LoginActivity.
        dialog.findViewById(R.id.linear_left).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noInternetShowsRefreshCardAndWifiDialog() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the splash screen treats the device as offline. The card and
        // dialog are already there after setup(), so nothing waits and no reply is set.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_refresh).getVisibility());
        assertEquals("عدم اتصال به اینترنت", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
    }
}
