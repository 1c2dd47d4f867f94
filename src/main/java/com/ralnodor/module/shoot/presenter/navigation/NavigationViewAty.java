/*
 * Shows a 2D map centred on a shop and draws a driving route to it from the device's current
 * location. Two inputs arrive on their own: the presenter's onShowPath sets the end point, and the
 * map's location callback sets the start point. Each input calls startCalculateRoutePath, which
 * waits until both points exist and then runs one blocking drive query on the shared work
 * executor. The result is posted back through the main handler, which dismisses the blocking
 * dialog and draws the first path with the route overlay. The activity forwards each lifecycle
 * callback to the MapView.
 */
package com.ralnodor.module.shoot.presenter.navigation;

import android.app.Activity;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.licola.llogger.LLogger;
import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.helper.ToolbarHelper;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.base.location.overlay.DrivingRouteOverLay;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseViewActivityImp;
import com.ralnodor.module.shoot.data.runtime.EnvManager;

/**
 * Description 地图导航
 */

@Route(path = "navigation")
public class NavigationViewAty extends BaseViewActivityImp<NavigationContract.Presenter> implements NavigationContract.View, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.layout_toolbar_left)
    FrameLayout layoutToolbarLeft;
    @BindView(R.id.layout_toolbar_center)
    LinearLayout layoutToolbarCenter;
    @BindView(R.id.layout_toolbar_right)
    FrameLayout layoutToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_group)
    FrameLayout layoutToolbarGroup;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R.id.mapView)
    MapView mapView;

    //region 变量
    private AMap aMap;
    private RouteSearch routeSearch;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;

    /**
     * Set when the first route query starts; while it is non-null, later calls to
     * startCalculateRoutePath return early, so only one route is ever calculated.
     */
    private RouteSearch.FromAndTo fromAndTo;


    /**
     * Kept so the route overlay drawn in onDriveRouteSearched can label the destination with the
     * shop's name and address.
     */
    private String shopName;
    private String shopAddress;
    //endregion

    //region 继承
    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_navigation;
    }
    @NonNull
    @Override
    public NavigationContract.Presenter getPresenter() {
        // Builds the presenter with this activity as its view and the shared EnvManager.
        return new NavigationPresenter(this, EnvManager.getEnvManager());
    }
    @Override
    protected void onStatusBarBind(Activity activity) {
        // From API 23 the status bar becomes transparent and WindowsController's light content
        // option is turned on; older versions keep the base class styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowsController.setStatusBarColor(activity, R.color.transparent);
            WindowsController.openLightStatusBarContentColor(activity, true);
        } else {
            super.onStatusBarBind(activity);
        }
    }
    //endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //region Toolbar
    @Override
    public ViewGroup getToolbarLeft() {
        ViewGroup viewGroup = findViewById(R.id.layout_toolbar_left);
        ToolbarHelper.addContentSquareImageView(viewGroup, R.drawable.icon_nav_1_back);
        return viewGroup;
    }

    @Override
    public ViewGroup getToolbarCenter() {
        ViewGroup viewGroup = findViewById(R.id.layout_toolbar_center);
        ToolbarHelper.addContentText(viewGroup, R.string.shoot_title_shop_navigation, R.color.black_light, R.dimen.x18dp);
        return viewGroup;
    }
    //endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //region  生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.white);
        // The MapView gets onCreate with the saved state before getMap is used, as the map library
        // requires.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        //设置定位风格
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
        // Each location change replaces the start point and retries the route. Once a query has
        // started, the retry returns early, so the route is not recalculated as the device moves.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                startPoint = new LatLonPoint(location.getLatitude(),location.getLongitude());
                startCalculateRoutePath();
            }
        });

        // This activity is registered as the search listener. However, the drive query below runs
        // synchronously, and its result is handed to onDriveRouteSearched directly.
        routeSearch = new RouteSearch(mContext);
        routeSearch.setRouteSearchListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
    //endregion

    private void startCalculateRoutePath() {

        // Whichever of onShowPath or the location callback comes second starts the query. For
        // example, if the location fix arrives first, this logs the missing end point and returns;
        // onShowPath later finds both points and proceeds.
        if(startPoint == null){
            LLogger.d("没有接收到起点信息");
            return;
        }

        if(endPoint == null){
            LLogger.d("没有接收到终点信息");
            return;
        }

        // A non-null fromAndTo means a query has already run or is running, so only the first
        // complete pair of points is routed.
        if(fromAndTo != null){
            return;
        }

        fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        // The dialog blocks the screen until dispatchResult dismisses it on the main thread.
        onBlockDialogShow(getString(R.string.shoot_dialog_title_calculate));

        runWork(new Runnable() {
            @Override
            public void run() {
                DriveRouteResult driveRouteResult = null;
                try {
                    // Drive query with strategy 0, no pass-through points, no avoid areas and an
                    // empty avoid road.
                    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                            null, "");
                    // calculateDriveRoute blocks until the result returns, which is why it runs on
                    // the work executor. On an AMapException the result stays null.
                    driveRouteResult = routeSearch.calculateDriveRoute(query);
                } catch (AMapException e) {
                    e.printStackTrace();
                }

                // A null result is still dispatched, so the dialog is dismissed and the empty path
                // toast is shown.
                dispatchResult(driveRouteResult);
            }
        });
    }

    private void dispatchResult(final DriveRouteResult driveRouteResult) {
        runMain(new Runnable() {
            @Override
            public void run() {
                onBlockDialogDismiss();
                // 1000 is passed here as the status code; the drawing step proceeds only when the
                // code equals AMapException.CODE_AMAP_SUCCESS and the result is non-null.
                onDriveRouteSearched(driveRouteResult,1000);
            }
        });
    }

    private void runWork(Runnable runnable){
        EnvManager.getEnvManager().getWorkExecutor().execute(runnable);
    }

    /**
     * Posts to the shared main thread Handler, so the dialog and map updates that follow the
     * worker's result run on the UI thread.
     */
    private void runMain(Runnable runnable){
        EnvManager.getEnvManager().getMainHandler().post(runnable);
    }

    //region 地图
    @Override
    public void onShowPath(String shopName,String shopAddress,Double longitude, Double latitude) {
        this.shopAddress = shopAddress;
        this.shopName = shopName;
        // LatLonPoint takes latitude first, so the arguments are swapped relative to this method's
        // longitude-then-latitude order.
        endPoint = new LatLonPoint(latitude,longitude);
        // Centres the map on the shop at once, before any route exists.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude,longitude)));

        startCalculateRoutePath();
    }
    //endregion

    //region LBS
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        LLogger.d();
        // Removes all markers and lines from the map, including any earlier route, whether this
        // call draws or fails.
        aMap.clear();
        // A null result from a failed query and a result with no paths both show the same empty
        // path toast.
        if (driveRouteResult != null && i == AMapException.CODE_AMAP_SUCCESS) {
            if (CheckUtils.isEmpty(driveRouteResult.getPaths())) {
                showToast(R.string.shoot_hint_navigation_empty_path);
                return;
            }
            // Only the first suggested path is drawn.
            DrivePath drivePath = driveRouteResult.getPaths()
                    .get(0);
            // The start and target positions come from the result itself, and the shop's name and
            // address label the destination.
            DrivingRouteOverLay drivingRouteOverlay = new DrivingRouteOverLay(
                   mContext, aMap, driveRouteResult.getStartPos(),
                    driveRouteResult.getTargetPos(),shopName,shopAddress, drivePath,
                    null);
            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
            drivingRouteOverlay.setColorFullLineFlag(false);
            // removeFromMap clears anything this overlay has drawn before addToMap draws it;
            // zoomToSpan then fits the camera to the whole route.
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay.addToMap();
            drivingRouteOverlay.zoomToSpan();
        } else {
            showToast(R.string.shoot_hint_navigation_empty_path);
        }
    }

    /**
     * Ride, walk and bus results are ignored, since only driving routes are requested.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
    //endregion
}
