/*
 * Checks a runtime permission and, if it is not granted, asks the activity to request it.
 */
package com.galvotor.taxiland_driver.Action;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class SetPermission {

    public static boolean CheckPermission(Context context , String permission_name) {

        if (ActivityCompat.checkSelfPermission(context, permission_name) == PackageManager.PERMISSION_GRANTED) {

            return true;
        }

        // The user's answer arrives later in the activity's onRequestPermissionsResult with
        // request code 101, so context must be an Activity.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission_name}, 101);

        return false;
    }
}
