/*
 * Builds and posts a notification with a custom layout, picking the icon, text and target activity
 * by type. "service" shows a fixed new-service message that opens the service list. Any other type
 * takes the title, content and a fully qualified activity class name from data[0], data[1] and
 * data[2]. On Android O and later, a high-importance channel is registered before posting. Tapping
 * the notification opens the chosen activity and auto-cancels it.
 */
package com.galvotor.taxiland_driver.Action;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.galvotor.taxiland_driver.R;

public class NotificationCreate {

    Context context;
    /**
     * Notification id counter that starts at 0 for each instance. The first post from a new
     * instance therefore uses id 1 and replaces any notification already shown under that id.
     */
    int i = 0;
    public static String show_notification = "ok";

    public NotificationCreate(Context context) {
        this.context = context;

    }

    public void Create(String type , String[] data) {

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "user_channel";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true);

        if (type.equals("service")) {
            builder.setSmallIcon(R.mipmap.icon_car);
        }else {
            builder.setSmallIcon(R.mipmap.person_icon);
        }

        builder.setColor(Color.RED);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName() , R.layout.notification);

        if (type.equals("service")) {
            remoteViews.setTextViewText(R.id.title , "سرویس جدید");
            remoteViews.setTextViewText(R.id.content , "یک سرویس جدید در محدوده شما به ثبت رسیده است کلیک کنید ....");
        }else {
            remoteViews.setTextViewText(R.id.title , data[0]);
            remoteViews.setTextViewText(R.id.content , data[1]);
        }


        builder.setCustomContentView(remoteViews);


        //for android Oreo
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {



            CharSequence channelName = "TaxiLand_driver notification";
            String channelDescription = "TaxiLand_driver notification channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Registering a channel id that already exists does not change its importance, so the
            // first registration's importance stays in force.
            NotificationChannel channel = new NotificationChannel(channelId , channelName , importance);
            channel.setDescription(channelDescription);
            channel.enableVibration(true);
            channel.enableLights(true);

            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        Class myClass = null;
        try {
            if (type.equals("service")) {
                myClass = Class.forName("com.galvotor.taxiland_driver.Order.ServiceListActivity");
            }else {

                // data[2] must be a fully qualified class name; on ClassNotFoundException the
                // stack trace is printed and myClass remains null.
                myClass = Class.forName(data[2]);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(context , myClass);

        // Request code 0 with FLAG_UPDATE_CURRENT makes notifications that target the same
        // activity share one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        manager.notify(++i , builder.build());


    }
}
