/*
 * Lets the user pick a province, then a city, then a county, and returns all three as activity
 * result extras. CityPresenter loads the entries for a parent id and level. CityDataCallback then
 * works on the UI thread: it sets currentLevel, inserts one section header per distinct title,
 * sorts, rebuilds the side index letters and refills cityList, which the adapter and the header
 * decoration both read. A row click at level 0 or 1 stores the choice and loads the next level
 * under its id, while a click at level 2 sets the result and finishes. Back steps up one level, or
 * closes the screen at level 0.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.view.SideIndexBar;
import com.prilelio.learner.entity.AddressEntity;

import app.shared.core.address.CityPresenter;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.decoration.SingleLayoutAdapter;
import app.ui.recycler.holder.ViewCacheHolder;
import app.ui.title.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseCityActivity extends AppBaseActivity {

    public static final String TAG = ChooseCityActivity.class.getSimpleName();
    @BindView(R.id.recycler_choose_city)
    public RecyclerView mRecyclerView;
    @BindView(R.id.view_city_list_side)
    public SideIndexBar mSideIndexBar;
    @BindView(R.id.tv_city_list_center)
    public TextView mCenterTv;

    public static final String KEY_PROVINCE = "chooseProvinceKey";

    public static final String KEY_CITY = "chooseCityKey";

    /**
     * Carries the whole selected county AddressEntity, in the same way the other two keys carry
     * the province and city entities.
     */
    public static final String KEY_COUNTY_ID = "chooseCountyIdKey";

    public LinearLayoutManager layoutManager;
    public CityAdapter cityAdapter;

    public CityPresenter presenter;

    public AddressEntity selectedProvince;    //选中的省份

    public AddressEntity selectedCity;    //选中的地区

    public AddressEntity selectedCounty;    //选中的区县

    public List<AddressEntity> cityList = new ArrayList<>();

    /**
     * Changed only in onCityLoaded, so it names the level of the list on screen, not the level
     * most recently requested.
     */
    public int currentLevel = 0;    //当前数据的级别(省-市-区 0-1-2)

    /**
     * Distinct section titles of the current list; refilled by buildSectionList and sorted in
     * place by joinTitles.
     */
    public List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initPresenter() {
        presenter = new CityPresenter(context);
        presenter.setCallback(new CityDataCallback());
        // An empty parent id with level 0 starts at the province list.
        presenter.loadCities("", currentLevel);
    }

    @Override
    public void initTitleBar() {
        titleBar = new TitleBar.Builder(context)
                .setTitle(buildTitle())
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going up from level 1 reloads provinces with the empty parent id. Going
                        // up from level 2 reloads the cities under selectedProvince, which is set
                        // by then because level 2 is reached only after clicking a province and a
                        // city.
                        String pid = "";
                        if (currentLevel == 0) {
                            finish();
                            return;
                        } else if (currentLevel == 1) {
                            selectedCity = null;
                        } else if (currentLevel == 2) {
                            pid = selectedProvince.getId();
                            selectedCounty = null;
                        }
                        presenter.loadCities(pid, currentLevel - 1);
                        // currentLevel has not changed yet, so this still shows the current
                        // level's title; onCityLoaded sets the right one once the parent list
                        // arrives.
                        titleBar.setTitle(buildTitle());
                    }
                })
                .setShadowVisible(true)
                .build();
    }

    private String buildTitle() {
        if (currentLevel == 0) {
            return "选择省份";
        } else if (currentLevel == 1) {
            return "选择城市";
        } else if (currentLevel == 2) {
            return "选择区县";
        }
        return "";
    }

    @Override
    public void initViews() {
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration and the adapter share the cityList instance, so it is cleared and
        // refilled in place rather than replaced.
        mRecyclerView.addItemDecoration(new CityTitleAdapter(context, cityList));
        cityAdapter = new CityAdapter(context, cityList, new LayoutTypeSelector());
        mRecyclerView.setAdapter(cityAdapter);

        mSideIndexBar.setTextDialog(mCenterTv);
        mSideIndexBar.setOnLetterChangedListener(new SideLetterListener());
    }

    public class SideLetterListener implements SideIndexBar.OnLetterChangedListener {
        @Override
        public void onLetterChanged(String letter, int position) {
            // Scrolls the first entry whose title equals the touched letter to the top;
            // findTitlePosition returns -1 when nothing matches, and the range check then ignores
            // it.
            if (layoutManager != null) {
                int selectPosition = findTitlePosition(letter);
                if (selectPosition >= 0 && selectPosition < cityList.size()) {
                    layoutManager.scrollToPositionWithOffset(selectPosition, 0);
                }
            }
        }

        private int findTitlePosition(String letter) {
            for (int i = 0; i < cityList.size(); i++) {
                if (letter.equals(cityList.get(i).getTitle())) {
                    return i;
                }
            }
            return -1;
        }
    }

    public class CityDataCallback implements CityPresenter.Callback {

        /**
         * A failed load leaves the list, title and level as they were.
         */
        @Override
        public void onFailure(String message, String error) {
        }

        @Override
        public void onCityLoaded(final int level, final List<AddressEntity> cities) {
            // Every view update for new data is posted to the UI thread through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentLevel = level;
                    titleBar.setTitle(buildTitle());
                    // Example: cities titled A, A, B give section entries A and B, so the list
                    // grows from 3 to 5 entries before sorting; the list passed in by the
                    // presenter is changed in place.
                    List<AddressEntity> sections = buildSectionList(cities);
                    cities.addAll(0, sections);
                    // Order comes from AddressEntity's natural ordering, applied to section
                    // entries and cities together.
                    Collections.sort(cities);
                    // joinTitles sorts titles and concatenates them, so titles B and A become the
                    // letter string AB.
                    mSideIndexBar.setLetters(joinTitles());
                    cityList.clear();
                    cityList.addAll(cities);
                    cityAdapter.notifyDataSetChanged();
                    if (cityList != null && cityList.size() > 0) {
                        mRecyclerView.scrollToPosition(0);
                    }
                }
            });
        }
    }

    /**
     * Returns one ITEM_TYPE_TITLE entry per distinct title, in first-seen order, with the title
     * also set as its pinyin; it resets titles as a side effect.
     */
    private List<AddressEntity> buildSectionList(List<AddressEntity> cities) {
        titles.clear();
        List<AddressEntity> sectionList = new ArrayList<>();
        for (AddressEntity city : cities) {
            String title = city.getTitle();
            if (!titles.contains(title)) {
                titles.add(title);
                AddressEntity section = new AddressEntity();
                section.setItemType(AddressEntity.ITEM_TYPE_TITLE);
                section.setTitle(title);
                section.setPinyin(title);
                sectionList.add(section);
            }
        }
        return sectionList;
    }

    private String joinTitles() {
        Collections.sort(titles);
        StringBuilder builder = new StringBuilder();
        for (String title : titles) {
            builder.append(title);
        }
        return builder.toString();
    }

    public class LayoutTypeSelector implements ItemViewTypeProvider<AddressEntity> {
        @Override
        public int getViewType(AddressEntity data, int position) {
            // The layout resource id doubles as the view type.
            if (data.getItemType() == AddressEntity.ITEM_TYPE_TITLE) {
                return R.layout.layout_item_city_list_title;
            }
            return R.layout.layout_item_choose_city;
        }
    }

    public class CityTitleAdapter extends SingleLayoutAdapter<AddressEntity> {

        public CityTitleAdapter(Context context, List<AddressEntity> list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_item_city_list_title;
        }

        /**
         * Reads cityList directly, so each position's group is the title of the entry at that
         * position.
         */
        @Override
        public String getGroupTitle(int position) {
            return cityList.get(position).getTitle();
        }

        @Override
        public void bindView(View view, int position) {
            TextView titleTv = (TextView) view.findViewById(R.id.tv_city_list_title);
            titleTv.setText(cityList.get(position).getTitle());
        }
    }

    public class CityAdapter extends BaseRecyclerAdapter<AddressEntity> {

        public CityAdapter(Context context, List<AddressEntity> data, ItemViewTypeProvider<AddressEntity> provider) {
            super(context, data, provider);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, final AddressEntity entity) {
            // Section rows only get their text and no click listener.
            if (entity.getItemType() == AddressEntity.ITEM_TYPE_TITLE) {
                holder.setText(R.id.tv_city_list_title, entity.getTitle());
            } else {
                holder.setText(R.id.tv_item_choose_city_name, entity.getName());
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentLevel == 0) {
                            selectedProvince = entity;
                        } else if (currentLevel == 1) {
                            selectedCity = entity;
                        } else if (currentLevel == 2) {
                            selectedCounty = entity;
                        }
                        // At the last level the result is set and the screen closes. Any selection
                        // that is still null goes out as an empty AddressEntity, so all three
                        // extras are present.
                        if (currentLevel >= 2) {
                            Intent data = new Intent();
                            data.putExtra(KEY_PROVINCE, selectedProvince == null ? new AddressEntity() : selectedProvince);
                            data.putExtra(KEY_CITY, selectedCity == null ? new AddressEntity() : selectedCity);
                            data.putExtra(KEY_COUNTY_ID, selectedCounty == null ? new AddressEntity() : selectedCounty);
                            setResult(RESULT_OK, data);
                            ChooseCityActivity.this.finish();
                        } else {
                            // Below the last level, the children of the clicked entry are loaded;
                            // currentLevel advances only when they arrive.
                            presenter.loadCities(entity.getId(), currentLevel + 1);
                        }
                    }
                });
            }
        }

    }

}
