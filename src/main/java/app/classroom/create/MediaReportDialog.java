/*
 * Lets the user report a video by picking one of nine fixed reasons from a wheel picker in a
 * bottom sheet, then sends that reason's code to the server. The constructor fills a map from code
 * to label, and show fills the picker with the labels. onClick turns the selected label back into
 * its code through getReasonCode, then calls the report API with the stored work id and media
 * source. The sheet and picker are built once and kept until release.
 */
package app.classroom.create;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.activity2.CrashLogger;
import app.activity2.DensityUtil;
import app.activity2.ToastUtils;
import app.dialog.AppDialog;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.picker.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MediaReportDialog
 * 视频举报弹窗
 *
 */
public class MediaReportDialog implements View.OnClickListener {
    private static final String TAG = MediaReportDialog.class.getSimpleName();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 弹窗
     */
    private AppDialog dialog;

    /**
     * 原因选择器
     */
    private PickerView reasonPicker;

    /**
     * 举报原因
     */
    private Map<String, String> reasons;

    /**
     * 作品Id
     */
    private int worksId;

    /**
     * 视频来源
     */
    private int mediaSource;

    /**
     * Codes are the two-digit strings 01 to 09 and every label is distinct, so each label maps
     * back to exactly one code.
     */
    public MediaReportDialog(Context context) {
        reasons = new HashMap<>();
        reasons.put("01", "色情低俗");
        reasons.put("02", "政治敏感");
        reasons.put("03", "违法犯罪");
        reasons.put("04", "垃圾广告、售卖假货等");
        reasons.put("05", "造谣传谣、涉嫌欺诈");
        reasons.put("06", "辱骂谩骂");
        reasons.put("07", "侵权违规");
        reasons.put("08", "未成年不当行为");
        reasons.put("09", "内容不适合未成年人观看");

        this.context = context;
    }

    /**
     * The ids are stored on each call, so one instance can report different works in turn.
     */
    public void show(int worksId, int mediaSource) {
        this.worksId = worksId;
        this.mediaSource = mediaSource;

        if (dialog == null) {
            dialog = new AppDialog
                    .DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_media_report)
                    .setOnClickListener(R.id.tv_dialog_media_report_cancel, this)
                    .setOnClickListener(R.id.tv_dialog_media_report_complete, this)
                    .setFromBottom(true)
                    .setFullWidth()
                    .create();
            reasonPicker = dialog.findView(R.id.view_media_report_picker);

            reasonPicker.setShowItemLine(true);
            reasonPicker.setCanShowAnim(true);
            reasonPicker.setCanScrollLoop(false);

            // Text size and spacing are converted from dp to pixels before the picker gets them.
            reasonPicker.setTextSize(DensityUtil.dp2px(context, 14));
            reasonPicker.setTextSpace(DensityUtil.dp2px(context, 15));
        }

        // The list is rebuilt on each show in the HashMap's iteration order, which HashMap does
        // not tie to the order of the codes.
        List<String> reasonItems = new ArrayList<>();
        for (String key : reasons.keySet()) {
            reasonItems.add(reasons.get(key));
        }
        reasonPicker.setDataList(reasonItems);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dialog_media_report_complete) {
            String value = reasonPicker.getSelectValue();
            // Nothing is sent unless the picker's current value is one of the known labels.
            if (reasons == null || !reasons.containsValue(value)) {
                return;
            }
            String key = getReasonCode(value);
            // The context is cast to Activity for the callback, so this dialog needs an Activity
            // context.
            ApiClient.reportMedia(context, worksId, mediaSource, key, new ApiCallback<Object>((Activity) context, true) {
                @Override
                public void onSuccess(Object obj) {
                    CrashLogger.infoLog(TAG, "举报成功");
                    ToastUtils.showToast(context, "举报成功");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else if (id == R.id.tv_dialog_media_report_cancel) {
            dialog.dismiss();
        }
    }

    /**
     * 获取举报原因的编码
     */
    private String getReasonCode(String value) {
        if (reasons == null) {
            return "";
        }
        // Scans the map for the entry whose label equals value, so 辱骂谩骂 gives 06; an empty value
        // or no match gives an empty string.
        String key = "";
        for (String k : reasons.keySet()) {
            if (!StringUtils.isEmpty(value) && value.equals(reasons.get(k))) {
                key += k;
                break;
            }
        }
        return key;
    }

    /**
     * Nulling the dialog makes the next show rebuild the sheet and its picker.
     */
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
