/*
 * Checks LocationService under Robolectric with the mock server. Once fine-location permission is
 * granted and the GPS provider is enabled, a simulated fix is saved to preferences as strings and
 * posted to driver/set_driver_location together with the stored token. Without the permission, no
 * GPS location request is registered.
 */
package com.galvotor.taxiland_driver.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.galvotor.taxiland_driver.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest extends ServerTest {

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void eachFixIsStoredAndReported() throws Exception {
        // The token must be stored before the service starts, because the posted body is expected
        // to carry it as token=t1.
        prefs().edit().putString("token", "t1").commit();
        reply("driver/set_driver_location", "ok");
        // Permission and provider are both set before startCommand. The second test shows that
        // without the permission no request is registered, so the fix would never arrive.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        shadowOf(locationManager()).simulateLocation(fix);
        // Waits for "lng" because the request body and both stored values come from the same fix.
        // The fix 35.7, 51.4 is stored as "35.7" and "51.4" and sent as
        // token=t1&lat=35.7&lng=51.4.
        waitUntil(() -> prefs().contains("lng"));

        assertEquals("35.7", prefs().getString("lat", null));
        assertEquals("51.4", prefs().getString("lng", null));
        assertEquals("token=t1&lat=35.7&lng=51.4", request().getBody().readUtf8());
    }

    @Test
    public void withoutPermissionNothingIsRequested() {
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        // This test grants nothing, so the GPS provider's request list stays empty.
        assertTrue(shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
