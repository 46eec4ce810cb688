/*
 * Persists driver session data in a private SharedPreferences file; every instance opens the same
 * store because the file name is fixed. SetInfo writes the login fields and resets the driver
 * status to "0". GetInfo reads strings back, and SetValue and SetStatusDriver overwrite string
 * entries.
 */
package com.galvotor.taxiland_driver.Action;

import android.content.Context;
import android.content.SharedPreferences;

public class InfoAction {

    Context context;
    String name_ShP = "TaxiLand_driver";
    SharedPreferences sharedPreferences;

    public InfoAction(Context context ) {

        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(name_ShP, Context.MODE_PRIVATE);

    }

    /**
     * Always returns true, because apply() only schedules the disk write and reports nothing about
     * its outcome.
     */
    public boolean SetInfo(String token , String name , int inventory) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token" , token);
        editor.putString("name" , name);
        editor.putString("status_driver" , "0");
        editor.putInt("inventory" , inventory);
        editor.apply();
        return true;
    }

    public String GetInfo(String s) {

         sharedPreferences = context.getSharedPreferences(name_ShP , Context.MODE_PRIVATE);

        // A missing key returns the literal string "null", not a Java null.
        return sharedPreferences.getString(s, "null");
    }

    public void SetValue( String[] key , String[] name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // name must be at least as long as key, since each key[i] is stored with name[i].
        for (int i = 0; i < key.length ; i++) {

            editor.putString(key[i] , name[i]);
            editor.apply();
        }


    }
    public void SetStatusDriver(String status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("status_driver" , status);
        editor.apply();
    }
}
