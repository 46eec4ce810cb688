/*
 * Holds one service request for the list screen as plain strings, filled by
 * ApiService.GetServiceList from the matching JSON keys and read by AdapterServiceList when a row
 * is bound.
 */
package com.galvotor.taxiland_driver.Order;

public class DataModelServiceList {
    /**
     * Every field, including total_price and date_service, stays a string; formatting happens in
     * the adapter, and a field that is never set stays null.
     */
    String id_service,origin,direction,type_service,fast_service,date_service,total_price,name_car;

    /**
     * id_service comes from the JSON key "_id" and is the value that details and accept requests
     * send back to the server.
     */
    public String getId_service() {
        return id_service;
    }

    public void setId_service(String id_service) {
        this.id_service = id_service;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getType_service() {
        return type_service;
    }

    public void setType_service(String type_service) {
        this.type_service = type_service;
    }

    public String getFast_service() {
        return fast_service;
    }

    public void setFast_service(String fast_service) {
        this.fast_service = fast_service;
    }

    public String getDate_service() {
        return date_service;
    }

    public void setDate_service(String date_service) {
        this.date_service = date_service;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getName_car() {
        return name_car;
    }

    public void setName_car(String name_car) {
        this.name_car = name_car;
    }
}
