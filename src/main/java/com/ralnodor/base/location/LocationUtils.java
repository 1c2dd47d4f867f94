/*
 * Converts map-SDK fixes into LocationModel values and computes great-circle distances between
 * coordinates, formatted as metre or kilometre text. The model overload of formatDistance passes
 * the integer result to converDistance.
 */
package com.ralnodor.base.location;

import com.amap.api.location.AMapLocation;

import java.util.Locale;

public class LocationUtils {

    static LocationModel mapperModel(AMapLocation aMapLocation) {

        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        String city = aMapLocation.getCity();

        return new LocationModel(city, latitude, longitude);
    }

    /**
     * Equatorial radius in metres; because the earth is treated as a sphere, distances are
     * approximate.
     */
    private static final double EARTH_RADIUS = 6378137.0;//赤道半径(单位m)

    public static String formatDistance(LocationModel locationModel,double targetLatitude, double targetLongitude) {
        return converDistance(formatDistance(locationModel.getLatitude(),locationModel.getLongitude(),targetLatitude,targetLongitude));
    }

    /**
     * 计算两点之间的距离
     */
    public static int formatDistance(double latitude, double longitude, double targetLatitude, double targetLongitude) {
        double radLat1 = rad(latitude);
        double radLat2 = rad(targetLatitude);
        double a = radLat1 - radLat2;
        double b = rad(longitude) - rad(targetLongitude);
        // Haversine formula on a sphere. Example: two points one degree of latitude apart at the
        // same longitude give a = 0.017453 rad, so s = a and the distance is about 0.017453 ×
        // 6378137 ≈ 111319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s *= EARTH_RADIUS;
        // The cast truncates toward zero and drops fractions of a metre.
        return (int) s;
    }

    public static String converDistance(int distance) {

        // Values up to and including 1000 print in metres, so 1000 gives 1000m.
        if (distance<=1000) {
            return String.format(Locale.CHINA,"%dm",distance);
        } else {
            // Kilometres keep one truncated decimal: 1234 gives 1.2km, and 1999 gives 1.9km rather
            // than 2.0km.
            return String.format(Locale.CHINA,"%d.%dkm",distance/1000,(distance%1000)/100);
        }
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
