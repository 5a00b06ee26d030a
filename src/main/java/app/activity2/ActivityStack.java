/*
 * Tracks the app's open activities in one shared static stack and finishes them one at a time, by
 * class name, all but one class, or all at once. Callers push each activity through the singleton
 * from getInstance. The lookup and finish methods then walk that same stack from the oldest entry
 * to the newest, so the newest entry is the top. The stack is created by the first push, so the
 * methods that don't check for null need at least one push beforehand. Static helpers also start
 * an activity from an Intent, with an optional Bundle of extras.
 */
package app.activity2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prilelio.learner.baselibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity管理类
 */

public class ActivityStack {
    public static final String TAG = "a";
    /**
     * Shared by every caller; the most recently pushed activity sits at the highest index.
     */
    public static Stack<Activity> activityStack;
    public static volatile ActivityStack instance;

    /**
     * 获得Activity集合的栈结构实例
     */
    public static ActivityStack getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second null check inside the lock stops two threads that both saw null
        // from creating two instances.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 打开activity
     */
    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * 打开activity并传递bundle对象
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 获得栈顶Activity
     */
    public static String getTopActivityName() {
        // Returns an empty string when nothing is tracked, while getTopActivityClassName returns
        // null in that case; both read the last element.
        if (activityStack.size() == 0) {
            return "";
        } else {
            return activityStack.get(activityStack.size() - 1).getClass().getSimpleName();
        }
    }

    /**
     * 获得栈顶Activity的包名路径
     */
    public static String getTopActivityClassName() {
        if (activityStack.size() == 0) {
            return null;
        } else {
            return activityStack.get(activityStack.size() - 1).getClass().getName();
        }
    }

    /**
     * 添加Activity
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 打印当前Activity情况
     */
    public void logStack() {
        for (Activity activity : activityStack) {
            CrashLogger.infoLog(TAG, "activity：" + activity.getClass().getSimpleName());
        }
    }

    /**
     * 根据包名结束指定的Activity
     */
    public void finishAllByName(String name) {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity != null) {
                    // Matches the fully qualified class name; every match is finished, and all
                    // entries stay in the stack.
                    if (activity.getClass().getName().equals(name)) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * 判断是否包含某个Activity
     *
     * @return boolean
     */
    public boolean containsActivity(String activityName) {
        if (StringUtils.isEmpty(activityName)) {
            return false;
        } else {
            // Compares fully qualified names, so a simple class name without its package never
            // matches.
            List<String> nameList = new ArrayList<>();
            for (Activity activity : activityStack) {
                nameList.add(activity.getClass().getName());
            }
            return nameList.contains(activityName);
        }

    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // A null activity is ignored; an activity that is not in the stack is still finished.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {

        for (Activity activity : activityStack) {
            if (activity != null) {
                CrashLogger.infoLog("finish ->", activity.getClass().getName());
                activity.finish();
            }
        }
        // Clearing after the loop rather than inside it keeps the for-each iterator valid.
        activityStack.clear();
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivityByName(String className){
        if (StringUtils.isEmpty(className)) {
            return;
        }

        if (activityStack != null) {
            Activity target = null;
            // Only the first match, counted from the oldest entry, is finished; it is removed
            // after the loop so the iteration is not disturbed.
            for (Activity activity : activityStack) {
                if (activity != null) {
                    if (activity.getClass().getName().equals(className)) {
                        target = activity;
                        activity.finish();
                        break;
                    }
                }
            }
            if (target != null) {
                activityStack.remove(target);
            }
        }
    }

    /**
     * 结束除了某部分以外的Activity
     */
    public void finishOthers(String stayClassName) {
        if (activityStack != null) {
            List<Activity> list = new ArrayList<>();
            for (Activity activity : activityStack) {
                if (activity != null) {
                    // Every activity whose fully qualified name differs is finished; a null
                    // stayClassName equals nothing, so all non-null entries are finished.
                    if (!activity.getClass().getName().equals(stayClassName)) {
                        activity.finish();
                        list.add(activity);
                    }
                }
            }
            // Removal is batched after the loop so the for-each iterator over the stack stays
            // valid.
            if (list.size() > 0) {
                activityStack.removeAll(list);
            }
        }
    }

}
