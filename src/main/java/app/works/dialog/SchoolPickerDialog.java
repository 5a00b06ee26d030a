/*
 * Shows a bottom-sheet wheel picker of the user's schools, fetched from the network and headed by
 * a "不关联学校" entry with id 0. Loaded schools are kept in an id-to-name map whose names fill the
 * picker. On "complete" the chosen name is looked up back to its id and both go to the listener.
 * Choosing the no-school entry, or a name not in the map, reports two empty strings. While the map
 * is empty, each show fetches again.
 */
package app.works.dialog;

import android.content.Context;
import android.view.View;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.picker.PickerView;
import com.prilelio.learner.entity.SchoolEntity;

import app.dialog.AppDialog;
import app.activity2.DensityUtil;
import app.activity2.ToastUtils;
import app.network.api.ApiClient;
import app.network.callback.ListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学校选择
 */

public class SchoolPickerDialog implements View.OnClickListener {
    public static final String TAG = SchoolPickerDialog.class.getSimpleName();
    /**
     * Picking this label reports empty id and name rather than its id 0.
     */
    public static final String NO_SCHOOL_OPTION = "不关联学校";
    public Context context;
    public AppDialog dialog;
    public PickerView picker;

    /**
     * Stays null until a non-empty list arrives; keyed by school id, so a repeated id keeps the
     * last name put.
     */
    public Map<Integer, String> schoolMap;
    public SchoolSelectListener listener;

    public SchoolPickerDialog(Context context) {
        this.context = context;
    }

    public void setListener(SchoolSelectListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_relation_school)
                    .setOnClickListener(R.id.tv_dialog_relation_school_cancel, this)
                    .setOnClickListener(R.id.tv_dialog_relation_school_complete, this)
                    .setFullWidth().setFromBottom(true).create();
            picker = (PickerView) dialog.findView(R.id.view_relation_school_picker);
            picker.setShowItemLine(true);
            picker.setCanShowAnim(true);
            picker.setCanScrollLoop(false);
            picker.setTextSize(DensityUtil.dpToPx(context, 14.0F));
            picker.setTextSpace(DensityUtil.dpToPx(context, 15.0F));
        }
        // The fetch starts before dialog.show, so the wheel may show no names until the response
        // arrives.
        if (schoolMap == null || schoolMap.size() == 0) {
            loadSchools();
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_relation_school_complete) {
            String selectValue = picker.getSelectValue();
            if (listener != null) {
                // Three cases fall back to empty strings: nothing loaded yet, a selection that is
                // not a known name, or the no-school label.
                if (schoolMap == null
                        || !schoolMap.containsValue(selectValue)
                        || NO_SCHOOL_OPTION.equals(selectValue)) {
                    listener.onSchoolSelected("", "");
                } else {
                    String schoolId = findSchoolId(selectValue);
                    listener.onSchoolSelected(schoolId, selectValue);
                }
            }
        }
        dialog.dismiss();
    }

    /**
     * Scans the map for the first id whose name equals selectValue and returns it as a decimal
     * string, for example 17 gives "17". It returns "" when the map is null, the selection is
     * empty, or nothing matches.
     */
    private String findSchoolId(String selectValue) {
        if (schoolMap == null) {
            return "";
        }
        for (int schoolId : schoolMap.keySet()) {
            // An empty selection skips every entry, so the scan ends and returns "".
            if (StringUtils.isEmpty(selectValue)) {
                continue;
            }
            // If two schools share a name, this returns whichever id the key-set scan meets first.
            if (selectValue.equals(schoolMap.get(schoolId))) {
                return schoolId + "";
            }
        }
        return "";
    }

    private void loadSchools() {
        ApiClient.getPersonalSchoolList(context, new ListCallback<SchoolEntity>() {
            @Override
            public void onSuccess(List<SchoolEntity> list) {
                // An empty result shows a toast and leaves schoolMap unset, so the next show
                // fetches again.
                if (list == null || list.size() == 0) {
                    ToastUtils.showToast(context, "您还未加入学校~~");
                    return;
                }
                // the "no school" option is always offered first, with id 0
                SchoolEntity noSchool = new SchoolEntity();
                noSchool.setName(NO_SCHOOL_OPTION);
                noSchool.setId(0);
                // The placeholder is inserted into the list the callback received, before the map
                // is built from it.
                list.add(0, noSchool);
                schoolMap = new HashMap<>();
                for (SchoolEntity school : list) {
                    schoolMap.put(school.getId(), school.getName());
                }
                List<String> schoolNames = new ArrayList<>();
                // Names are collected by walking the map's key set, so the wheel follows that
                // iteration order.
                for (int schoolId : schoolMap.keySet()) {
                    schoolNames.add(schoolMap.get(schoolId));
                }
                // Picker was created in show before this fetch was started, so it is non-null
                // here.
                picker.setDataList(schoolNames);
            }
        });
    }

    public interface SchoolSelectListener {
        void onSchoolSelected(String schoolId, String schoolName);
    }

}
