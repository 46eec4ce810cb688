/*
 * Robolectric tests of the nearby-services list, its rows and the details fragment shown over it.
 * Before each test a token and lat/lng are stored. Each test sets replies built from the service
 * helpers and opens ServiceListActivity. It reaches rows through row, which waits for the list and
 * scrolls the wanted position into view. The tests cover the list request, row values after
 * recycling, loading and restoring details, accepted and refused requests, and the empty and
 * failed list panels.
 */
package com.galvotor.taxiland_driver.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvotor.taxiland_driver.Order.Fragment.DetailsServiceFragment;
import com.galvotor.taxiland_driver.R;
import com.galvotor.taxiland_driver.ServerTest;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest extends ServerTest {
    /**
     * 1500000 in the first service exercises thousands grouping in a row. The second service's
     * 80000 matches the price in DETAILS.
     */
    static final String TWO_SERVICES = "[" + service("s1", "1500000", "1403/09/26") + "," + service("s2", "80000", "1403/09/27") + "]";
    /**
     * One address and driving_status 0 make a complete details reply, so the fragment can reach
     * its accept card.
     */
    static final String DETAILS = "{\"total_price\":\"80000\",\"fast_service\":\"بله\",\"type_service\":\"ویژه\","
            + "\"date_service\":\"1403/09/27\",\"user_info\":{\"name\":\"Sara\",\"mobile\":\"09120000001\"},"
            + "\"one_address\":[{\"address_or\":\"ونک\",\"address_dir\":\"پونک\"}],\"driving_status\":0}";

    /**
     * Uses the type and fast values that even rows carry in the scrolling test.
     */
    static String service(String id, String price, String date) {
        return service(id, price, date, "عادی", "خیر");
    }

    static String service(String id, String price, String date, String type, String fast) {
        return "{\"_id\":\"" + id + "\",\"type_service\":\"" + type + "\",\"fast_service\":\"" + fast + "\",\"name_car\":\"پراید\","
                + "\"origin\":\"میدان آزادی\",\"direction\":\"تجریش\",\"total_price\":\"" + price + "\",\"date_service\":\"" + date + "\"}";
    }

    @Before
    public void driver() {
        // lat and lng go to the list request's query string, and the token to its x-access-token
        // header.
        prefs().edit().putString("token", "t1").putString("lat", "35.7").putString("lng", "51.4").commit();
    }

    private ServiceListActivity open() {
        return Robolectric.buildActivity(ServiceListActivity.class).setup().get();
    }

    private static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    /**
     * The list shows only after data arrives, and a RecyclerView binds a row only once it is laid
     * out. Both waits are needed before a holder can be read.
     */
    private static View row(ServiceListActivity activity, int position) throws Exception {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerview_service);
        waitUntil(() -> recyclerView.getVisibility() == View.VISIBLE);
        recyclerView.scrollToPosition(position);
        waitUntil(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsTheServicesNearTheDriver() throws Exception {
        reply("driver/get_service_list", TWO_SERVICES);
        ServiceListActivity activity = open();
        View first = row(activity, 0);
        RecordedRequest request = request();
        assertEquals("/driver/get_service_list?lat=35.7&lng=51.4", request.getPath());
        assertEquals("t1", request.getHeader("x-access-token"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_new_service).getVisibility());
        // 1500000 appears as grouped Persian digits followed by the currency word and a space.
        assertEquals("۱,۵۰۰,۰۰۰ ریال ", text(first, R.id.tv_price));
        assertEquals("۱۴۰۳/۰۹/۲۶", text(first, R.id.tv_date_service));
        assertEquals("نوع سرویس : عادی", text(first, R.id.tv_type_service));
        // Only position 0 carries the new badge.
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.tv_new_service).getVisibility());
    }

    @Test
    public void scrolledRowsShowTheirOwnValues() throws Exception {
        StringBuilder services = new StringBuilder();
        // Nine rows alternate type and urgency by parity, so a reused holder still showing an
        // earlier row's values would fail a check.
        for (int i = 0; i < 9; i++) {
            services.append(i == 0 ? "[" : ",").append(service("s" + i, "80000", "1403/09/27", i % 2 == 0 ? "عادی" : "ویژه", i % 2 == 0 ? "خیر" : "بله"));
        }
        reply("driver/get_service_list", services + "]");
        ServiceListActivity activity = open();
        // Going down to 8 and back to 1 and 0 rebinds rows. The badge has to be set on each bind
        // and shows only at position 0.
        for (int i : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 1, 0}) {
            View row = row(activity, i);
            assertEquals("نوع سرویس : " + (i % 2 == 0 ? "عادی" : "ویژه"), text(row, R.id.tv_type_service));
            assertEquals("فوری : " + (i % 2 == 0 ? "خیر" : "بله"), text(row, R.id.tv_fast_service));
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_new_service).getVisibility());
        }
    }

    @Test
    public void detailsButtonShowsTheServiceOverTheList() throws Exception {
        reply("driver/get_service_list", TWO_SERVICES);
        reply("driver/get_details_service", DETAILS);
        ServiceListActivity activity = open();
        row(activity, 1).findViewById(R.id.btn_details).performClick();
        // The details fragment is the second fragment the activity holds.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        DetailsServiceFragment details = (DetailsServiceFragment) activity.getSupportFragmentManager().getFragments().get(1);
        View root = details.getView();
        // Its view is attached straight to Rel_root, so it sits over the list.
        assertEquals(activity.findViewById(R.id.Rel_root), root.getParent());
        waitUntil(() -> root.findViewById(R.id.card_accept_service).getVisibility() == View.VISIBLE);
        // The first recorded request is the list call, so it is skipped.
        request();
        assertEquals("/driver/get_details_service?id_service=s2", request().getPath());
        // Unlike a row, the details price puts its label on a line above and has no space before
        // the currency word.
        assertEquals("قیمت کل\n۸۰,۰۰۰ریال", text(root, R.id.tv_price));
        assertEquals("Sara", text(root, R.id.tv_user_name));
        assertEquals("09120000001", text(root, R.id.tv_phone_user));
        assertEquals("ونک", text(root, R.id.tv_address_or));
        assertEquals("پونک", text(root, R.id.tv_address_dir));
    }

    @Test
    public void restoredDetailsKeepTheirServiceAndReportAFailedAccept() throws Exception {
        reply("driver/get_service_list", TWO_SERVICES);
        reply("driver/get_details_service", DETAILS);
        refuse("driver/request_service");
        ActivityController<ServiceListActivity> controller = Robolectric.buildActivity(ServiceListActivity.class).setup();
        row(controller.get(), 1).findViewById(R.id.btn_details).performClick();
        waitUntil(() -> hits("driver/get_details_service") == 1);
        controller.recreate();
        // recreate rebuilds the activity, and the restored fragment loads its details again. A
        // second call must arrive and still ask for s2.
        waitUntil(() -> hits("driver/get_details_service") == 2);
        // Requests are drained in arrival order, skipping list calls, until both details calls are
        // checked.
        for (int details = 0; details < 2; ) {
            String path = request().getPath();
            if (path.startsWith("/driver/get_details_service")) {
                assertEquals("/driver/get_details_service?id_service=s2", path);
                details++;
            }
        }
        // After recreate, the controller returns the new activity, so the fragment is looked up
        // again.
        View root = controller.get().getSupportFragmentManager().getFragments().get(1).getView();
        waitUntil(() -> root.findViewById(R.id.card_accept_service).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.card_accept_service).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed accept call from the restored fragment shows the failed-accept toast.
        assertEquals("پذیرش سرویس انجام نشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acceptingOpensTheTrip() throws Exception {
        reply("driver/get_service_list", TWO_SERVICES);
        reply("driver/request_service", "{\"status\":\"ok\"}");
        prefs().edit().putString("status_driver", "1").commit();
        ServiceListActivity activity = open();
        row(activity, 0).findViewById(R.id.btn_accept).performClick();
        waitUntil(() -> activity.isFinishing());
        // The list request is skipped; the accept body holds only the service id.
        request();
        assertEquals("id_service=s1", request().getBody().readUtf8());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s1", intent.getStringExtra("id_service"));
        // The stored status is "1" before accepting and "0" after it.
        assertEquals("0", prefs().getString("status_driver", null));
    }

    @Test
    public void refusedRequestLeavesTheListOpen() throws Exception {
        reply("driver/get_service_list", TWO_SERVICES);
        // A status other than ok counts as refused: a toast shows, nothing starts and the list
        // stays open.
        reply("driver/request_service", "{\"status\":\"error\",\"error\":\"taken\"}");
        ServiceListActivity activity = open();
        row(activity, 0).findViewById(R.id.btn_accept).performClick();
        request();
        request();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("پذیرش سرویس انجام نشد", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyListShowsNothingPanel() throws Exception {
        reply("driver/get_service_list", "[]");
        ServiceListActivity activity = open();
        // An empty array is a successful load with no rows, so the nothing panel replaces the
        // search panel.
        waitUntil(() -> activity.findViewById(R.id.linear_nothing).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.linear_search).getVisibility());
    }

    @Test
    public void failedListShowsRefreshAndRetries() throws Exception {
        fail("driver/get_service_list");
        ServiceListActivity activity = open();
        waitUntil(() -> activity.findViewById(R.id.linear_refresh).getVisibility() == View.VISIBLE);
        // The reply is changed before the click, so the retry through btn_get_data loads two rows
        // and the refresh panel hides again.
        reply("driver/get_service_list", TWO_SERVICES);
        activity.findViewById(R.id.btn_get_data).performClick();
        row(activity, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.linear_refresh).getVisibility());
    }
}
