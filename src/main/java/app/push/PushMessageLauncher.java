/*
 * Handles a tap on a push notification. If the app process is alive, it opens MainActivity
 * directly. Otherwise it starts the package's launcher activity with a pageClass extra naming
 * MainActivity. In both paths, a roomId from the message extras is forwarded as an intent extra,
 * and a null extras map is skipped.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.message.entity.UMessage;
import com.prilelio.learner.ui.activity.MainActivity;
import com.prilelio.learner.ui.activity.SysMsgListActivity;

import app.activity2.AppStateUtils;
import app.activity2.CrashLogger;
import app.push.handler.PushClickHandler;

import java.util.Map;

/**
 * 通知栏出现详细推送消息回调类
 */
public class PushMessageLauncher extends PushClickHandler {

    public static final String TAG = "c";



    @Override
    public void launchApp(Context context, UMessage msg) {

        Map<String, String> extra = msg.extra;

        CrashLogger.infoLog(TAG, "消息扩展为" + extra);

        if (AppStateUtils.isAppAlive(context)) {//应用存活

            CrashLogger.infoLog(TAG, "应用存活");

            Intent intent = new Intent(context, SysMsgListActivity.class);

            Intent mainIntent = new Intent(context, MainActivity.class);

            if (extra != null) {
                //房间跳转   roomId信息
                if (extra.get("roomId") != null) {
                    String roomId = extra.get("roomId");

                    CrashLogger.infoLog(TAG,"消息 roomId = "+roomId);

                    mainIntent.putExtra("roomId", roomId);
                }
            }

            // Android refuses to start an activity from a non-activity context unless
            // FLAG_ACTIVITY_NEW_TASK is set, and this context is not guaranteed to be an activity.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);

        } else {//应用不存活

            CrashLogger.infoLog(TAG, "应用未存活");

            PackageManager packageManager = context.getPackageManager();
            // This is null when the package declares no launcher activity, and in that case
            // nothing is started.
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());

            if(intent != null){

                intent.setPackage(context.getPackageName());
                // RESET_TASK_IF_NEEDED lets Android reset an existing app task when bringing it
                // forward, as a launcher tap would.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("pageClass", MainActivity.class.getName());

                if (extra != null) {
                    //房间跳转roomId信息
                    if (extra.get("roomId") != null) {
                        String roomId = extra.get("roomId");

                        CrashLogger.infoLog(TAG,"消息 roomId = "+roomId);
                        intent.putExtra("roomId", roomId);
                    }
                }

                context.startActivity(intent);
            }

        }

    }
}
