/*
 * Holds one shop's name, address, location text, coordinates and sign count. The coordinates and
 * sign_number are primitives, so they read 0 when never set, which looks the same as a real zero.
 */
package com.ralnodor.module.shoot.data.bean;

/**
 * Details of one shop.
 */
public class ShopDetailBean {

    private String name;
    private String address;
    private String location;
    private double latitude;
    private double longitude;
    private int sign_number;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getSign_number() {
        return sign_number;
    }

}
