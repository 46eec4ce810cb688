/*
 * Small static helpers used across the app's screens. Two check the device through system
 * services: one for network connectivity, one for whether GPS is on. One shows a long toast. Two
 * reshape text: one turns Latin digits into Persian ones, and one groups a whole number's
 * thousands with commas.
 */
package com.galvotor.taxiland_driver.Action;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.Locale;

public class ActionClass {

    public static boolean internetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // False when no network is active, and also when one exists but is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean Check_GPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so location from networks alone counts as off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void CustomToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Latin digits become Persian digits; every other character stays.
     */
    public static String SetNumberFa(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Persian digits are contiguous like Latin ones, so '7' maps to '۰' + 7, which is '۷'.
            // A null text throws NullPointerException at toCharArray.
            stringBuilder.append(c >= '0' && c <= '9' ? (char) ('۰' + (c - '0')) : c);
        }
        return stringBuilder.toString();
    }

    /**
     * The whole number with its thousands grouped, for example "1500000" becomes "1,500,000".
     */
    public static String GetformatInteger(String number) {
        // Long.parseLong throws NumberFormatException for empty, decimal or already grouped input.
        // Locale.US keeps the separator a comma whatever the device locale is.
        return String.format(Locale.US, "%,d", Long.parseLong(number));
    }
}
