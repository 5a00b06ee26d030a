/*
 * Checks the push path under Robolectric with LearnerApplication and a logged-in user. A
 * notification message carrying a roomId extra is delivered through PushAgent. The test waits for
 * the Mine tab badge and the posted notification. It then clicks the message twice, once with an
 * app task present and once with none, and follows the started intents to MainActivity or
 * SplashActivity and finally to MultHostsLiveActivity. The second test starts
 * UMPushNotifyClickActivity directly with a JSON body, with and without a roomId.
 */
package app.push;

import static com.prilelio.learner.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.entity.ClassRoomInfoEntity;
import com.prilelio.learner.entity.event.PrivacyPolicyEvent;
import com.prilelio.learner.ui.activity.LessonTests;
import com.prilelio.learner.ui.activity.MainActivity;
import com.prilelio.learner.ui.activity.MultHostsLiveActivity;
import com.prilelio.learner.ui.activity.SplashActivity;
import com.prilelio.learner.utils.UMPushNotifyClickActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppTask;

import backend.BackendServer;

/** A push with a room id opens that room; its arrival lights the message badge of the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class PushJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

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

    private static UMessage roomMessage(String roomId) throws Exception {
        // Builds the message JSON the push library parses: display_type notification, a body with
        // title and text, and the room id under extra, which is where the tests later expect
        // roomId to come from.
        return new UMessage(new JSONObject()
                .put("display_type", "notification")
                .put("body", new JSONObject().put("title", "自习室开课啦").put("text", "晚自习·安静学习 已开始"))
                .put("extra", new JSONObject().put("roomId", roomId)));
    }

    /** The next started activity, passing over those of other classes. */
    private Intent started(Class<?> type) {
        Intent next;
        // getNextStartedActivity pops each intent off Robolectric's queue, so intents of other
        // classes are consumed and lost to later calls; the method returns null once the queue is
        // empty.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void aPushWithARoomIdOpensThatRoom() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The privacy consent ("agree") is what starts Umeng and installs the push handlers.
        EventBus.getDefault().post(new PrivacyPolicyEvent());
        // Switches to the Mine tab before the push; the badge must start GONE, so the later
        // VISIBLE check shows the push changed it.
        main.get().findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View badge = main.get().findViewById(R.id.tv_mine_message_icon);
        assertEquals(View.GONE, badge.getVisibility());

        UMessage message = roomMessage("1001");
        PushAgent.getInstance(app).deliver(message);
        // The badge turns on asynchronously, hence the polling wait rather than a single idle.
        await(() -> badge.getVisibility() == View.VISIBLE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted to the notification manager must carry the message's
        // title.
        assertEquals("自习室开课啦",
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());

        // Tapped while the app runs: the running main page (singleTask) gets the room as a new intent and opens it.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // One app task makes the app count as running, which routes the click to MainActivity; the
        // empty list set later routes it to SplashActivity.
        shadowOf(am).setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
        PushAgent.getInstance(app).click(message);
        shadowOf(Looper.getMainLooper()).idle();
        Intent toMain = started(MainActivity.class);
        assertEquals("1001", toMain.getStringExtra("roomId"));
        // The started intent is only recorded by Robolectric, so it is replayed by hand through
        // pause, newIntent and resume on the existing main page.
        main.pause().newIntent(toMain).resume();
        assertEquals("1001", awaitRoom());

        // Tapped while the app is not running: the launcher page opens with the room, and hands its extras on to
        // the main page (SplashActivity.jumpToMainIfReady), which opens the room.
        shadowOf(am).setAppTasks(Collections.emptyList());
        PushAgent.getInstance(app).click(message);
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = started(SplashActivity.class);
        assertNotNull(launch);
        assertEquals("1001", launch.getStringExtra("roomId"));
        // The splash screen itself is not run; its extras are copied onto a MainActivity intent,
        // the way SplashActivity hands them on.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtras(launch)).setup();
        assertEquals("1001", awaitRoom());
    }

    /** The room id of the study room that the app opens next. */
    private String awaitRoom() throws Exception {
        // A one-element array lets the lambda store the intent it finds; the short-circuit keeps a
        // found intent from being overwritten by a later poll that returns null.
        final Intent[] room = {null};
        await(() -> room[0] != null || (room[0] = started(MultHostsLiveActivity.class)) != null);
        // The room arrives as a serialized ClassRoomInfoEntity under the multlivekey extra, and
        // its room id is what gets compared.
        return ((ClassRoomInfoEntity) room[0].getSerializableExtra("multlivekey")).getRoomId();
    }

    @Test
    public void aVendorChannelPushOpensTheMainPageWithItsRoomOrElseTheLauncher() throws Exception {
        Intent withRoom = new Intent(app, UMPushNotifyClickActivity.class)
                .putExtra("body", "{\"extra\":{\"roomId\":\"1002\"}}");
        // The click activity must already be finishing by the end of setup, having started the
        // main page with the room from the body.
        assertTrue(Robolectric.buildActivity(UMPushNotifyClickActivity.class, withRoom).setup().get().isFinishing());
        Intent main = started(MainActivity.class);
        assertNotNull(main);
        assertEquals("1002", main.getStringExtra("roomId"));

        // An extra object without roomId must fall back to starting the launcher screen.
        Intent without = new Intent(app, UMPushNotifyClickActivity.class).putExtra("body", "{\"extra\":{}}");
        Robolectric.buildActivity(UMPushNotifyClickActivity.class, without).setup();
        assertNotNull(started(SplashActivity.class));
    }
}
