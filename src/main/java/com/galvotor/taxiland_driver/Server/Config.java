/*
 * Base URLs for REST calls, media files and the socket connection.
 */
package com.galvotor.taxiland_driver.Server;

public interface Config {
    String baseUrl = "http://service.example:8081/";
    String baseUrlPic = "http://media.example/";
    String baseUrlSocket = "http://service.example:8081";
}
