/*
 * Shows a bottom sheet of publishing actions: upload from the picker, record, create a room, or
 * cancel. Each action tap logs which button was pressed, then opens the matching activity or room
 * dialog. Every tap, including cancel, closes the sheet afterwards. release tears down both the
 * sheet and any room dialog created through it.
 */
package app.works.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prilelio.learner.R;
import com.prilelio.learner.video.editor.TCVideoPickerActivity;
import com.prilelio.learner.video.recorder.TCVideoRecordActivity;

import app.dialog.AppDialog;
import app.activity2.CrashLogger;
import app.classroom.create.CreateRoomDialog;

/**
 * 发布作品
 */
public class PublishWorksDialog implements View.OnClickListener {
    public static final String TAG = PublishWorksDialog.class.getSimpleName();
    public Context context;
    public AppDialog dialog;
    /**
     * Created on the first create-room tap and reused afterwards; release releases it and sets it
     * back to null.
     */
    public CreateRoomDialog createRoomHelper;

    public PublishWorksDialog(Context context) {
        this.context = context;
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (createRoomHelper != null) {
            createRoomHelper.release();
            createRoomHelper = null;
        }
    }

    public void show() {
        if (dialog == null) {
            // The sheet is built once and kept, so later shows reuse the same instance until
            // release.
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_publish_works)
                    .setOnClickListener(R.id.tv_dialog_publish_works_upload, this)
                    .setOnClickListener(R.id.tv_dialog_publish_works_record, this)
                    .setOnClickListener(R.id.tv_dialog_publish_works_cancel, this)
                    .setOnClickListener(R.id.tv_dialog_create_room, this)
                    .setFullWidth().setFromBottom(true).create();
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // No branch matches cancel, so a cancel tap just falls through to the dismiss below.
        if (v.getId() == R.id.tv_dialog_publish_works_upload) {
            CrashLogger.infoLog(TAG, "点击上传");
            openVideoPicker();
        } else if (v.getId() == R.id.tv_dialog_publish_works_record) {
            CrashLogger.infoLog(TAG, "点击录制");
            startRecord();
        } else if (v.getId() == R.id.tv_dialog_create_room) {
            CrashLogger.infoLog(TAG, "点击创建房间");
            createRoom();
        }
        // The sheet closes after the chosen action has started, whichever button was tapped.
        dialog.dismiss();
    }

    private void createRoom() {
        if (createRoomHelper == null) {
            // The room dialog is built lazily and kept so repeated taps do not stack new
            // instances.
            createRoomHelper = new CreateRoomDialog(context);
        }
        createRoomHelper.show();
    }

    private void openVideoPicker() {
        // The activity is started from the context given to the constructor.
        Intent intent = new Intent(context, TCVideoPickerActivity.class);
        context.startActivity(intent);
    }

    private void startRecord() {
        Intent intent = new Intent(context, TCVideoRecordActivity.class);
        context.startActivity(intent);
    }

}
