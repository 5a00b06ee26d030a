/*
 * Copies a successful location fix onto the User singleton, both as the whole entity and as
 * separate longitude and latitude values. Location failures and permission results are ignored.
 */
package app.push;

import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.thirdsupport.location.entity.LocationEntity;

import app.location.navigation.LocationHelper;

/**
 * 更新位置信息
 */
public class LocationUpdateListener implements LocationHelper.LocationCallback {
    @Override
    public void onLocationSuccess(LocationEntity locationEntity) {
        User.getInstance().setLocationEntity(locationEntity);

        User.getInstance().setLongitude(locationEntity.getLongitude());
        User.getInstance().setLatitude(locationEntity.getLatitude());

    }

    @Override
    public void onLocationFailed(LocationEntity errorEntity) {

    }

    @Override
    public void onPermissionResult(boolean isGranted) {

    }
}
