/*
 * Shows a bottom-anchored, full-width dialog holding an address picker and reports the chosen
 * address's name and id. The dialog is built on the first show and kept. The picker view is looked
 * up again on every show because dismiss() drops it. Either button closes the dialog, and only the
 * complete button with a non-null selection reaches the listener.
 */
package app.ui.picker;

import android.content.Context;
import android.view.View;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.AddressEntity;
import com.prilelio.learner.view.AddressPickerView;

import app.activity2.CrashLogger;
import app.dialog.AppDialog;

/**
 * 描述：基础信息-地址
 */
public class AddressPickerDialog implements View.OnClickListener {
    private static final String TAG = AddressPickerDialog.class.getSimpleName();
    private Context context;
    private AppDialog dialog;

    private AddressPickerView pickerView;

    private AddressSelectListener selectListener;

    public AddressPickerDialog(Context context) {
        this.context = context;
    }

    public void setSelectListener(AddressSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The build is skipped when a dialog already exists, so the layout and button bindings are set
     * once per instance.
     */
    public void show() {
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_address)
                    .setOnClickListener(R.id.tv_dialog_gender_cancel, this)
                    .setOnClickListener(R.id.tv_dialog_gender_complete, this)
                    .setFullWidth()
                    .setFromBottom(true)
                    .create();
        }
        pickerView = (AddressPickerView) dialog.findView(R.id.view_address_picker);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel button only dismisses; an unset listener or a null selection also ends
        // without a callback.
        if (id == R.id.tv_dialog_gender_complete) {
            CrashLogger.infoLog(TAG, "点击完成");
            if (selectListener != null) {
                AddressEntity selectValue = pickerView.getSelectValue();
                if (selectValue != null) {
                    this.selectListener.onAddressSelected(selectValue.getName(), selectValue.getId());
                }
            }
        }
        // Button clicks close the dialog without resetting the picker, so the last choice is still
        // there on the next show.
        dialog.dismiss();
    }

    /**
     * This closes the dialog and resets and drops the picker. The dialog object is kept, and show() finds the view again.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (pickerView != null) {
            this.pickerView.resetPickers();
            pickerView = null;
        }
    }

    public interface AddressSelectListener {
        void onAddressSelected(String name, String id);
    }
}
