/*
 * Drives the live-lesson screens end to end under Robolectric, against a BackendServer that is
 * started fresh before each test and stopped after it. The first two tests log in, open a lesson's
 * details through LessonTests and tap the bottom bar's left button. For an enrolled lesson that is
 * on air, the started intent is replayed to build LiveLessonAppActivity, where a chat line is sent
 * and a report is filed. For a lesson not started yet, a toast appears and nothing starts. The
 * third test builds the PC live page directly from a hand-made LiveInfoEntity, with no login.
 */
package com.prilelio.learner.ui.activity;

import static com.prilelio.learner.ui.activity.LessonTests.await;
import static com.prilelio.learner.ui.activity.LessonTests.click;
import static com.prilelio.learner.ui.activity.LessonTests.login;
import static com.prilelio.learner.ui.activity.LessonTests.openLesson;
import static com.prilelio.learner.ui.activity.LessonTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.entity.LiveInfoEntity;
import com.prilelio.learner.live.ui.activity.BaseLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Enter a live lesson from its details, chat in it, report it; a lesson not started yet says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class LiveLessonJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, started here and stopped in tearDown, so every test begins
        // from the server's initial data.
        server = new BackendServer();
        server.start();
        // The live page joins the video and chat once the microphone, camera and storage are allowed.
        shadowOf(app).grantPermissions(BaseLiveActivity.PERMISSIONS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEnrolledLearnerEntersTheLiveChatsAndReportsIt() throws Exception {
        // 13800000001 is enrolled in 106, a live lesson on air now.
        login(app, "13800000001");
        // openLesson returns only once the lesson details and the bottom bar's lesson entity are
        // loaded, so the button label checked next is already final.
        LessonDetailsActivity details = openLesson(app, "106");
        assertEquals("进入直播", details.mBottomView.mLeftBtn.getText().toString());
        // click first turns ButterKnife's shared enabled flag back on, so a re-enable still
        // pending from an earlier test can't swallow this tap.
        click(details.mBottomView.mLeftBtn);
        // The live page is started asynchronously, so the test polls with peek; peek leaves the
        // intent queued for the get on the next line.
        await(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent enter = shadowOf(details).getNextStartedActivity();
        assertEquals(LiveLessonAppActivity.class.getName(), enter.getComponent().getClassName());

        // Robolectric only records a started activity, so the recorded intent is replayed into
        // buildActivity; the page gets exactly the extras the details page put in.
        LiveLessonAppActivity live = Robolectric.buildActivity(LiveLessonAppActivity.class, enter).setup().get();
        assertFalse(live.isFinishing());
        assertEquals("少儿美术直播课", live.mLessonNameTv.getText().toString());
        assertTrue(shows(live.getWindow().getDecorView(), "星空艺术学校"));

        // A chat message is sent and listed as the user's own.
        ((EditText) live.findViewById(R.id.et_live_pc_input)).setText("老师好");
        click(live.findViewById(R.id.btn_live_pc_input_view_send));
        // Sending is asynchronous; once the list holds exactly one message it must be the one just
        // sent, and the input box must be empty again.
        await(() -> live.messages.size() == 1);
        assertTrue(live.messages.get(0).isSelfSendMessage());
        assertEquals("", ((EditText) live.findViewById(R.id.et_live_pc_input)).getText().toString());

        // Report it with a reason.
        click(live.mReportIv);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.et_dialog_report_content)).setText("画面与课程无关");
        click(report.findViewById(R.id.btn_dialog_report_commit));
        // Success shows only as a toast, so the latest toast text is polled, and then the report
        // dialog is checked as closed.
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isShowing());
    }

    @Test
    public void aLiveLessonNotStartedYetSaysSo() throws Exception {
        // 103 starts in half an hour; a learner who has not bought it may try to watch.
        login(app, "13800000003");
        LessonDetailsActivity details = openLesson(app, "103");
        assertEquals("试看", details.mBottomView.mLeftBtn.getText().toString());
        // The unbought learner sees the trial label, and the countdown is shown because the lesson
        // starts later.
        assertTrue(details.mCountdownView.isShown());
        click(details.mBottomView.mLeftBtn);
        // A tap before the start is answered with a toast; the next line checks that no activity
        // was started.
        await(() -> "直播尚未开始".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aPcLiveShowsItsBoardAndRefusesAnEmptyMessage() throws Exception {
        // The live info is built by hand and passed as the intent extra, so this test needs no
        // login and no lesson details page.
        LiveInfoEntity info = new LiveInfoEntity();
        info.userId = "3";
        info.userName = "学员";
        info.roomId = "lesson-103";
        info.lessonTitle = "英语口语直播课";
        info.schoolName = "博学英语";
        info.directType = "01";
        Intent intent = new Intent(app, LiveLessonPCActivity.class).putExtra(LiveLessonPCActivity.LESSON_INFO_KEY, info);
        LiveLessonPCActivity live = Robolectric.buildActivity(LiveLessonPCActivity.class, intent).setup().get();
        assertNotNull(live.getWhiteboard());
        assertTrue(shows(live.getWindow().getDecorView(), "英语口语直播课"));

        // No text was typed, so the send is refused at once: the toast is checked without waiting,
        // and the message list stays empty.
        click(live.findViewById(R.id.btn_live_pc_input_view_send));
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(live.messages.isEmpty());
    }
}
