/*
 * Shows a bottom-sheet wheel picker with three visibility labels, each mapped to a numeric code
 * string. The picker is filled from the map's keys. On "complete" the chosen label and its code go
 * to the listener. Both buttons close the sheet.
 */
package app.works.dialog;

import android.content.Context;
import android.view.View;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.picker.PickerView;

import app.dialog.AppDialog;
import app.activity2.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 隐私权限
 */

public class PrivacyPickerDialog implements View.OnClickListener {
    public Context context;
    public AppDialog dialog;
    public PickerView picker;

    public Map<String, String> privacyOptions;
    public PrivacyListener listener;

    public PrivacyPickerDialog(Context context) {
        // A LinkedHashMap keeps insertion order, so the wheel lists the labels in the order they
        // are put here.
        privacyOptions = new LinkedHashMap<>();
        privacyOptions.put("所有人", "3");
        privacyOptions.put("仅学校", "2");
        privacyOptions.put("仅自己", "1");
        this.context = context;
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_works_privacy)
                    .setOnClickListener(R.id.tv_dialog_works_privacy_cancel, this)
                    .setOnClickListener(R.id.tv_dialog_works_privacy_complete, this)
                    .setFullWidth().setFromBottom(true).create();
            picker = (PickerView) dialog.findView(R.id.view_works_privacy_picker);
            picker.setShowItemLine(true);
            picker.setCanShowAnim(true);
            picker.setCanScrollLoop(false);
            picker.setTextSize(DensityUtil.dpToPx(context, 14.0F));
            picker.setTextSpace(DensityUtil.dpToPx(context, 15.0F));
            // Only the labels are shown; the codes stay in the map for the lookup in onClick.
            List<String> options = new ArrayList<>(privacyOptions.keySet());
            picker.setDataList(options);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses; only the complete button reports a choice.
        if (v.getId() == R.id.tv_dialog_works_privacy_complete) {
            String opt = picker.getSelectValue();
            // An empty selection reports nothing. Otherwise the label maps back to its code, for
            // example "仅学校" gives "2".
            if (!StringUtils.isEmpty(opt)) {
                String value = privacyOptions.get(opt);
                if (listener != null) {
                    listener.onPrivacySelected(opt, value);
                }
            }
        }
        dialog.dismiss();
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface PrivacyListener {
        /**
         * The first argument receives the picker label and the second receives its mapped code.
         */
        void onPrivacySelected(String visible, String shareTo);
    }

}
