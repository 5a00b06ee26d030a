package app.activity2;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks once a second on the main thread until stopped. The listener gets the milliseconds
 * passed since start().
 */
public class TimerHandler extends Handler {

    public interface TimerListener {
        void onTick(long millis);
    }

    public static final long INTERVAL = 1000L;

    public TimerListener listener;
    public long startTime;
    public boolean running;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            postDelayed(this, INTERVAL);
            if (listener != null) {
                listener.onTick(System.currentTimeMillis() - startTime);
            }
        }
    };

    public TimerHandler() {
        super(Looper.getMainLooper());
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    /** Starts ticking; the first tick comes one second later. A running timer starts over. */
    public void start() {
        removeCallbacks(tick);
        running = true;
        startTime = System.currentTimeMillis();
        postDelayed(tick, INTERVAL);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }
}
