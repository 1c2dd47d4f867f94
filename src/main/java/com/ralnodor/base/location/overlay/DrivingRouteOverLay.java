/*
 * Draws one DrivePath result onto an AMap and keeps every Marker and Polyline it adds in two
 * lists, the only handles removeFromMap uses to take them off. The constructor only stores data.
 * addToMap does all the drawing, reads the two flags at that moment, and adds a new full set on
 * each call. zoomToSpan reads the path again on its own and moves the camera without needing
 * addToMap first.
 */
package com.ralnodor.base.location.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：把DrivePath的每一段画成折线，起点终点各一个marker，可选每段起点的节点marker、
 * 按路况(TMC)分色的折线，zoomToSpan把镜头缩放到整条路线
 */
public class DrivingRouteOverLay {

    /**
     * COLOR_ROUTE is used for untinted lines and for any unknown traffic status; the other four
     * colors match status labels in colorOfStatus.
     */
    private static final int COLOR_ROUTE = Color.parseColor("#537EDC");
    private static final int COLOR_SMOOTH = Color.parseColor("#00BA1F");
    private static final int COLOR_SLOW = Color.parseColor("#FFBA00");
    private static final int COLOR_JAM = Color.parseColor("#F31D20");
    private static final int COLOR_SERIOUS_JAM = Color.parseColor("#A8090B");
    private static final float ROUTE_WIDTH = 18f;

    private final Context context;
    private final AMap aMap;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final String title;
    private final String snippet;
    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPointList;

    /**
     * Both flags default to true and are read only inside addToMap, so they must be set before it
     * to have any effect.
     */
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = true;

    /**
     * These lists hold every overlay this instance added to the map; removeFromMap empties them.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    /**
     * @param title 终点marker的标题
     * @param snippet 终点marker的说明
     * @param throughPointList 途经点，可为null
     */
    public DrivingRouteOverLay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end,
                               String title, String snippet, DrivePath drivePath,
                               List<LatLonPoint> throughPointList) {
        this.context = context;
        this.aMap = aMap;
        // The points are converted once here, so a null start or end throws at construction.
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.title = title;
        this.snippet = snippet;
        this.drivePath = drivePath;
        this.throughPointList = throughPointList;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * true: 按路况分色；false: 整条路线一个颜色
     */
    public void setColorFullLineFlag(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void addToMap() {
        List<DriveStep> steps = drivePath.getSteps();
        // With no step list, no route lines or node markers are drawn, but through, start and end
        // markers still are.
        if (steps != null) {
            for (DriveStep step : steps) {
                List<LatLonPoint> polyline = step.getPolyline();
                // A step with no points gets neither a node marker nor a line.
                if (polyline == null || polyline.isEmpty()) {
                    continue;
                }
                if (nodeIconVisible) {
                    // The node marker sits centered on the step's first point, with the step's
                    // instruction as title and its road as snippet.
                    markers.add(aMap.addMarker(new MarkerOptions()
                            .position(toLatLng(polyline.get(0)))
                            .title(step.getInstruction())
                            .snippet(step.getRoad())
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
                }
                // With traffic data, each TMC segment becomes its own line in its status color;
                // without it, or with colors turned off, the step becomes one plain line.
                if (colorfulLine && step.getTMCs() != null && !step.getTMCs().isEmpty()) {
                    for (TMC tmc : step.getTMCs()) {
                        addPolyline(tmc.getPolyline(), colorOfStatus(tmc.getStatus()));
                    }
                } else {
                    addPolyline(polyline, COLOR_ROUTE);
                }
            }
        }

        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                // Through points get orange markers with no title.
                markers.add(aMap.addMarker(new MarkerOptions()
                        .position(toLatLng(point))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))));
            }
        }

        // Start and end markers are added on every call, even when the path has no steps.
        markers.add(aMap.addMarker(new MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        markers.add(aMap.addMarker(new MarkerOptions()
                .position(endPoint)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
    }

    public void removeFromMap() {
        // Only overlays held in the lists are removed; clearing the lists makes a second call do
        // nothing and lets addToMap start fresh.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    /**
     * 镜头移动到能完整显示起点、终点和整条路线的范围
     */
    public void zoomToSpan() {
        // Start and end seed the bounds, so the bounds are valid even with no steps; through
        // points are not included.
        LatLngBounds.Builder builder = new LatLngBounds.Builder()
                .include(startPoint)
                .include(endPoint);
        List<DriveStep> steps = drivePath.getSteps();
        if (steps != null) {
            for (DriveStep step : steps) {
                if (step.getPolyline() == null) {
                    continue;
                }
                for (LatLonPoint point : step.getPolyline()) {
                    builder.include(toLatLng(point));
                }
            }
        }
        // Converts 50dp of padding to pixels: at density 2.0 this is 100.
        int padding = (int) (50 * context.getResources().getDisplayMetrics().density);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    private void addPolyline(List<LatLonPoint> points, int color) {
        // Null or empty point lists add nothing, so no empty polyline is created.
        if (points == null || points.isEmpty()) {
            return;
        }
        PolylineOptions options = new PolylineOptions().width(ROUTE_WIDTH).color(color);
        for (LatLonPoint point : points) {
            options.add(toLatLng(point));
        }
        polylines.add(aMap.addPolyline(options));
    }

    private static int colorOfStatus(String status) {
        // Matches exactly four status labels, from free-flowing to severely congested; null or any
        // other text falls back to COLOR_ROUTE.
        if ("畅通".equals(status)) {
            return COLOR_SMOOTH;
        } else if ("缓行".equals(status)) {
            return COLOR_SLOW;
        } else if ("拥堵".equals(status)) {
            return COLOR_JAM;
        } else if ("严重拥堵".equals(status)) {
            return COLOR_SERIOUS_JAM;
        }
        return COLOR_ROUTE;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        // Copies the same degrees from the search type to the map type; a null point throws here.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
