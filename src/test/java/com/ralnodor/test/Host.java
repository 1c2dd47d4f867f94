package com.ralnodor.test;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the device does for the program under Robolectric, beyond AppStart: a GPS receiver giving
 * the host's position (the setting chileme.host_location, "latitude,longitude" in WGS84) once a
 * second through the platform's location service, where AMap's location SDK picks it up as on a
 * device; and time passing while the main looper runs, the clock moving with real time (delayed
 * work such as the composer's progress needs it to move, and the location SDK's own threads run
 * in real time while it times its rounds by the clock).
 */
public final class Host {

    public static final String PROPERTY_LOCATION = "chileme.host_location";
    /** Hangzhou, by the lake's north-west (the backend stand-in's shops are in Hangzhou). */
    public static final String DEFAULT_LOCATION = "30.3074,120.1454";

    private Host() {
    }

    /** Grants the location permissions and starts the receiver at the position of the setting. */
    public static void locate(Application application) {
        String[] position = System.getProperty(PROPERTY_LOCATION, DEFAULT_LOCATION).split(",");
        double latitude = Double.parseDouble(position[0].trim());
        double longitude = Double.parseDouble(position[1].trim());
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(latitude);
                fix.setLongitude(longitude);
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(manager).simulateLocation(fix);
                handler.postDelayed(this, 1000);
            }
        });
    }

    /**
     * Runs the main looper until the condition holds (at most 20 s), the clock moving with real
     * time as on a device: AMap's location SDK works on its own threads in real time and times its
     * rounds by the clock.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long start = System.currentTimeMillis();
        long last = start;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            if (condition.getAsBoolean()) return;
            if (now - start > 20_000) throw new AssertionError("condition not met in 20 s");
            Thread.sleep(10);
        }
    }

    /** Lets the given time pass, running the main looper as await does. */
    public static void pass(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }
}
