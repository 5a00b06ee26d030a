/*
 * Shared ServiceStarter whose start() launches LogService using the context field inherited from
 * ServiceStarter, so that field must be set before start() is called.
 */
package app.framework.base;

import android.content.Intent;

import com.prilelio.learner.framelibrary.service.LogService;

import lib.fragment.ServiceStarter;

public class LogServiceStarter extends ServiceStarter {
    public static final String TAG = LogServiceStarter.class.getSimpleName();

    public static final ServiceStarter INSTANCE = new LogServiceStarter();

    public static ServiceStarter getInstance() {
        return INSTANCE;
    }

    @Override
    public void start() {
        Intent intent = new Intent(context, LogService.class);
        context.startService(intent);
    }
}
