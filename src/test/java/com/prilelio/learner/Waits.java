package com.prilelio.learner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Waiting in tests for what the backend stand-in answers on OkHttp's threads. */
public final class Waits {

    private Waits() {
    }

    /** Gives the answers real time and runs what they post to the main looper, until condition holds (~10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not met in time", condition.call());
    }
}
