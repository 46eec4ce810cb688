package com.galvotor.taxiland_driver.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.galvotor.taxiland_driver.Action.NotificationCreate;
import com.galvotor.taxiland_driver.Server.Config;
import com.galvotor.taxiland_driver.Server.SocketConnect;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;

/**
 * Listens on the server's socket for "new_service". Each one is sent on as the "new_service"
 * broadcast, and becomes a notification while no screen of the app is in front.
 */
public class ResponseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Socket socket = IO.socket(Config.baseUrlSocket);
            SocketConnect.set_Socket(socket);
            socket.on("new_service", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // The socket calls back on its own thread; the work is done on the main one.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            NewService();
                        }
                    });
                }
            });
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    void NewService() {
        sendBroadcast(new Intent("new_service"));
        if (NotificationCreate.show_notification.equals("ok")) {
            new NotificationCreate(this).Create("service", null);
        }
    }

    @Override
    public void onDestroy() {
        SocketConnect.get_socket().disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
