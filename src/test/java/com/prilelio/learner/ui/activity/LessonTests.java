package com.prilelio.learner.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilelio.learner.framelibrary.entity.User;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import app.framework.login.LoginNavigator;
import butterknife.internal.DebouncingOnClickListener;

/** What the lesson job tests share: waiting on the backend stand-in, logging in, reading the screen. */
public final class LessonTests {

    private LessonTests() {
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** Logs in through the app's own login, after dropping any login left from an earlier test. */
    public static void login(Application app, String phone) throws Exception {
        User.getInstance().clearUserLoginInfo(app);
        new LoginNavigator().login(app, phone, "123456", null);
        await(() -> User.getInstance().isLogin(app));
    }

    /** Opens the lesson's details and waits until they and the buy bar are shown. */
    public static LessonDetailsActivity openLesson(Application app, String lessonId) throws Exception {
        Intent intent = new Intent(app, LessonDetailsActivity.class).putExtra(LessonDetailsActivity.LESSON_ID_KEY, lessonId);
        LessonDetailsActivity details = Robolectric.buildActivity(LessonDetailsActivity.class, intent).setup().get();
        await(() -> details.lessonDetails != null && details.mBottomView.lessonEntity != null);
        return details;
    }

    /**
     * Taps the view. ButterKnife's click listeners ignore a tap until the main looper has run the
     * re-enable of the one before; a test that ended right after a tap leaves that flag off, so
     * it is set on first.
     */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** True when a shown TextView in the tree has the text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
