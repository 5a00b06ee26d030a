/*
 * Checks that the developer tools screen's whiteboard button launches the whiteboard screen, and
 * that this screen then ends up with a room id and a token. A local backend server is started
 * before the test and stopped after it. The Intent is read from the tools activity's shadow and
 * passed to the built whiteboard activity, so the second screen runs with exactly the extras the
 * first one sent.
 */
package com.prilelio.learner.ui.activity;

import static com.prilelio.learner.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;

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

import backend.BackendServer;

/** The developer page opens the whiteboard test, which creates a whiteboard room and joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class DeveloperScreensJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theWhiteboardTestCreatesARoomAndJoinsIt() throws Exception {
        VideoActivity tools = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // performClick returns true only when a click listener handled the click, so this also
        // asserts that the button is wired.
        assertTrue(tools.findViewById(R.id.btn_white_broad).performClick());
        Intent next = shadowOf(tools).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WhiteBroadActivity.class.getName(), next.getComponent().getClassName());
        WhiteBroadActivity board = Robolectric.buildActivity(WhiteBroadActivity.class, next).setup().get();
        // The room fields fill in only after the screen's requests complete, so this waits before
        // checking the 32-character id and the token.
        await(() -> board.roomUuid != null);
        assertEquals(32, board.roomUuid.length());
        assertNotNull(board.roomToken);
    }
}
