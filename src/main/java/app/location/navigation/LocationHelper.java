package app.location.navigation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.TextureMapView;
import com.prilelio.learner.thirdsupport.location.entity.LocationEntity;

import java.util.List;
import java.util.Locale;

import app.activity2.CrashLogger;
import app.permission.PermissionUtils;

/**
 * One location fix for the callback: the newest last known location of the device's enabled
 * providers, with the address parts looked up by the Geocoder when it has them. The callback
 * hears on the main thread; without the location permission it hears onPermissionResult(false),
 * and without a fix onLocationFailed.
 */
public class LocationHelper {

    public static final String TAG = LocationHelper.class.getSimpleName();
    private static final int SUCCESS = 0;
    private static final int FAILED = 1;
    private static final int NO_PERMISSION = 2;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public LocationCallback callback;

    public interface LocationCallback {
        void onLocationSuccess(LocationEntity locationEntity);

        void onLocationFailed(LocationEntity errorEntity);

        void onPermissionResult(boolean isGranted);
    }

    public void startLocating(Context context, LocationCallback callback) {
        this.callback = callback;
        if (!PermissionUtils.hasLocationPermissions(context)) {
            deliver(NO_PERMISSION, null);
            return;
        }
        Location location = lastKnownLocation(context);
        if (location == null) {
            CrashLogger.infoLog(TAG, "no location fix");
            deliver(FAILED, new LocationEntity());
            return;
        }
        final Context appContext = context.getApplicationContext();
        final LocationEntity entity = new LocationEntity();
        entity.setLatitude(location.getLatitude());
        entity.setLongitude(location.getLongitude());
        // The Geocoder may go to the network, so the address is looked up off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                fillAddress(appContext, entity);
                deliver(SUCCESS, entity);
            }
        }, TAG).start();
    }

    private Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = null;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                CrashLogger.infoLog(TAG, provider + ": " + e.getMessage());
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private void fillAddress(Context context, LocationEntity entity) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(entity.getLatitude(), entity.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            entity.setProvince(address.getAdminArea());
            entity.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
            entity.setDistrict(address.getSubLocality());
            entity.setBuildingName(address.getFeatureName());
            entity.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
        } catch (Exception e) {
            CrashLogger.infoLog(TAG, "geocoder failed: " + e.getMessage());
        }
    }

    /** Dropped after release. */
    private void deliver(final int what, final LocationEntity entity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocationCallback target = callback;
                if (target == null) {
                    return;
                }
                if (what == SUCCESS) {
                    target.onLocationSuccess(entity);
                } else if (what == FAILED) {
                    target.onLocationFailed(entity);
                } else {
                    target.onPermissionResult(false);
                }
            }
        });
    }

    /** Stops reporting; the map view, if given, no longer shows "my location". */
    public void release(TextureMapView mapView) {
        callback = null;
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setMyLocationEnabled(false);
        }
        handler.removeCallbacksAndMessages(null);
    }
}
