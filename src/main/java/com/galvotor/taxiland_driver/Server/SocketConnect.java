/*
 * Shares one Socket.IO socket process-wide through a static field.
 */
package com.galvotor.taxiland_driver.Server;

import com.github.nkzawa.socketio.client.Socket;

public class SocketConnect {

    static Socket socket;
    static int todey_price=0;

    public static void set_Socket(Socket socket) {
        SocketConnect.socket = socket;
    }

    public static Socket get_socket() {
        // Returns null until set_Socket has run.
        return socket;
    }
}
