/*
 * Lets the user pick an address on a map and returns it as the activity result. onSetup creates
 * the suggestion search and starts locating. A successful fix stores the city, enables the search
 * box and preselects the current position on the map view. Pressing the keyboard's search action
 * asks for keyword suggestions in that city, and the results replace the list. Tapping a row makes
 * it the selection and shows it on the map. The title-bar check icon returns the selection's name,
 * latitude and longitude. requestData fetches nothing: rows come only from the suggestion
 * listener.
 */
package com.prilelio.learner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.SelectAddressEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.thirdsupport.location.entity.LocationEntity;
import com.prilelio.learner.view.ShowLocationView;

import app.activity2.CrashLogger;
import app.activity2.KeyboardUtils;
import app.activity2.ToastUtils;
import app.location.navigation.LocationHelper;
import app.location.navigation.MyLocationParams;
import app.ui.recycler.holder.ViewCacheHolder;
import app.ui.title.TitleBar;

import java.util.List;

public class SelectUserAddressActivity extends BaseListActivity<SelectAddressEntity, SelectAddressEntity> {

    @BindView(R.id.view_select_address_show_location)
    public ShowLocationView mShowLocationView;
    @BindView(R.id.address_selector_edit)
    public EditText mSearchEt;
    @BindView(R.id.address_selector_recycler)
    public PullToRefreshRecyclerView mRecyclerView;


    /**
     * These are the result extra keys. Latitude and longitude are put in as strings, so the caller
     * has to parse them.
     */
    public static final String EXTRA_NAME = "select_address_name";
    public static final String EXTRA_LAT = "select_address_lat";
    public static final String EXTRA_LNG = "select_address_lng";

    /**
     * Log tag
     */
    public static final String TAG = SelectUserAddressActivity.class.getSimpleName();
    public LocationHelper locationHelper;
    /**
     * Stays empty until a location fix arrives, so any search made before then sends an empty
     * city.
     */
    public String searchCity = "";
    /**
     * Set either by the location fix or by tapping a row, whichever happens last. While it is
     * null, the confirm icon only shows a toast.
     */
    public SelectAddressEntity selectedAddress;
    public SuggestionSearch suggestionSearch;

