/*
 * Shows a bottom-anchored, full-width date picker dialog and passes the chosen time, as a long, to
 * the listener. show() starts at the current time with precise time hidden; showAtTime() starts at
 * a given time with precise time shown. Both build the dialog if needed and reconfigure the picker
 * each time. dismiss() destroys both dialog and picker, so the next show builds them anew.
 */
package app.ui.picker;

import android.content.Context;
import android.view.View;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.picker.DatePickerView;

import app.dialog.AppDialog;

/**
 * 描述：日期选择弹框
 */
public class DatePickerDialog implements View.OnClickListener {
    private static final String TAG = DatePickerDialog.class.getSimpleName();
    private Context context;
    private AppDialog dialog;

    private DatePickerView pickerView;

    private DateSelectListener selectListener;

    public DatePickerDialog(Context context) {
        this.context = context;
    }

    public void setSelectListener(DateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void show() {
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_date_picker)
                    .setOnClickListener(R.id.tv_dialog_date_cancel, this)
                    .setOnClickListener(R.id.tv_dialog_date_complete, this)
                    .setFullWidth()
                    .setFromBottom(true)
                    .create();
        }
        // Looked up on every show because dismiss() clears the field and may have replaced the
        // dialog.
        pickerView = (DatePickerView) dialog.findView(R.id.view_dialog_date_picker);
        pickerView.setScrollLoop(false);
        pickerView.setCanShowPreciseTime(false);
        // The start value is the current system time in milliseconds.
        pickerView.setSelectedTime(System.currentTimeMillis(), false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing first does not affect the read below, since only dismiss() clears pickerView; a
        // cancel click ends here.
        dialog.dismiss();
        if (id == R.id.tv_dialog_date_complete) {
            if (this.selectListener != null) {
                this.selectListener.onDateSelected(pickerView.getSelectTime());
            }
        }
    }

    /**
     * Same setup as show(), except the picker opens at the given time with precise time enabled.
     */
    public void showAtTime(long time) {
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_date_picker)
                    .setOnClickListener(R.id.tv_dialog_date_cancel, this)
                    .setOnClickListener(R.id.tv_dialog_date_complete, this)
                    .setFullWidth()
                    .setFromBottom(true)
                    .create();
        }
        pickerView = (DatePickerView) dialog.findView(R.id.view_dialog_date_picker);
        pickerView.setScrollLoop(false);
        pickerView.setCanShowPreciseTime(true);
        pickerView.setSelectedTime(time, false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so the next show or showAtTime builds a new dialog around a new picker.
            dialog = null;
        }
        if (pickerView != null) {
            // Called before the reference is dropped, because the view is no longer reachable
            // afterwards.
            this.pickerView.onDestroy();
            pickerView = null;
        }
    }

    public interface DateSelectListener {
        void onDateSelected(long selectTime);
    }

}
