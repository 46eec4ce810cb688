/*
 * Robolectric tests of the main screen. The open helper seeds the token, name and driver status,
 * grants fine location and sets whether GPS is on, then builds a resumed MainActivity. The tests
 * cover several behaviours: the status card and its long-press toggle against success, error and
 * failed replies; registration of the new_service receiver across a restart; the gate in front of
 * the service list; and the double back press.
 */
package com.galvotor.taxiland_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;

import com.galvotor.taxiland_driver.Order.ServiceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    private MainActivity open(String status, boolean gps) {
        // commit() writes synchronously, so the values are stored before setup lets the activity
        // read them.
        prefs().edit().putString("token", "t1").putString("name", "Ali").putString("status_driver", status).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // isProviderEnabled for GPS returns this flag, which is how each test chooses GPS on or
        // off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void cardShowsTheStoredStatus() {
        MainActivity off = open("0", true);
        assertEquals("برای فعال شدن نگه دارید", text(off.findViewById(R.id.card_status_text)));
        // getCreatedFromResId reports which drawable resource the image came from, so the icon is
        // compared by resource id.
        assertEquals(R.drawable.ic_wrong, shadowOf(((ImageView) off.findViewById(R.id.card_status_img)).getDrawable()).getCreatedFromResId());
        assertEquals("Ali", text(off.navigationView.getHeaderView(0).findViewById(R.id.tv_name_driver)));
        // With GPS enabled, the GPS row shows the active label.
        assertEquals("فعال", text(off.findViewById(R.id.tv_gps_check)));

        MainActivity on = open("1", true);
        assertEquals("برای غیر فعال شدن نگه دارید", text(on.findViewById(R.id.card_status_text)));
        assertEquals(R.drawable.ic_log_nobat, shadowOf(((ImageView) on.findViewById(R.id.card_status_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void longPressAnsweredSuccessFlipsTheStatus() throws Exception {
        reply("driver/set_driver_status", "success");
        MainActivity activity = open("0", true);
        activity.findViewById(R.id.card_status).performLongClick();
        // The stored status changes from "0" to "1" only after the reply, so the test polls the
        // preference.
        waitUntil(() -> "1".equals(prefs().getString("status_driver", null)));
        // The request carries the status held before the press, "0". The reply "success" is what
        // turns the stored value into "1" and relabels the card.
        assertEquals("token=t1&status=0", request().getBody().readUtf8());
        assertEquals("برای غیر فعال شدن نگه دارید", text(activity.findViewById(R.id.card_status_text)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("وضعیت شما با موفقیت به صورت فعال در آمده است و میتوانید شروع به کار کنید", text(dialog.findViewById(R.id.tv_description)));
    }

    @Test
    public void longPressAnsweredErrorKeepsTheStatus() throws Exception {
        reply("driver/set_driver_status", "error");
        MainActivity activity = open("1", true);
        activity.findViewById(R.id.card_status).performLongClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("مشکل در ارتباط با سرور بار دیگر تلاش فرمایید", ShadowToast.getTextOfLatestToast());
        // An "error" reply shows the connection toast and leaves the stored "1" unchanged.
        assertEquals("1", prefs().getString("status_driver", null));
    }

    @Test
    public void longPressAnsweredServerErrorRestoresTheRow() throws Exception {
        refuse("driver/set_driver_status");
        MainActivity activity = open("1", true);
        activity.findViewById(R.id.card_status).performLongClick();
        // On a failed call, the status row comes back and its progress row hides, so the test
        // waits for the row rather than for the toast.
        waitUntil(() -> activity.findViewById(R.id.linear_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.linear_status_progress).getVisibility());
        assertEquals("مشکل در ارتباط با سرور بار دیگر تلاش فرمایید", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs().getString("status_driver", null));
    }

    @Test
    public void newServiceReceiverIsRegisteredOnceEachTimeTheScreenIsShown() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, app.getReceiversForIntent(new Intent("new_service")).size());
        controller.pause().stop().restart().start().resume();
        // The count must stay one through pause, stop, restart and resume, so showing the screen
        // again leaves no second registration. A second receiver would get each new_service
        // broadcast twice.
        assertEquals(1, app.getReceiversForIntent(new Intent("new_service")).size());
    }

    @Test
    public void serviceListOpensOnlyForAnActiveDriverWithGps() {
        MainActivity inactive = open("0", true);
        inactive.findViewById(R.id.card_service_list).performClick();
        assertEquals("برای استفاده از این بخش باید وضعیت شما فعال باشد", ShadowToast.getTextOfLatestToast());
        // An inactive driver gets a toast and no activity starts, even with GPS on.
        assertNull(shadowOf(inactive).getNextStartedActivity());

        MainActivity noGps = open("1", false);
        // Any dialog already showing at start is recorded, so assertNotSame proves the click
        // opened a new GPS prompt.
        Dialog atStart = ShadowDialog.getLatestDialog();
        noGps.findViewById(R.id.card_service_list).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotSame(atStart, prompt);
        assertEquals("سیستم موقعیت یاب", text(prompt.findViewById(R.id.tv_title)));
        assertNull(shadowOf(noGps).getNextStartedActivity());

        // Only status "1" with GPS enabled opens the list.
        MainActivity active = open("1", true);
        active.findViewById(R.id.card_service_list).performClick();
        assertEquals(ServiceListActivity.class.getName(), shadowOf(active).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity activity = open("0", true);
        // The first back press only warns with a toast, and the second one finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("برای خروج دوبار کلیک کنید", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
