/*
 * Drives the error paths of the API callback chain against a local BackendServer that each test
 * starts and stops. One test feeds a non-JSON body straight into the callback's onResponse. The
 * other stops the server, points the base address property at a port nothing serves, and logs in
 * through ApiClient. Recorder captures whether success, server error or network error was reached.
 * await polls it while running the main looper, because the answer comes from another thread.
 */
package app.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.prilelio.learner.framelibrary.entity.UserInfoEntity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import backend.BackendServer;

/** The error paths of ApiClient → RequestBuilder → HttpClientImpl → ApiCallback: a malformed body, an unreachable server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChainTest {

    private BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what reached the callback. */
    static class Recorder extends ApiCallback<UserInfoEntity> {
        /**
         * done is set by every override, so await stops on whichever path the chain took; the
         * other three fields tell which path it was.
         */
        UserInfoEntity data;
        String errorCode;
        String failureCode;
        boolean done;

        @Override
        protected void onSuccess(UserInfoEntity data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onServerError(Context context, String code, String message) {
            errorCode = code;
            done = true;
            // Records first and then calls through, so ApiCallback's own error handling still runs
            // after the test has seen the code.
            super.onServerError(context, code, message);
        }

        @Override
        public void onNetworkError(Context context, String code, String message) {
            failureCode = code;
            done = true;
            super.onNetworkError(context, code, message);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Recorder r) throws InterruptedException {
        // Allows up to 200 rounds of 25 ms real sleep plus 25 ms of looper time, about 5 s of
        // sleep, before the assertion fails.
        for (int i = 0; i < 200 && !r.done; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue("no answer reached the callback", r.done);
    }

    @Test
    public void malformedBodyIsAnErrorNotASuccess() {
        Recorder r = new Recorder();
        // onResponse is called directly with an HTML body and no network involved; it cannot be
        // read as the response entity, and the test requires it to land in onServerError, not
        // onSuccess.
        r.onResponse(context, "<html>gateway</html>");
        assertNull(r.data);
        assertNotNull(r.errorCode);
    }

    @Test
    public void unreachableServerIsAFailure() throws Exception {
        // The server is stopped first and the base address is redirected to port 1 on loopback, so
        // the request fails while connecting rather than with an HTTP error answer.
        server.stop();
        System.setProperty(BackendServer.BASE_PROPERTY, "http://127.0.0.1:1");
        Recorder r = new Recorder();
        ApiClient.login(context, "13800000001", "123456", r);
        await(r);
        assertNull(r.data);
        assertNotNull(r.failureCode);
    }
}
