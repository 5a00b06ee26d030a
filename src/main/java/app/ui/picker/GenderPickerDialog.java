/*
 * Shows a bottom-anchored gender picker and reports both the chosen display value and its matching
 * key. Options come from setDataList. When none are set, they are fetched asynchronously from
 * KeyValueCache under the "sex" key and stored in dataList, so later shows skip the fetch. The
 * picker holds only display strings, and on completion the chosen string is mapped back to its
 * entry to recover the key. The dialog is built once, and the picker is looked up and restyled on
 * every show.
 */
package app.ui.picker;

import android.content.Context;
import android.view.View;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.picker.PickerView;
import com.prilelio.learner.entity.KeyValueEntity;

import app.activity2.CrashLogger;
import app.activity2.DensityUtil;
import app.dialog.AppDialog;
import app.evdarix.KeyValueCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：基础信息-性别
 */
public class GenderPickerDialog implements View.OnClickListener {
    private static final String TAG = GenderPickerDialog.class.getSimpleName();
    private Context context;
    private AppDialog dialog;

    private PickerView pickerView;

    private GenderSelectListener selectListener;

    /**
     * Null until set or loaded; while null, each show() requests the options again.
     */
    private List<KeyValueEntity> dataList;

    public GenderPickerDialog(Context context) {
        this.context = context;
    }

    public void setSelectListener(GenderSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setDataList(List<KeyValueEntity> dataList) {
        this.dataList = dataList;
    }

    public void show() {
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_gender)
                    .setOnClickListener(R.id.tv_dialog_gender_cancel, this)
                    .setOnClickListener(R.id.tv_dialog_gender_complete, this)
                    .setFullWidth()
                    .setFromBottom(true)
                    .create();
        }
        pickerView = (PickerView) dialog.findView(R.id.view_gender_picker);
        pickerView.setShowItemLine(true);
        pickerView.setCanShowAnim(true);
        pickerView.setCanScrollLoop(false);
        // Text size of 14dp and spacing of 15dp are converted to pixels before being handed to the
        // picker.
        pickerView.setTextSize(DensityUtil.dip2px(context, 14f));
        pickerView.setTextSpace(DensityUtil.dip2px(context, 15f));
        if (dataList == null) {
            // The dialog opens before the data arrives; the callback fills the picker later if it
            // is still attached.
            KeyValueCache.getInstance().getOptions(context, "sex", new DataLoadCallback());
        } else {
            pickerView.setDataList(getDisplayValues());
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dialog_gender_complete) {
            CrashLogger.infoLog(TAG, "点击完成");
            if (selectListener != null) {
                // The picker returns only a display string, so the key is looked up; no match,
                // including an empty value, means no callback.
                String selectValue = pickerView.getSelectValue();
                KeyValueEntity entry = findEntryByValue(selectValue);
                if (entry != null) {
                    this.selectListener.onGenderSelected(selectValue, entry.getKey());
                }
            }
        }
        dialog.dismiss();
    }

    /**
     * This closes the dialog and releases the picker. The dialog object stays, and the next show()
     * finds the view again.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (pickerView != null) {
            this.pickerView.onDestroy();
            pickerView = null;
        }
    }

    /**
     * 只获取展示的值
     */
    private List<String> getDisplayValues() {
        // An empty list stands in when no data is held, so the picker always receives a list.
        if (dataList == null) {
            return new ArrayList<>();
        } else {
            List<String> displayList = new ArrayList<>();
            for (KeyValueEntity keyValueEntity : dataList) {
                displayList.add(keyValueEntity.getValue());
            }
            return displayList;
        }
    }

    /**
     * 根据值（性别）查询对应的KeyValueEntity实体
     */
    private KeyValueEntity findEntryByValue(String value) {
        // Returns the first entry whose value equals the given string; with duplicate display
        // values, the earliest entry's key wins.
        if (!StringUtils.isEmpty(value) && dataList != null) {
            for (KeyValueEntity entry : dataList) {
                if (value.equals(entry.getValue())) {
                    return entry;
                }
            }
        }
        return null;
    }

    private class DataLoadCallback implements KeyValueCache.OptionsCallback {
        @Override
        public void onLoaded(List<KeyValueEntity> entitys) {
            GenderPickerDialog.this.dataList = entitys;
            // pickerView is null after dismiss(); in that case the data is only kept for the next
            // show.
            if (pickerView != null) {
                pickerView.setDataList(getDisplayValues());
            }
        }

        /**
         * Errors are ignored: dataList stays null, the picker stays empty, and the next show asks
         * again.
         */
        @Override
        public void onError(String method, String errMsg) {
        }
    }

    public interface GenderSelectListener {
        void onGenderSelected(String value, String apiKey);
    }
}
