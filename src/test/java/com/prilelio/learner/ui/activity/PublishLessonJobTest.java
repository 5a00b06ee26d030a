/*
 * Drives the lesson-publishing flow end to end under Robolectric, against a local BackendServer
 * that each test starts and stops. Tests log in through LessonTests.login, then reach the publish
 * screen through MainActivity's Mine tab or build PublishActivity directly. The helpers work as a
 * chain: click taps a view and flushes the main looper, follow turns the last started intent into
 * a set-up activity, and answerPicker feeds a generated PNG back as the image picker's result.
 * Network replies arrive asynchronously, so Waits.await polls each condition that depends on them.
 * One test calls ApiClient.publishLesson directly to check that the server refuses the request.
 */
package com.prilelio.learner.ui.activity;

import static com.prilelio.learner.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.view.PublishCoverVideo;
import com.prilelio.learner.view.mine.MineInfoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.evdarix.UploadHelper;
import app.lesson.list.MyLessonListFragment;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import backend.BackendServer;

/** An approved advanced user publishes a lesson with pictures and finds it among their lessons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class PublishLessonJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh backend for every test, started before any login so the app's first request
        // already reaches it.
        server = new BackendServer();
        server.start();
        // The shared upload manager may have been made for an earlier test's backend (another port).
        UploadHelper.getInstance().uploadManager = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A tap, then the main looper runs (ButterKnife's click guard is released by a posted task). */
    private static void click(View view) {
        // performClick returns true only when a click listener ran, so this fails on a view with
        // no handler attached.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes MainActivity through create, start and resume. The wait for
     * MineInfoView.userInfo means the header counts read afterwards come from the server. The
     * controller is returned so the caller can later pause and resume the activity.
     */
    private ActivityController<MainActivity> openMineTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.rb_mine));
        await(() -> ((MineInfoView) main.get().findViewById(R.id.view_mine_info)).userInfo != null);
        return main;
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the
        // start after this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The new activity is built from the captured intent, so any extras the caller put on it
        // reach the target.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Answers the image picker the activity just opened with one picture of the app's files. */
    private void answerPicker(Activity activity, String name) throws Exception {
        ShadowActivity.IntentForResult pick = null;
        ShadowActivity.IntentForResult next;
        // Drains every intent started for a result and keeps the last one aimed at
        // ImageGridActivity; all other intents are dropped, and pick stays null if none matched.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (ImageGridActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                pick = next;
            }
        }
        assertNotNull("the image picker was not opened", pick);
        File file = new File(app.getFilesDir(), name);
        // Writes a real 80×60 RGB PNG into the app's files directory, so the path handed back
        // points at a decodable image.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the result to the activity's onActivityResult with 1004 as the result code and
        // a one-item ImageItem list under "extra_result_items".
        shadowOf(activity).receiveResult(pick.intent, 1004, new Intent().putExtra("extra_result_items", items));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Scans the fragment's dataList, casting every row to LessonItemEntity, and returns the first
     * row with an equal title. It returns null until the row loads, which lets await poll it.
     */
    private static LessonItemEntity published(MyLessonListFragment list, String title) {
        for (Object row : list.dataList) {
            if (title.equals(((LessonItemEntity) row).getTitle())) {
                return (LessonItemEntity) row;
            }
        }
        return null;
    }

    @Test
    public void anAdvancedUserPublishesALessonWithPicturesAndFindsItAmongTheirLessons() throws Exception {
        LessonTests.login(app, "13800000002");
        // Storage permissions are granted up front, so a runtime permission check on the picker
        // path does not stop the flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = openMineTab();
        // The Mine header counts 4 posted lessons before publishing; after publishing it must read
        // 5.
        assertEquals("4", text(main.get(), R.id.tv_post_course_num));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_publish_lesson).getVisibility());
        click(main.get().findViewById(R.id.tv_publish_lesson));
        PublishActivity publish = follow(main.get(), PublishActivity.class);

        publish.editTitle.setText("分数的加减法");
        click(publish.findViewById(R.id.publish_select_cover_image));
        answerPicker(publish, "cover.png");
        // The cover view fills its image data asynchronously, so the test waits until it holds
        // exactly one entry.
        await(() -> publish.mPublishCoverImage.getImageData().size() == 1);
        publish.richEditor.setText("先通分，再相加。");
        click(publish.findViewById(R.id.button_image));
        answerPicker(publish, "step.png");
        // The toolbar image button opens the picker a second time; the answered picture shows up
        // as an img tag in the editor's HTML.
        await(() -> publish.richEditor.getHtml().contains("<img"));

        click(publish.findViewById(R.id.publish_btn));
        // The publish button only opens a confirmation dialog; the request is sent when its
        // confirm view is tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_publish_leeson_confirm));
        await(publish::isFinishing);

        // Cycling MainActivity through pause and resume lets it reload the header, which the await
        // below checks.
        main.pause().resume();
        await(() -> "5".equals(text(main.get(), R.id.tv_post_course_num)));
        click(main.get().findViewById(R.id.ll_mine_post_course));
        MineLessonActivity mine = follow(main.get(), MineLessonActivity.class);
        MyLessonListFragment waiting = (MyLessonListFragment) mine.fragments.get(1);
        // Selecting page 1 shows the fragment taken from index 1 of the same list, so it can load
        // the not-yet-reviewed lessons.
        mine.mViewPager.setCurrentItem(1);
        await(() -> published(waiting, "分数的加减法") != null);
        LessonItemEntity lesson = published(waiting, "分数的加减法");
        // The stored image URL ends with the cover's image-data entry, so the server kept the
        // value the cover upload produced.
        assertTrue(lesson.getImage().endsWith(publish.mPublishCoverImage.getImageData().get(0)));
        assertEquals("not yet reviewed", 1, lesson.getState());
    }

    @Test
    public void aLessonNeedsATitleOfTwoCharactersAndACover() throws Exception {
        LessonTests.login(app, "13800000002");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // Calls publishLesson directly, so each check shows a toast without any dialog. Trace: an
        // empty title is rejected first; " 数 " is three characters raw but is still rejected as
        // too short, so length is counted after trimming; "数学" passes, and the missing cover is
        // reported last.
        publish.publishLesson("2");
        assertEquals("未输入课程标题", ShadowToast.getTextOfLatestToast());
        publish.editTitle.setText(" 数 ");
        publish.publishLesson("2");
        assertEquals("课程标题最少2个字", ShadowToast.getTextOfLatestToast());
        publish.editTitle.setText("数学");
        publish.publishLesson("2");
        assertEquals("未选择封面图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void aPickedVideoIsHandedOnOnlyUnderTheKeyItsUploadReturns() throws Exception {
        LessonTests.login(app, "13800000002");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        File video = new File(app.getFilesDir(), "clip.mp4");
        // Three bytes stand in for the video content, because only the handling of the upload key
        // is checked.
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        publish.mPublishCoverVideo.handleActivityResult(PublishCoverVideo.REQUEST_CODE_PICK_VIDEO, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        // Just after the pick the video data is still an empty string, not the file name; it is
        // set only once the upload answers, and it then differs from "clip.mp4".
        assertEquals("", publish.mPublishCoverVideo.getVideoData());
        await(() -> !publish.mPublishCoverVideo.getVideoData().isEmpty());
        assertNotEquals("clip.mp4", publish.mPublishCoverVideo.getVideoData());
    }

    @Test
    public void anOrdinaryUserHasNoPublishEntryAndTheServerRefusesThem() throws Exception {
        LessonTests.login(app, "13800000001");
        ActivityController<MainActivity> main = openMineTab();
        assertEquals(View.GONE, main.get().findViewById(R.id.tv_publish_lesson).getVisibility());
        // A one-element array lets the anonymous callback store the message, since a captured
        // local must be effectively final.
        final String[] answer = {null};
        List<String> covers = new ArrayList<>();
        covers.add("cover.png");
        // Only onError is overridden, so if the server accepted the request, answer[0] would stay
        // null and the await condition would never become true.
        ApiClient.publishLesson(app, "", "分数的加减法", new ArrayList<>(covers), "", "<p>x</p>", "2",
                new ApiCallback<Object>() {
                    @Override
                    public void onError(Context context, String code, String message) {
                        answer[0] = message;
                    }
                });
        await(() -> answer[0] != null);
        assertEquals("仅认证的高级用户可发布课程", answer[0]);
    }
}