    public OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // A null or empty result only shows a toast and leaves the current rows on screen.
            if (suggestionResult.getAllSuggestions() == null || suggestionResult.getAllSuggestions().size() < 1) {
                ToastUtils.showToast(context, "没有找到相关信息");
                return;
            }
            // The old rows are cleared before the new ones are added, so each search replaces the
            // list instead of extending it.
            dataList.clear();
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                CrashLogger.fatalLog(TAG, info.toString());
                // Suggestions without a point, an address or a key are skipped. The list can
                // therefore end up empty even when suggestions came back.
                if (info.getPt() != null && !StringUtils.isEmpty(info.getAddress()) && !StringUtils.isEmpty(info.getKey())) {
                    dataList.add(new SelectAddressEntity(info.getPt().latitude, info.getPt().longitude,
                            info.getAddress(), info.getKey()));
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Runs from onSetup, so suggestionSearch is null before setup and again after onDestroy.
     */
    private void initSuggestionSearch() {
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
    }

    @Override
    public void initTitleBar() {
        ImageView addressSelectorIcon = new ImageView(context);
        addressSelectorIcon.setImageResource(R.mipmap.ic_check);
        titleBar = new TitleBar.Builder(context)
                .setTitle("选择地址")
                .setRightCustomView(addressSelectorIcon)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedAddress == null) {
                            ToastUtils.showToast(context, "请先选择地址");
                            return;
                        }
                        //返回选中的地址信息
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_NAME, selectedAddress.getAddress());
                        // Doubles are turned into text with String.valueOf, for example 31.2
                        // becomes "31.2".
                        intent.putExtra(EXTRA_LAT, String.valueOf(selectedAddress.getLatitude()));
                        intent.putExtra(EXTRA_LNG, String.valueOf(selectedAddress.getLongitude()));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    public void initData() {
        super.initData();
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other actions return false so they get the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String city = searchCity;
                    String searchContent = mSearchEt.getText().toString().trim();
                    // The text is trimmed first, so input made only of spaces counts as empty and
                    // sends no request.
                    if (StringUtils.isEmpty(searchContent)) {
                        ToastUtils.showToast(context, "请输入您想要搜索的内容");
                        return true;
                    }

                    // The null check skips the request before onSetup or after onDestroy, but the
                    // toast and keyboard hiding still run.
                    if (suggestionSearch != null && !StringUtils.isEmpty(searchContent)) {
                        suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                                .city(city)
                                .keyword(searchContent));
                    }
                    ToastUtils.showToastFromText(context, "city = " + city + " , searchContent = " + searchContent);
                    KeyboardUtils.hideKeyboard(mSearchEt);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The map view, location helper and suggestion search are released before super.onDestroy.
        // The last two are nulled so later callbacks see them as gone.
        if (mShowLocationView != null) {
            mShowLocationView.release();
        }
        if (locationHelper != null) {
            // The null is cast to pick the TextureMapView overload of release.
            locationHelper.release((TextureMapView) null);
            locationHelper = null;
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
            suggestionSearch = null;
        }
        super.onDestroy();
    }

    @Override
    public void initParams(Bundle savedState) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShowLocationView != null) {
            // Pauses the map view together with the activity and resumes it in onResume.
            mShowLocationView.pauseMap();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShowLocationView != null) {
            mShowLocationView.resumeMap();
        }
    }

    @Override
    public PullToRefreshRecyclerView findRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // Runs after the base setup so that load-more stays switched off, since there are no
        // further pages.
        mRecyclerView.setLoadEnable(false);
    }

    @Override
    public void onSetup() {
        initSuggestionSearch();
        locationHelper = new LocationHelper();
        locationHelper.startLocating(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationSuccess(LocationEntity locationInfo) {
                // Only a successful fix sets the search city and enables the search box.
                searchCity = locationInfo.getCity();
                mSearchEt.setEnabled(true);
                MyLocationParams params = new MyLocationParams.Builder()
                        .accuracy(0.0F)
                        .longitude(locationInfo.getLongitude())
                        .latitude(locationInfo.getLatitude())
                        .zoom(18)
                        .screenY(-200)
                        .build();
                CrashLogger.fatalLog(TAG, locationInfo.toString());
                // The current position becomes the default selection, so the confirm icon works
                // without tapping a row.
                selectedAddress = new SelectAddressEntity(locationInfo.getLatitude(), locationInfo.getLongitude(), locationInfo.getAddress(), locationInfo.getBuildingName());
                // showLocation takes longitude before latitude, the reverse of the order the
                // SelectAddressEntity constructor takes them.
                mShowLocationView.showLocation(selectedAddress.getLongitude(), selectedAddress.getLatitude(), selectedAddress.getAddress());
            }

            @Override
            public void onLocationFailed(LocationEntity errorLocation) {
                ToastUtils.showToast(context, "定位失败");
            }

            @Override
            public void onPermissionResult(boolean result) {
                if (!result) {
                    ToastUtils.showToast(context, "请检查定位权限");
                }
            }
        });
    }

    @Override
    public void addData(List<SelectAddressEntity> result) {
        dataList.addAll(result);
    }

    @Override
    public int getItemType(SelectAddressEntity item, int index) {
        // Type 1 uses the no-data layout and any other type uses an address row. bindItem only
        // binds type 0, so any type other than 0 and 1 gets an address layout with no text or
        // click handling.
        if (item.getItemType() == 1) {
            return R.layout.layout_item_lesson_no_data;
        }
        return R.layout.selector_address_item;
    }

    @Override
    public void requestData(boolean refresh) {
        // There is no remote paging. A pull-to-refresh simply ends its loading state and leaves
        // the rows as they are.
        finishLoading(refresh);
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int index, SelectAddressEntity item) {
        if (item.getItemType() == 0) {
            // Tapping a row replaces selectedAddress and moves the map to that address, which the
            // confirm icon then returns.
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //地址选择后，需展示选中的地址
                    selectedAddress = item;
                    mShowLocationView.showLocation(selectedAddress.getLongitude(), selectedAddress.getLatitude(), selectedAddress.getAddress());
                }
            });
            holder.setText(R.id.selector_address_item_content, item.getAddress());
            holder.setText(R.id.selector_address_item_title, item.getPoiName());
        }
    }
}
