/*
 * Checks how ResponseService handles the socket's "new_service" event. While MainActivity is in
 * front, one event shows a single dialog and posts no notification, and a second event adds no
 * further dialog. Once that screen is paused, the event becomes a notification that opens
 * ServiceListActivity. On the service list, the dialog's right button reloads the list.
 */
package com.galvotor.taxiland_driver.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.galvotor.taxiland_driver.Action.NotificationCreate;
import com.galvotor.taxiland_driver.Action.ShowAlert;
import com.galvotor.taxiland_driver.MainActivity;
import com.galvotor.taxiland_driver.Order.ServiceListActivity;
import com.galvotor.taxiland_driver.R;
import com.galvotor.taxiland_driver.Server.SocketConnect;
import com.galvotor.taxiland_driver.ServerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResponseServiceTest extends ServerTest {
    ServiceController<ResponseService> service;

    @Before
    public void startService() {
        // Set before the service is built, so that creation already sees the value.
        ShowAlert.ShowDialog = "ok";
        // A fresh service is created and started for each test and destroyed in stopService.
        service = Robolectric.buildService(ResponseService.class).create().startCommand(0, 1);
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /** The server's "new_service" event, as the socket hands it to the service's listener. */
    private static void newService() throws Exception {
        // Invokes the first listener registered on the socket for "new_service" directly, with no
        // arguments, so no server event is needed. waitUntil with an always-true condition idles
        // the main looper once, for ten milliseconds, so that posted dialog or notification work
        // runs before the asserts.
        SocketConnect.get_socket().listeners("new_service").get(0).call();
        waitUntil(() -> true);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void newServiceReachesTheHomeScreenOrTheNotifications() throws Exception {
        prefs().edit().putString("status_driver", "0").commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Dialogs shown during home setup are counted first, so the assertion checks for exactly
        // one more.
        int dialogs = ShadowDialog.getShownDialogs().size();
        newService();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // The right-hand button marks the latest dialog as the new-service dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.linear_right) != null);
        assertEquals("no NotificationCreate while the screen is in front", 0, shadowOf(notifications()).size());

        newService();
        // The first dialog is still open, so the count stays at the baseline plus one.
        assertEquals("one new-service dialog at a time", dialogs + 1, ShadowDialog.getShownDialogs().size());

        // Pausing takes the home screen out of the front. The third event is then expected as a
        // notification whose content intent targets ServiceListActivity.
        home.pause();
        newService();
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(ServiceListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newServiceOnTheListReloadsIt() throws Exception {
        prefs().edit().putString("token", "t1").commit();
        // The empty list "[]" is enough here, because the test counts requests through hits rather
        // than checking content. The first count comes from opening the screen, the second from
        // the reload.
        reply("driver/get_service_list", "[]");
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        waitUntil(() -> hits("driver/get_service_list") == 1);
        newService();
        // Clicking the dialog's right button is what triggers the second get_service_list request.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_right).performClick();
        waitUntil(() -> hits("driver/get_service_list") == 2);
        // The list screen is in front, so the event produces a dialog only and no notification.
        assertEquals(0, shadowOf(notifications()).size());
        list.finish();
    }
}
