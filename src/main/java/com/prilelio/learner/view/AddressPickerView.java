/*
 * Shows a two-column province and city picker and keeps the city the user last landed on as the
 * selected address. The constructor styles both PickerView columns, registers this view as their
 * select listener and asks AddressPresenter for level 0 with an empty parent id. When provinces
 * arrive, the first is selected and onSelect is called for it, which requests level 1 for that
 * province's id. When cities arrive, the first city becomes selectedAddress. Later province
 * changes repeat the city request, and city changes only update selectedAddress, which
 * getSelectValue returns.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.picker.PickerView;
import com.prilelio.learner.entity.AddressEntity;

import app.activity2.DensityUtil;
import app.evdarix.AddressPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerView extends LinearLayout implements PickerView.OnSelectListener {

    @BindView(R.id.view_picker_province) PickerView mProvincePickerView;
    @BindView(R.id.tv_province) TextView mProvinceTv;
    @BindView(R.id.view_picker_city) PickerView mCityPickerView;
    @BindView(R.id.tv_city) TextView mCityTv;


    private Context context;

    // 地区信息
    private List<AddressEntity> provinces = new ArrayList<>();
    /**
     * Cities of the most recently loaded province; onSelect indexes into it with the city column's
     * position, so it must stay in step with cityNames.
     */
    private List<AddressEntity> cities = new ArrayList<>();

    private List<String> provinceNames = new ArrayList<>();
    private List<String> cityNames = new ArrayList<>();

    /**
     * Null until the first non-empty city list arrives; afterwards it holds an entry from cities.
     */
    private AddressEntity selectedAddress;

    // data loading helper
    private AddressPresenter presenter;
    // 当前加载层级   0 省级层级  1 市级层级
    private int currentLevel = 0;

    public AddressEntity getSelectValue() {
        return selectedAddress;
    }

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DensityUtil.dp2px(this.context, 20), DensityUtil.dp2px(this.context, 15),
                DensityUtil.dp2px(this.context, 20), DensityUtil.dp2px(this.context, 20));
        // Inflating with attachToRoot true returns this view, so ButterKnife binds the fields from
        // the children just added to it.
        ButterKnife.bind(this,LayoutInflater.from(this.context).inflate(R.layout.view_address_picker, this,true));
        // initialize views
        mProvincePickerView.setTextSize(DensityUtil.dp2px(this.context, 14));
        mProvincePickerView.setTextSpace(DensityUtil.dp2px(this.context, 15));
        mProvincePickerView.setShowItemLine(true);
        mProvincePickerView.setCanScrollLoop(false);

        mCityPickerView.setTextSize(DensityUtil.dp2px(this.context, 14));
        mCityPickerView.setTextSpace(DensityUtil.dp2px(this.context, 15));
        mCityPickerView.setShowItemLine(true);
        mCityPickerView.setCanScrollLoop(false);
        mProvincePickerView.setOnSelectListener(this);
        mCityPickerView.setOnSelectListener(this);
        // 加载数据
        loadAddressData();
    }


    private class AddressDataListener implements AddressPresenter.AddressCallback {

        /**
         * Failures are ignored, so the pickers and selectedAddress keep whatever they held before
         * the request.
         */
        @Override
        public void onFailure(String code, String msg) {

        }

        @Override
        public void onAddressLoaded(int level, List<AddressEntity> list) {
            // A null or empty list returns before anything changes; for example, a province with
            // no cities leaves the previous cities and selectedAddress in place.
            if (list==null||list.size()==0){
                return;
            }
            // 省级地址信息
            if (level == 0) {
                provinces = list; //set data source
                provinceNames.clear();
                for (int i = 0; i < list.size(); i++) {
                    provinceNames.add(list.get(i).getName());
                }
                // 填充初始值
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProvincePickerView.setDataList(provinceNames);
                        mProvincePickerView.setSelected(0);
                        // Passing a non-empty string gets past the check in onSelect, which then
                        // loads the cities of province position 0.
                        onSelect(mProvincePickerView, "0");
                    }
                });

            } else if (level == 1) {  // 市级
                // cache cities & city names
                cities = list;
                cityNames.clear();
                for (int i = 0; i < list.size(); i++) {
                    cityNames.add(list.get(i).getName());
                }
                // UI works
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCityPickerView.setDataList(cityNames);
                        mCityPickerView.setSelected(0);
                        // Selecting the first city here gives getSelectValue a value even if the
                        // user never touches the city column.
                        selectedAddress = cities.get(0);
                        mCityPickerView.refresh();
                    }
                });
            }
            // Runs directly in the callback, not inside the posted Runnable, using the name lists
            // just filled.
            updateScrollable(); // 重置是否可以滚动状态
        }
    }

    /**
     * 更新是否可以滚动的状态
     */
    private void updateScrollable(){
        // 设置县市级可滚动
        mProvincePickerView.setCanScroll(provinceNames.size()>1);
        // A column with zero or one name is locked, since there is nothing to scroll to.
        mCityPickerView.setCanScroll(cityNames.size()>1);
    }

    /**
     * 加载地址信息
     */
    private void loadAddressData(){
        presenter = new AddressPresenter(context);
        AddressDataListener listener = new AddressDataListener();
        presenter.setCallback(listener);
        // 请求加载省级数据
        presenter.loadAddress("", currentLevel);
    }


    @Override
    public void onSelect(View view, String s) {
        // The string argument is only checked for emptiness; the chosen item is read from the
        // picker's own position.
        if (view==null||StringUtils.isEmpty(s)) return;
        if (view==mProvincePickerView){// 省级触发
            currentLevel = 1;
            // Each province change sets the level to 1 and requests cities for the selected
            // province's id; selectedAddress changes only when that list arrives.
            presenter.loadAddress(provinces.get(mProvincePickerView.getSelectPosition()).getId(),currentLevel);
        }else if (view== mCityPickerView){
            selectedAddress = cities.get(mCityPickerView.getSelectPosition());
        }

    }


    /**
     * Delegates to each PickerView's reset; the cached lists and selectedAddress are not cleared
     * here.
     */
    public void resetPickers(){
        mProvincePickerView.reset();
        mCityPickerView.reset();
    }
}
