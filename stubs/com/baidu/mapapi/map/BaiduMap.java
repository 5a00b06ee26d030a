/*
 * Stand-in for the Baidu map SDK's BaiduMap: map state without tiles. An info window's view is shown inside the
 * map view, and a tap on the map view reaches the map click listener. Not the vendor's code.
 */
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    private final TextureMapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private InfoWindow infoWindow;
    private MyLocationData locationData;
    private OnMyLocationClickListener myLocationClickListener;
    private LatLng center;
    private float zoom = 12;

    BaiduMap(TextureMapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The "my location" mark; shown while the location layer is enabled. */
    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    /** Moves the centre and zoom level at once. */
    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            center = update.target;
            zoom = update.zoom;
        }
    }

    /** Shows the window's view centred in the map view, replacing any window shown before. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window != null && window.view != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            lp.topMargin = window.yOffset;
            mapView.addView(window.view, lp);
        }
    }

    private void hideInfoWindow() {
        if (infoWindow != null && infoWindow.view != null) {
            mapView.removeView(infoWindow.view);
        }
        infoWindow = null;
    }

    /** Removes everything drawn on the map. */
    public void clear() {
        hideInfoWindow();
    }

    /** A tap on the map view: reported at the info window's point, if one is shown. */
    void onTap() {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(infoWindow == null ? null : infoWindow.position);
        }
    }
}
