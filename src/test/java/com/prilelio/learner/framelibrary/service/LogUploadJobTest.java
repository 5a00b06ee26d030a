/*
 * Tests crash logging and log upload with LearnerApplication, a local BackendServer and a
 * logged-in user. One test lets a thread die of an uncaught exception and waits for the app's
 * handler to write the crash file named by CrashLogger. It then starts LogService through
 * LogServiceStarter and waits for the file to be deleted and the service to stop itself. The other
 * test starts the service with no crash file and expects it to stop, with the crash directory
 * missing or empty.
 */
package com.prilelio.learner.framelibrary.service;

import static com.prilelio.learner.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.ui.activity.LessonTests;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.activity2.CrashLogger;
import app.framework.base.LogServiceStarter;
import backend.BackendServer;

/** A crash is written to a log that, for a logged-in user, is uploaded by LogService (started through LogServiceStarter) and removed once sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class LogUploadJobTest {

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

    private ServiceController<LogService> startService() {
        LogServiceStarter.getInstance().init(app).start();
        // LogServiceStarter only requests the start and Robolectric records the intent; the
        // assertions require it to name LogService before the service is built from that exact
        // intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("LogService was not started", started);
        assertEquals(LogService.class.getName(), started.getComponent().getClassName());
        // Runs create and then onStartCommand with flags 0 and start id 1, the order the system
        // uses for a started service.
        return Robolectric.buildService(LogService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void aCrashIsWrittenThenUploadedAndRemoved() throws Exception {
        // A thread dies of an uncaught exception: the app's handler writes crash_<date>.log.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("test crash");
        }, "worker");
        worker.start();
        // join returns only after the uncaught-exception handler has run on the dying thread, so
        // the crash file can be looked for from here on.
        worker.join();
        File log = new File(CrashLogger.getCrashDirPath(), CrashLogger.buildCrashFileName());
        // The file name is rebuilt with the same rule the handler used, and the content must
        // include the thread name followed by the exception line.
        await(() -> log.exists() && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
                .contains("worker    java.lang.IllegalStateException: test crash"));

        // The next start uploads it and deletes it once the backend took it.
        ServiceController<LogService> service = startService();
        await(() -> !log.exists());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void withNoLogsTheServiceStopsAtOnce() throws Exception {
        ServiceController<LogService> service = startService();
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        // Passes when the crash directory is absent or holds no files.
        assertFalse(new File(CrashLogger.getCrashDirPath()).exists() && new File(CrashLogger.getCrashDirPath()).list().length > 0);
    }
}
