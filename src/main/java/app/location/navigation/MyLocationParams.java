package app.location.navigation;

import com.baidu.mapapi.map.BaiduMap;

/**
 * How MapDrawer shows "my location": the point, its accuracy circle, the zoom level, how far
 * (in px) the point sits above or below the middle of the map, and who hears a tap on the mark.
 */
public class MyLocationParams {

    public double latitude;
    public double longitude;
    public float accuracy;
    public float zoom;
    public int screenY;
    public BaiduMap.OnMyLocationClickListener listener;

    public static class Builder {

        private final MyLocationParams params = new MyLocationParams();

        public Builder latitude(double latitude) {
            params.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            params.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            params.accuracy = accuracy;
            return this;
        }

        public Builder zoom(float zoom) {
            params.zoom = zoom;
            return this;
        }

        public Builder screenY(int screenY) {
            params.screenY = screenY;
            return this;
        }

        public Builder listener(BaiduMap.OnMyLocationClickListener listener) {
            params.listener = listener;
            return this;
        }

        public MyLocationParams build() {
            return params;
        }
    }
}
