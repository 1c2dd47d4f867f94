/*
 * Wraps one high-accuracy location client, keeps its latest successful fix, and sends each result
 * to every registered listener. startLocation first returns a cached fix younger than ten seconds;
 * otherwise it starts the client. The client calls back into onLocationChanged, which maps the
 * result, refreshes the cache on success and notifies listeners before stopping the client.
 * Register listeners before calling startLocation, because a cache hit is dispatched synchronously
 * inside that call.
 */
package com.ralnodor.base.location;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.licola.llogger.LLogger;

import java.util.HashSet;
import java.util.Set;

public class LocationEnvManager implements AMapLocationListener {

    private static final String LOCATION_ERROR_PERMISSION = "缺少定位权限";
    private static final String LOCATION_FAILED = "定位失败";

    private AMapLocationClient client;
    private LocationModel envLocationModel;
    /**
     * Uptime in milliseconds when envLocationModel was stored; it stays null until the first
     * successful fix.
     */
    private Long lastLocationTime;

    private static final long LOCATION_GAP = 10 * 1000;    //十秒
    /**
     * Because this is a set, registering the same listener twice still gives one callback per
     * result.
     */
    private Set<OnLocationListener> listeners = new HashSet<>();

    private LocationEnvManager(Application application) {
        client = new AMapLocationClient(application);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Continuous mode stays on here, so the stopLocation call in onLocationChanged is what
        // ends each request after its first callback.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setLocationCacheEnable(true);
        mLocationOption.setNeedAddress(true);
        client.setLocationOption(mLocationOption);
        client.setLocationListener(this);

    }

    /**
     * Each call builds a separate manager with its own client, cache and listener set.
     */
    public static LocationEnvManager create(Application application) {
        return new LocationEnvManager(application);
    }

    public void startLocation() {

        LLogger.d("开始请求定位");
        LocationModel valid = checkEnvLocationValid();
        if (valid != null) {
            LLogger.d("上次定位有效，直接返回");
            dispatchSuccess(valid);
            return;
        }

        client.startLocation();
    }

    private LocationModel checkEnvLocationValid() {

        if (envLocationModel == null || lastLocationTime == null) return null;
        // uptimeMillis does not count deep sleep, so the age leaves out time the device slept.
        // Example: a fix stored at 5000 and checked at 15000 is 10000 old, not above the gap, so
        // the cache is used; checked at 15001 it is not.
        if (SystemClock.uptimeMillis() - lastLocationTime > LOCATION_GAP) {
            return null;
        }

        return this.envLocationModel;
    }

    public void registerLocationListener(OnLocationListener listener) {
        listeners.add(listener);
    }

    public void unresigerLocationListener(OnLocationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        LLogger.d("返回新的定位结果");
        if (aMapLocation == null) {
            dispatchFail(new LocationException(LOCATION_FAILED));
            return;
        }

        int errorCode = aMapLocation.getErrorCode();

        if (errorCode == 0) {
            LocationModel locationModel = LocationUtils.mapperModel(aMapLocation);
            // Only successful fixes update the cache; a failure leaves any earlier fix in place,
            // so that fix can still be served within its window.
            updateEnvModel(locationModel);
            dispatchSuccess(locationModel);
        } else {

            // Error code 12 is routed to the permission exception so listeners can tell it apart
            // from other failures.
            if (errorCode == 12) {

                dispatchFail(new LocationPermissionException(LOCATION_ERROR_PERMISSION));

            } else {

                // Other errors use the client's detail text and fall back to the generic message
                // when that text is null or empty.
                String retMsg = aMapLocation.getLocationDetail();
                if (TextUtils.isEmpty(retMsg)) {
                    retMsg = LOCATION_FAILED;
                }

                dispatchFail(new LocationException(retMsg));
            }
        }

        //不管成功与失败都停止定位
        client.stopLocation();
    }

    private void updateEnvModel(LocationModel locationModel) {
        this.envLocationModel = locationModel;
        this.lastLocationTime = SystemClock.uptimeMillis();
    }

    private void dispatchFail(Throwable throwable) {

        if (listeners.isEmpty()) {
            return;
        }

        // Iterating over a copy lets a listener unregister itself during its callback without a
        // ConcurrentModificationException.
        for (OnLocationListener l : new HashSet<>(listeners)) {
            l.onLocationFail(throwable);
        }
    }

    private void dispatchSuccess(LocationModel valid) {

        if (listeners.isEmpty()) {
            return;
        }

        for (OnLocationListener l : new HashSet<>(listeners)) {
            l.onLocationSuccess(valid);
        }
    }
}
