/*
 * Shows a bottom sheet with a wheel picker for choosing a gender and reports the chosen label
 * together with its key. show() builds the dialog once, then looks up and configures the picker on
 * every call, and asks KeyValueCache for the "sex" options while none are loaded. The callback
 * stores the options in keyValues and fills the picker if it still exists. The complete button
 * maps the selected label back to its entity to get the key, and both buttons close the sheet.
 */
package app.classroom.create;

import android.content.Context;
import android.view.View;

import app.activity2.CrashLogger;
import app.activity2.DensityUtil;
import app.dialog.AppDialog;
import app.evdarix.KeyValueCache;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.picker.PickerView;
import com.prilelio.learner.entity.KeyValueEntity;

import java.util.ArrayList;
import java.util.List;

public class GenderPickerDialog implements View.OnClickListener {

    private static final String TAG = GenderPickerDialog.class.getSimpleName();

    private Context context;
    private AppDialog dialog;
    private PickerView picker;
    /**
     * Options from the cache, in the order returned. Stays null until the first onLoaded, and is
     * shared by findEntity and getValues.
     */
    private List<KeyValueEntity> keyValues;
    private OnGenderSelectedListener listener;

    public GenderPickerDialog(Context context) {
        this.context = context;
    }

    public void show() {
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context).setContentView(R.layout.layout_dialog_gender)
                    .setOnClickListener(R.id.tv_dialog_gender_cancel, this)
                    .setOnClickListener(R.id.tv_dialog_gender_complete, this)
                    .setFullWidth().setFromBottom(true).create();
        }
        // Looked up again on each show because dismiss() destroys the picker and clears the field
        // while keeping the dialog itself.
        picker = dialog.findView(R.id.view_gender_picker);
        picker.setShowItemLine(true);
        picker.setCanShowAnim(true);
        picker.setCanScrollLoop(false);
        picker.setTextSize(DensityUtil.dpToPx(context, 14.0F));
        picker.setTextSpace(DensityUtil.dpToPx(context, 15.0F));

        // Options are requested only while none are stored. onError stores nothing, so after a
        // failed load the next show asks again.
        if (keyValues == null) {
            KeyValueCache.getInstance().getOptions(context, "sex", new GenderDictCallback());
        }

        dialog.show();
    }

    public void setListener(OnGenderSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dialog_gender_complete) {
            CrashLogger.infoLog(TAG, "点击完成");
            if (listener != null) {
                // The selected label is matched against entity values. With an empty label or no
                // options loaded no entity is found, the listener is skipped, and the sheet still
                // closes below.
                String gender = picker.getSelectValue();
                KeyValueEntity entity = findEntity(gender);
                if (entity != null) {
                    listener.onSelected(gender, entity.getKey());
                }
            }
        }
        // Reached for both buttons, so cancel and complete both close the sheet.
        dialog.dismiss();
    }

    /**
     * Linear search that returns the first entity whose value equals the label. With duplicate
     * labels the earliest entity's key wins.
     */
    private KeyValueEntity findEntity(String gender) {
        if (StringUtils.isEmpty(gender) || keyValues == null) {
            return null;
        }
        for (KeyValueEntity entity : keyValues) {
            if (gender.equals(entity.getValue())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the labels in list order, so picker positions line up with keyValues. Returns an
     * empty list when nothing has loaded yet.
     */
    private List<String> getValues() {
        if (keyValues == null) {
            return new ArrayList<>();
        }
        List<String> values = new ArrayList<>();
        for (KeyValueEntity entity : keyValues) {
            values.add(entity.getValue());
        }
        return values;
    }

    /**
     * Closes the dialog and destroys the picker. The dialog and loaded options stay for the next show().
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (picker != null) {
            picker.onDestroy();
            picker = null;
        }
    }

    public class GenderDictCallback implements KeyValueCache.OptionsCallback {

        @Override
        public void onLoaded(List<KeyValueEntity> list) {
            // The list is stored even when the picker has been destroyed by dismiss(), so a later
            // selection can still be mapped back to its key.
            keyValues = list;
            if (picker != null) {
                picker.setDataList(getValues());
            }
        }

        @Override
        public void onError(String code, String msg) {
        }
    }

    public interface OnGenderSelectedListener {

        void onSelected(String gender, String genderId);
    }
}
