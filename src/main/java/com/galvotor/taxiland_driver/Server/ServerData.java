/*
 * Plain holders that Gson fills from the login and service-request replies. Code reads them only
 * through their getters.
 */
package com.galvotor.taxiland_driver.Server;

/**
 * The JSON replies that Gson reads, with fields named like the server's keys.
 */
public class ServerData {

    public static class login {
        String auth, token, userName, error;
        /**
         * Stays 0 when the reply has no inventory key, while missing String fields stay null.
         */
        int inventory;

        public String getAuth() {
            return auth;
        }

        public String getToken() {
            return token;
        }

        public String getUserName() {
            return userName;
        }

        public int getInventory() {
            return inventory;
        }

        public String getError() {
            return error;
        }
    }

    public static class request_service {
        /**
         * status carries the outcome text, and error is set only on replies that include it.
         */
        String status, error;

        public String getStatus() {
            return status;
        }

        public String getError() {
            return error;
        }
    }
}
