/*
 * Embeds a Baidu map that only displays one point and, when the address is non-empty, an address
 * bubble above it. The constructor builds the map, turns gestures off and routes taps to the same
 * handler. showLocation stores the coordinates and address in fields and then draws them. Taps on
 * the map, on a map POI or on the location marker all end in reportLocation, which builds a
 * LocationEntity from those stored fields and shows it in a MapChooserDialog. The host forwards
 * lifecycle calls through resumeMap, pauseMap and release.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.thirdsupport.location.entity.LocationEntity;

import app.activity2.DensityUtil;
import lib.shared.app.common.utils.InfoLog;
import app.location.navigation.MapChooserDialog;
import app.location.navigation.MyLocationParams;
import lib.shared.app.overlay.MapDrawer;

/**
 * Description:显示地址信息
 */

public class ShowLocationView extends RelativeLayout {
    public static final String TAG = ShowLocationView.class.getSimpleName();
    public Context context;
    public TextureMapView mapView;
    public MapDrawer mapDrawer;//地图操作
    /**
     * Created on the first tap and reused by later taps; dismissed and cleared by release.
     */
    public MapChooserDialog locationReporter;

    /**
     * Written by showLocation and read by reportLocation, so a tap reports whatever the last
     * showLocation call stored, or the field defaults (zeros and a null address) if it was never
     * called.
     */
    public double latitude, longitude;
    public String address;

    public ShowLocationView(Context context) {
        this(context, null);
    }

    public ShowLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The map is built in code rather than inflated, and it fills this layout.
        mapView = new TextureMapView(this.context);
        mapView.setClickable(true);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initMap();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        mapDrawer = new MapDrawer();
        //开启定位图层
        mapView.getMap().setMyLocationEnabled(true);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        //禁用所有手势
        mapView.getMap().getUiSettings().setAllGesturesEnabled(false);
        //禁用地图拖拽手势
        mapView.getMap().getUiSettings().setScrollGesturesEnabled(false);

        // A tap on empty map and a tap on a POI take the same path, so both open the dialog.
        mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                InfoLog.print(TAG, "点击地图");
                onLocationTapped(ShowLocationView.this);
            }

            /**
             * 地图上的标注点击事件
             */
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                InfoLog.print(TAG, "点击地图上的Poi");
                onLocationTapped(ShowLocationView.this);
            }
        });
    }

    public void showLocation(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        // A zero in either coordinate stores the values but draws nothing, while a later tap still
        // reports them.
        if (longitude == 0 || latitude == 0) {
            return;
        }

        // The marker listener is attached here, so tapping the drawn marker also reaches
        // reportLocation.
        MyLocationParams myLocationParams = new MyLocationParams.Builder()
                .accuracy(0.0F).longitude(longitude).latitude(latitude)
                .zoom(18).screenY(-200).listener(new MyLocationClickListener())
                .build();

        mapDrawer.showMyLocation(mapView, myLocationParams);


        // The bubble is shown only for a non-empty address, so a null or empty address gives a
        // marker with no bubble.
        if (!StringUtils.isEmpty((address))) {
            InfoWindow infoWindow = buildInfoWindow(latitude, longitude, address);
            mapView.getMap().showInfoWindow(infoWindow);
        }
    }

    /**
     * The bubble text is capped at two lines and cut off with an ellipsis at the end; its 40 dp
     * minimum height and 160 dp maximum width are converted to pixels for the current screen.
     */
    private InfoWindow buildInfoWindow(double latitude, double longitude, String address) {
        TextView bubbleTV = new TextView(context);
        bubbleTV.setMaxLines(2);
        bubbleTV.setEllipsize(TextUtils.TruncateAt.END);
        bubbleTV.setMinHeight(DensityUtil.dp2px(context, 40f));
        bubbleTV.setMaxWidth(DensityUtil.dp2px(context, 160f));
        bubbleTV.setGravity(Gravity.CENTER_VERTICAL);
        bubbleTV.setTextSize(12);
        bubbleTV.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        bubbleTV.setBackgroundResource(R.mipmap.bg_location_info);
        bubbleTV.setText(address);

        LatLng point = new LatLng(latitude, longitude);
        return new InfoWindow(bubbleTV, point, -5);
    }

    /**
     * 显示当前位置信息
     */
    private void reportLocation() {
        // The dialog is created once and shown again with fresh data on each tap.
        if (locationReporter == null) {
            locationReporter = new MapChooserDialog(context);
        }

        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setLatitude(latitude);
        locationEntity.setLongitude(longitude);
        locationEntity.setAddress(address);
        locationReporter.show(locationEntity);
    }

    /**
     * 点击定位图标监听事件
     */
    public class MyLocationClickListener implements BaiduMap.OnMyLocationClickListener {
        @Override
        public boolean onMyLocationClick() {
            onLocationTapped(ShowLocationView.this);
            // This method always returns false after starting the report.
            return false;
        }
    }

    /**
     * Static entry point shared by both map click callbacks and the marker listener; it reports
     * the location of the view passed in.
     */
    public static void onLocationTapped(ShowLocationView showLocationView) {
        ((ShowLocationView) showLocationView).reportLocation();
    }

    public void resumeMap() {
        mapView.onResume();
    }

    public void pauseMap() {
        mapView.onPause();
    }

    /**
     * Clears the map and destroys it, then dismisses any open dialog and removes the child views.
     * mapView is null afterwards, so this view is not used again after release.
     */
    public void release() {
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setMyLocationEnabled(false);
            mapView.getMap().clear();
            mapView.onDestroy();
            mapView = null;
        }
        if (mapDrawer != null) {
            mapDrawer.release(mapView);
            mapDrawer = null;
        }
        if (locationReporter != null) {
            locationReporter.dismiss();
            locationReporter = null;
        }
        removeAllViews();
    }

    public static String getLogTag() {
        return TAG;
    }
}
