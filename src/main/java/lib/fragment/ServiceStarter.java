package lib.fragment;

import android.content.Context;

/**
 * Starts one of the app's background services. Set the context with init before calling start.
 */
public abstract class ServiceStarter {

    public Context context;

    /** Keeps the application context, so the starter never holds on to a page. */
    public ServiceStarter init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public abstract void start();
}
