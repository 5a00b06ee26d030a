package lib.shared.app.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import app.location.navigation.MyLocationParams;

/**
 * Draws on a Baidu map view: the "my location" mark, with the map centred on it.
 */
public class MapDrawer {

    public void showMyLocation(TextureMapView mapView, MyLocationParams params) {
        if (mapView == null || mapView.getMap() == null || params == null) {
            return;
        }
        BaiduMap map = mapView.getMap();
        map.setMyLocationEnabled(true);
        map.setMyLocationData(new MyLocationData.Builder()
                .accuracy(params.accuracy)
                .latitude(params.latitude)
                .longitude(params.longitude)
                .build());
        map.setOnMyLocationClickListener(params.listener);
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(params.latitude, params.longitude), params.zoom));
    }

    /** Removes the mark and its listener; a null or destroyed map view is left alone. */
    public void release(TextureMapView mapView) {
        if (mapView == null || mapView.getMap() == null) {
            return;
        }
        mapView.getMap().setOnMyLocationClickListener(null);
        mapView.getMap().setMyLocationData(null);
    }
}
