/*
 * Tests publishing a short video under Robolectric, with a per-test backend and a login made in
 * setUp. The main test walks from MainActivity's publish button through the picker, cut and editor
 * screens to PublishWorksActivity. There it checks the empty-content toast, chooses a lesson class
 * and privacy, publishes, and confirms that the new item heads the circle tab's video list. The
 * second test builds the publish page directly and checks that school-only privacy demands a
 * school. Helpers find views by their text, take the next activity started anywhere in the app,
 * tap with a looper flush, dismiss open dialogs, and lay out a RecyclerView before clicking a row.
 */
package com.prilelio.learner.ui.activity;

import static com.prilelio.learner.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.picker.PickerView;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.video.editor.TCVideoCutActivity;
import com.prilelio.learner.video.editor.TCVideoEditorActivity;
import com.prilelio.learner.video.editor.TCVideoPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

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

import app.evdarix.UploadHelper;
import app.framework.login.LoginNavigator;
import backend.BackendServer;

/** "+" → upload a video → pick, cut, edit → publish it with a lesson class → it heads the Videos tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class PublishWorksJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        // UploadHelper is a singleton that keeps the Qiniu host of the first backend it met; this
        // test's backend has its own port.
        UploadHelper.getInstance().uploadManager = null;
        // Login is asynchronous; the await holds every test until the user is stored as logged in.
        new LoginNavigator().login(app, "13800000001", "123456", null);
        await(() -> User.getInstance().isLogin(app));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search that returns the first TextView whose text matches character for
     * character; contentEquals also compares styled text correctly. It returns null if no view
     * matches.
     */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // Reads the application's shadow instead of one activity's, so it catches starts from any
        // screen, including the main screen's start of the publish page after the edit. The await
        // covers starts that happen after background work.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take one tap per frame). */
    private static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Dismisses every dialog that is still showing, so launch-time dialogs do not block taps or
     * become getLatestDialog.
     */
    private static void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private static void clickItem(RecyclerView list, int position) {
        // A RecyclerView creates no item views until it is measured and laid out; a 720×1280 exact
        // size makes rows exist. findViewHolderForAdapterPosition returns null for a row that is
        // not laid out, and this line then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickAVideoAndPublishItWithALessonClass() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        // 4096 zero bytes in the public Movies folder give the picker a file to list; the content
        // is not playable video.
        try (FileOutputStream out = new FileOutputStream(new File(movies, "geometry.mp4"))) {
            out.write(new byte[4096]);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        closeDialogs();
        tap(main.findViewById(R.id.tv_main_publish));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_publish_works_upload));

        TCVideoPickerActivity picker = next(main, TCVideoPickerActivity.class);
        // The video ListView has no id here, so it is reached by position: the first child of the
        // content view's first child.
        ListView videos = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        videos.performItemClick(null, 0, 0);
        TCVideoCutActivity cut = next(picker, TCVideoCutActivity.class);
        // The cutter's "下一步" view is found by its label and tapped to move on to the editor.
        tap(text(cut.cutter, "下一步"));
        TCVideoEditorActivity editor = next(cut, TCVideoEditorActivity.class);
        tap(editor.findViewById(R.id.rl_right));

        // The edited video comes back to the main screen as a VideoEvent, which opens the publish page.
        PublishWorksActivity publish = next(main, PublishWorksActivity.class);
        assertTrue(new File(publish.videoPath).isFile());

        // Nothing written yet: the page says so and sends nothing.
        tap(publish.findViewById(R.id.btn_publish_works_publish));
        // showedToast checks every toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("内容不能为空"));

        ((EditText) publish.findViewById(R.id.et_publish_works_content)).setText("三分钟讲勾股定理");
        tap(publish.findViewById(R.id.rl_publish_works_lesson));
        Dialog lessons = ShadowDialog.getLatestDialog();
        RecyclerView classes = lessons.findViewById(R.id.recycler_works_lessons_left);
        // The class list loads from the server; waiting for more than one item makes position 1
        // exist before clickItem uses it.
        await(() -> classes.getAdapter().getItemCount() > 1);
        clickItem(classes, 1);
        // Picking a class on the left fills the right list; its first entry is written to
        // mWorksLessonTv as text and tag.
        clickItem((RecyclerView) lessons.findViewById(R.id.recycler_works_lessons_right), 0);
        assertTrue(publish.mWorksLessonTv.getText().length() > 0);
        assertTrue(String.valueOf(publish.mWorksLessonTv.getTag()).length() > 0);

        tap(publish.findViewById(R.id.rl_publish_works_privacy));
        Dialog privacy = ShadowDialog.getLatestDialog();
        ((PickerView) privacy.findViewById(R.id.view_works_privacy_picker)).setSelected("所有人");
        tap(privacy.findViewById(R.id.tv_dialog_works_privacy_complete));
        assertEquals("所有人", publish.mPrivacyTv.getText().toString());

        tap(publish.findViewById(R.id.btn_publish_works_publish));
        // The page finishes only after a successful publish, and the success toast is checked
        // after that.
        await(publish::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));

        // The Videos tab shows it first, with its text and class.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        closeDialogs();
        tap(again.findViewById(R.id.rb_circle));
        shadowOf(Looper.getMainLooper()).idle();
        closeDialogs();
        // The circle tab's fragment is taken from MainActivity's fragments list at TAB_CIRCLE.
        com.prilelio.learner.ui.fragment.FragmentCircle circle =
                (com.prilelio.learner.ui.fragment.FragmentCircle) again.fragments.get(MainActivity.TAB_CIRCLE);
        // Index 0 is the newest item once the list loads, so its text and media URL must belong to
        // the video just published.
        await(() -> circle.mVideoListView.worksList.size() > 0);
        WorksEntity newest = circle.mVideoListView.worksList.get(0);
        assertEquals("三分钟讲勾股定理", newest.getIntroduce());
        // The media URL points at the local test backend's host.
        assertTrue(newest.getMediaUrl().startsWith("http://127.0.0.1"));
    }

    @Test
    public void aVideoForTheSchoolOnlyNeedsItsSchool() throws Exception {
        // The video and cover paths are never written to disk; the test ends at a validation
        // toast.
        Intent intent = new Intent(app, PublishWorksActivity.class)
                .putExtra("VideoPathKey", new File(app.getCacheDir(), "v.mp4").getPath())
                .putExtra("CoverPathKey", new File(app.getCacheDir(), "v.jpg").getPath());
        PublishWorksActivity publish = Robolectric.buildActivity(PublishWorksActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.et_publish_works_content)).setText("学校里的练习");
        tap(publish.findViewById(R.id.rl_publish_works_privacy));
        Dialog privacy = ShadowDialog.getLatestDialog();
        ((PickerView) privacy.findViewById(R.id.view_works_privacy_picker)).setSelected("仅学校");
        tap(privacy.findViewById(R.id.tv_dialog_works_privacy_complete));
        // Choosing "仅学校" reveals the school field.
        assertEquals(View.VISIBLE, publish.mRelationSchoolFlagTv.getVisibility());

        tap(publish.findViewById(R.id.btn_publish_works_publish));
        // Publishing without a school shows a toast and leaves the page open.
        assertTrue(ShadowToast.showedToast("请选择关联学校"));
        assertTrue(!publish.isFinishing());
    }
}
