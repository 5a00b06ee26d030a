/*
 * Exercises sharing from LessonDetailsActivity for lesson 101 against a local BackendServer with a
 * logged-in user. openShareSheet waits for the lesson details to load, taps share, and waits for
 * the ShareDialog to be showing. It then swaps in a listener that records callback names in heard,
 * in order. The tests check the ACTION_SEND intent aimed at the WeChat package, that no intent
 * goes out when that package is missing, and that a share started just before the page finishes
 * creates no dialog.
 */
package app.share;

import static com.prilelio.learner.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.ui.activity.LessonDetailsActivity;
import com.prilelio.learner.ui.activity.LessonTests;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

import app.classroom.create.ShareDialog;
import backend.BackendServer;

/** Sharing a lesson from its details page to WeChat reports how it went. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class ShareJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds listener callbacks in arrival order; it starts empty in each test because JUnit makes
     * a new instance per test method.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        LessonTests.login(app, "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens lesson 101, taps share, and lets the share sheet report to this test as well. */
    private LessonDetailsActivity openShareSheet() throws Exception {
        Intent intent = new Intent(app, LessonDetailsActivity.class).putExtra(LessonDetailsActivity.LESSON_ID_KEY, "101");
        LessonDetailsActivity details = Robolectric.buildActivity(LessonDetailsActivity.class, intent).setup().get();
        await(() -> details.lessonDetails != null);
        details.findViewById(R.id.view_lesson_details_title_share).performClick();
        await(() -> details.shareDialog != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // The listener is set only after the dialog is showing, so anything the sheet reports
        // before this point is not recorded.
        details.shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onResult() {
                heard.add("result");
            }

            @Override
            public void onError(Throwable throwable) {
                heard.add("error");
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        return details;
    }

    @Test
    public void aLessonSharedToWeChatReachesWeChatWithItsLink() throws Exception {
        // Registering a package named com.tencent.mm with the shadow package manager makes WeChat
        // count as installed; the no-WeChat test skips this step and expects nothing sent.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        LessonDetailsActivity details = openShareSheet();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_share_we_chat).performClick();
        await(() -> heard.contains("result"));
        // Checks the first recorded event, not just its presence, so start must come before
        // result.
        assertEquals("start", heard.get(0));
        Intent sent = shadowOf(details).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text must contain the page path built from lesson id 101.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/pages/lesson-101.html"));
    }

    @Test
    public void aShareLinkArrivingAfterThePageWasLeftOpensNoSheet() throws Exception {
        Intent intent = new Intent(app, LessonDetailsActivity.class).putExtra(LessonDetailsActivity.LESSON_ID_KEY, "101");
        LessonDetailsActivity details = Robolectric.buildActivity(LessonDetailsActivity.class, intent).setup().get();
        await(() -> details.lessonDetails != null);
        details.findViewById(R.id.view_lesson_details_title_share).performClick();
        // Finishing right after the tap, before the answer to the share request is processed, is
        // the race under test.
        details.finish();
        // Polls up to 50 rounds of 20 ms sleep and 50 ms of looper time, stopping early only if a
        // dialog appears, so the null check gives the answer time to arrive.
        for (int i = 0; i < 50 && details.shareDialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNull(details.shareDialog);
    }

    @Test
    public void withoutWeChatNothingIsSent() throws Exception {
        LessonDetailsActivity details = openShareSheet();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_share_we_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Not even start is reported when WeChat is absent.
        assertTrue(heard.isEmpty());
        Intent sent;
        // Drains every started intent and rejects any ACTION_SEND among them, instead of checking
        // only the latest one.
        while ((sent = shadowOf(details).getNextStartedActivity()) != null) {
            assertTrue(!Intent.ACTION_SEND.equals(sent.getAction()));
        }
    }
}
