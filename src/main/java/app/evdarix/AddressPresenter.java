/*
 * A thin adapter over CityPresenter. loadAddress forwards the parent id and level unchanged.
 * setCallback wraps an AddressCallback so that CityPresenter's onFailure and onCityLoaded reach it
 * as onFailure and onAddressLoaded, with the same arguments.
 */
package app.evdarix;

import android.content.Context;

import com.prilelio.learner.entity.AddressEntity;

import app.shared.core.address.CityPresenter;

import java.util.List;

/**
 * 地址数据: provinces (level 0) and the cities of a province (level 1) for AddressPickerView, loaded
 * through CityPresenter.
 */
public class AddressPresenter {

    public final CityPresenter cityPresenter;

    public AddressPresenter(Context context) {
        cityPresenter = new CityPresenter(context);
    }

    public void setCallback(final AddressCallback callback) {
        // A null callback reaches CityPresenter as null instead of being wrapped, so the wrapper
        // never calls through a null reference.
        cityPresenter.setCallback(callback == null ? null : new CityPresenter.Callback() {
            @Override
            public void onFailure(String code, String message) {
                callback.onFailure(code, message);
            }

            @Override
            public void onCityLoaded(int level, List<AddressEntity> list) {
                callback.onAddressLoaded(level, list);
            }
        });
    }

    /**
     * The level is handed back with the result, which lets one callback tell provinces from
     * cities.
     */
    public void loadAddress(String parentId, int level) {
        cityPresenter.loadCities(parentId, level);
    }

    public interface AddressCallback {
        void onFailure(String code, String message);

        void onAddressLoaded(int level, List<AddressEntity> list);
    }
}
