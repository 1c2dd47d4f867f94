package com.ralnodor.module.shoot.presenter.navigation;

import static com.ralnodor.test.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.Location;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.Marker;
import com.ralnodor.base.location.LocationEnvManager;
import com.ralnodor.base.location.LocationModel;
import com.ralnodor.base.location.OnLocationListener;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.event.init.InitShopInfoEvent;
import com.ralnodor.module.shoot.presenter.shop.info.ShopInfoViewAty;
import com.ralnodor.test.AmapServer;
import com.ralnodor.test.AppStart;
import com.ralnodor.test.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * "Navigate" on a shop page opens the map, which asks AMap's route service for the drive from the
 * device's position to the shop and draws the route it gets.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NavigationViewAtyTest {

    private Application app;
    private AmapServer amap;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        amap = AmapServer.start();
        Host.locate(app);
    }

    @After
    public void tearDown() throws Exception {
        amap.close();
        AppStart.stop();
    }

    @Test
    public void mapAsksForTheDriveFromHereToTheShop() throws Exception {
        EventBus.getDefault().postSticky(new InitShopInfoEvent(1));
        EnvManager.getEnvManager().getInternalRouteApi().navigation("shop/info");
        Activity shop = Robolectric.buildActivity(ShopInfoViewAty.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Host.await(() -> texts(shop.getWindow().getDecorView()).contains("老街面馆"));
        shop.findViewById(R.id.tv_item_navigation_action).performClick();
        NavigationViewAty navigation = Robolectric.buildActivity(NavigationViewAty.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AMap map = navigation.mapView.getMap();
        AtomicReference<LocationModel> here = new AtomicReference<>();
        locateMapByTheApp(map, here);

        // the overlay's markers: the start and the shop
        Host.await(() -> titles(map).contains("老街面馆"));
        List<AmapServer.Request> drives = amap.driveRequests();
        assertEquals(1, drives.size());
        // from the device's position (the service takes six decimals) ...
        List<Double> origin = point(drives.get(0).form.get("origin"));
        assertEquals(here.get().getLongitude(), origin.get(0), 1e-6);
        assertEquals(here.get().getLatitude(), origin.get(1), 1e-6);
        // ... which is the host's (AMap's coordinates shift it by a few hundred metres) ...
        String[] host = System.getProperty(Host.PROPERTY_LOCATION, Host.DEFAULT_LOCATION).split(",");
        assertEquals(Double.parseDouble(host[0]), here.get().getLatitude(), 0.01);
        assertEquals(Double.parseDouble(host[1]), here.get().getLongitude(), 0.01);
        // ... to the shop, driving by the default strategy
        assertEquals(Arrays.asList(120.1690, 30.2425), point(drives.get(0).form.get("destination")));
        assertEquals("0", drives.get(0).form.get("strategy"));
    }

    /**
     * The map's own one-shot location needs AMap's network positioning, which answers error 4 here
     * (the screen would then route from 0,0); the SDK's way to give a map its positions is a
     * LocationSource, fed here by the app's LocationEnvManager, whose fix comes from the host's GPS.
     */
    private static void locateMapByTheApp(AMap map, AtomicReference<LocationModel> delivered) {
        map.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener listener) {
                LocationEnvManager manager = EnvManager.getEnvManager().getEnvLocationManger();
                manager.registerLocationListener(new OnLocationListener() {
                    @Override
                    public void onLocationSuccess(LocationModel model) {
                        delivered.set(model);
                        Location fix = new Location("amap");
                        fix.setLatitude(model.getLatitude());
                        fix.setLongitude(model.getLongitude());
                        listener.onLocationChanged(fix);
                    }

                    @Override
                    public void onLocationFail(Throwable throwable) {
                    }
                });
                manager.startLocation();
            }

            @Override
            public void deactivate() {
            }
        });
        map.setMyLocationEnabled(true);
    }

    private static List<Double> point(String longitudeLatitude) {
        String[] parts = longitudeLatitude.split(",");
        return Arrays.asList(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }

    private static List<String> titles(AMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }
}
