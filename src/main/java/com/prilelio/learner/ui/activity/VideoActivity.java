/*
 * A test screen whose buttons each open another screen: video recording, video picking for
 * editing, the white board, login and full-screen video playback. Each handler starts its activity
 * with an explicit intent and no extras, while this activity stays on the back stack.
 */
package com.prilelio.learner.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.video.editor.TCVideoPickerActivity;
import com.prilelio.learner.video.recorder.TCVideoRecordActivity;

public class VideoActivity extends AppBaseActivity {

    public static final String TAG = VideoActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initHelper() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public String getTitleText() {
        // Title shown for this test screen.
        return "测试视频处理";
    }


    @OnClick(R.id.btn_video_record)
    public void clickVideoRecord(View view){
        // Opens the recorder screen as a new activity on top of this one.
        Intent intent=new Intent(this, TCVideoRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_video_edit)
    public void clickVideoEdit(View view){
        // Opens the video picker, from which editing proceeds.
        Intent intent1=new Intent(this, TCVideoPickerActivity.class);
        context.startActivity(intent1);
    }

    @OnClick(R.id.btn_video_joiner)
    public void clickVideoJoiner(View view){
    }

    @OnClick(R.id.btn_white_broad)
    public void clickWhiteBroad(View view){
        startActivity(new Intent(this, WhiteBroadActivity.class));
    }

    @OnClick(R.id.btn_show_login)
    public void clickShowLogin(View view){
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.btn_test_full_screen_video)
    public void clickFullScreenVideo(View view){
        startActivity(new Intent(this, FullScreenVideoPlayActivity.class));
    }

}
