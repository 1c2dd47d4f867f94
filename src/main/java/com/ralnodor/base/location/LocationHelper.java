/*
 * Makes a one-shot location request with a throwaway client. Each locationSimple call builds and
 * configures a new client, and its first callback reports either the mapped fix or a failure to
 * the given listener. After a callback the client unregisters its listener, stops and is
 * destroyed, so it delivers one result. Errors are mapped the same way as in LocationEnvManager,
 * but nothing is cached.
 */
package com.ralnodor.base.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    private static final String LOCATION_ERROR_PERMISSION = "缺少定位权限";
    private static final String LOCATION_FAILED = "定位失败";

    public static void locationSimple(Context context, final SimpleLocationListener listener) {

        // The application context keeps the client from holding on to the caller's Context, which
        // may be an Activity.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setLocationCacheEnable(true);
        mLocationOption.setNeedAddress(true);

        client.setLocationOption(mLocationOption);
        client.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {

                if (aMapLocation == null) {
                    listener.onFailLocation(new LocationException(LOCATION_FAILED));
                    // A null result releases the client the same way before returning.
                    client.unRegisterLocationListener(this);
                    client.stopLocation();
                    client.onDestroy();
                    return;
                }

                int errorCode = aMapLocation.getErrorCode();

                if (errorCode == 0) {
                    listener.onLastLocation(mapperModel(aMapLocation));
                } else {

                    if (errorCode == 12) {

                        listener.onFailLocation(new LocationPermissionException(LOCATION_ERROR_PERMISSION));

                    } else {

                        String retMsg = aMapLocation.getLocationDetail();
                        if (TextUtils.isEmpty(retMsg)) {
                            retMsg = LOCATION_FAILED;
                        }

                        listener.onFailLocation(new LocationException(retMsg));
                    }
                }

                //不管成功与失败都停止定位
                client.unRegisterLocationListener(this);
                // Unregistering first stops further callbacks; onDestroy then releases the client,
                // and this client is not used again.
                client.stopLocation();
                client.onDestroy();

            }
        });

        // This starts the request; the outcome goes only to the listener set above.
        client.startLocation();
    }

    private static LocationModel mapperModel(AMapLocation aMapLocation) {

        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        String city = aMapLocation.getCity();

        return new LocationModel(city, latitude, longitude);
    }
}
