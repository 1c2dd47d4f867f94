/*
 * Holds a city name and a latitude/longitude pair that cannot be changed after construction; only
 * the coordinates have getters, and the city is readable only through toString, which prints all
 * three fields.
 */
package com.ralnodor.base.location;

/**
 * A location fix: the city it lies in and its coordinates in degrees.
 */
public class LocationModel {

    private final String city;
    private final double latitude;
    private final double longitude;

    /**
     * No checks are made: a null city or any coordinate range is stored as given.
     */
    public LocationModel(String city, double latitude, double longitude) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "LocationModel{" +
                "city='" + city + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
