/*
 * Robolectric tests of the trip screen and its result screen. open stores a token, sets the
 * details reply and starts ServiceActivity for service s1. trip builds that reply around a chosen
 * driving_status and waits for the data panel. Long presses on the step card post
 * set_service_status. The tests check the step sent, the label and stored step after success,
 * refusal or a repeated press, and the formatted date and price handed to ResultActivity.
 */
package com.galvotor.taxiland_driver.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.galvotor.taxiland_driver.MainActivity;
import com.galvotor.taxiland_driver.R;
import com.galvotor.taxiland_driver.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest extends ServerTest {

    /** Opens service s1, whose details the server answers with the given body. */
    private ServiceActivity open(String details) {
        prefs().edit().putString("token", "t1").commit();
        reply("driver/get_details_service", details);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class).putExtra("id_service", "s1");
        return Robolectric.buildActivity(ServiceActivity.class, intent).setup().get();
    }

    /**
     * driving_status in the details reply picks the step the card starts on, from 0 up to 2 in
     * these tests.
     */
    private ServiceActivity trip(int drivingStatus) throws Exception {
        ServiceActivity activity = open("{\"total_price\":\"250000\",\"fast_service\":\"بله\",\"type_service\":\"عادی\","
                + "\"date_service\":\"1403/09/26\",\"user_info\":{\"name\":\"Sara\",\"mobile\":\"09120000001\"},"
                + "\"one_address\":[{\"address_or\":\"ونک\",\"address_dir\":\"پونک\"}],\"driving_status\":" + drivingStatus + "}");
        // Waiting for Rel_data ensures the details reply has been applied before anything is
        // asserted.
        waitUntil(() -> activity.findViewById(R.id.Rel_data).getVisibility() == View.VISIBLE);
        // Details are fetched by GET with the service id as a query parameter.
        assertEquals("/driver/get_details_service?id_service=s1", request().getPath());
        return activity;
    }

    @Test
    public void endingTheTripOpensTheResult() throws Exception {
        reply("driver/set_service_status", "ok");
        ServiceActivity activity = trip(2);
        assertEquals("پایان سفر", text(activity.findViewById(R.id.tv_driving_status)));
        activity.findViewById(R.id.card_level).performLongClick();
        waitUntil(() -> activity.isFinishing());
        // From step 2, the press sends driving_status=3, one past the current step.
        assertEquals("token=t1&service_id=s1&driving_status=3", request().getBody().readUtf8());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("۱۴۰۳/۰۹/۲۶", result.getStringExtra("date"));
        // 250000 is grouped as 250,000 and shown in Persian digits, while the date keeps its
        // slashes.
        assertEquals("۲۵۰,۰۰۰", result.getStringExtra("price"));
    }

    @Test
    public void earlierStepOnlyRelabelsTheCard() throws Exception {
        reply("driver/set_service_status", "ok");
        ServiceActivity activity = trip(0);
        assertEquals("به مبدا رسیده ام", text(activity.findViewById(R.id.tv_driving_status)));
        activity.findViewById(R.id.card_level).performLongClick();
        // From step 0, a successful press moves the label to the next step and the screen stays
        // open.
        waitUntil(() -> text(activity.findViewById(R.id.tv_driving_status)).equals("به مقصد رسیده ام"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void secondPressBeforeTheReplyDoesNotSkipAStep() throws Exception {
        reply("driver/set_service_status", "ok");
        ServiceActivity activity = trip(0);
        activity.findViewById(R.id.card_level).performLongClick();
        // Both presses come before any reply arrives.
        activity.findViewById(R.id.card_level).performLongClick();
        waitUntil(() -> hits("driver/set_service_status") > 0);
        long answered = System.currentTimeMillis() + 500;
        // Half a second of grace lets any second request or late reply arrive before counting.
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertEquals(1, hits("driver/set_service_status"));
        // One request and driving_status 1 show the second press was dropped, so the step moved by
        // exactly one.
        assertEquals(1, activity.driving_status);
        assertEquals("به مقصد رسیده ام", text(activity.findViewById(R.id.tv_driving_status)));
    }

    @Test
    public void detailsWithoutAnAddressShowTheRefreshPanel() throws Exception {
        ServiceActivity activity = open("{\"total_price\":\"250000\",\"fast_service\":\"بله\",\"type_service\":\"عادی\","
                + "\"date_service\":\"1403/09/26\",\"user_info\":{\"name\":\"Sara\",\"mobile\":\"09120000001\"},\"one_address\":[]}");
        // An empty one_address array leads to the refresh panel, with the search panel hidden.
        waitUntil(() -> activity.findViewById(R.id.linear_refresh).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.linear_search).getVisibility());
    }

    @Test
    public void refusedStepKeepsTheStep() throws Exception {
        reply("driver/set_service_status", "error");
        ServiceActivity activity = trip(1);
        activity.findViewById(R.id.card_level).performLongClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("مشکل در ارتباط با سرور بار دیگر تلاش فرمایید", ShadowToast.getTextOfLatestToast());
        assertEquals("به مقصد رسیده ام", text(activity.findViewById(R.id.tv_driving_status)));
        // From step 1, an "error" reply keeps both the label and driving_status at 1.
        assertEquals(1, activity.driving_status);
    }

    @Test
    public void callButtonDialsThePassenger() throws Exception {
        ServiceActivity activity = trip(0);
        // CALL_PHONE is granted before the click, since ACTION_CALL requires it. The dialled
        // number is user_info.mobile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09120000001", call.getDataString());
    }

    @Test
    public void resultShowsTheTripAndLeavesOnlyByItsButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("date", "۱۴۰۳/۰۹/۲۶").putExtra("price", "۲۵۰,۰۰۰");
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals("۱۴۰۳/۰۹/۲۶", text(activity.findViewById(R.id.tv_date_service_result)));
        // The price label adds the currency word and a trailing space to the passed price.
        assertEquals("۲۵۰,۰۰۰ ریال ", text(activity.findViewById(R.id.tv_price_result)));
        activity.onBackPressed();
        // Back does not close this screen; it brings up the option row, and only the back link
        // opens MainActivity and finishes.
        assertFalse(activity.isFinishing());
        waitUntil(() -> activity.findViewById(R.id.linear_option).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.linear_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
