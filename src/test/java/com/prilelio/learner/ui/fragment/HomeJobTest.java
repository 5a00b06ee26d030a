/*
 * Robolectric tests that drive the home tab of MainActivity against a BackendServer that is
 * started before each test and stopped after it. openHome builds the activity, taps the home tab
 * and waits until the FragmentMain it finds holds more than one lesson entry. The tests then check
 * texts on the tab's root view and the intents that its taps start. findLesson walks the view tree
 * to reach a lesson row that has data, once the list has been scrolled.
 */
package com.prilelio.learner.ui.fragment;

import static com.prilelio.learner.ui.activity.LessonTests.await;
import static com.prilelio.learner.ui.activity.LessonTests.click;
import static com.prilelio.learner.ui.activity.LessonTests.login;
import static com.prilelio.learner.ui.activity.LessonTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.ui.activity.LessonDetailsActivity;
import com.prilelio.learner.ui.activity.LessonsListActivity;
import com.prilelio.learner.ui.activity.LiveLessonListActivity;
import com.prilelio.learner.ui.activity.MainActivity;
import com.prilelio.learner.view.LessonItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.evdarix.PrivacyPrefs;
import backend.BackendServer;

/** The home tab shows the banner, teachers, live lessons, a school and the recommended lessons, and opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class HomeJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new backend is made for each test, so no state carries over between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        // Set in setUp, so the agreement is stored before openHome builds any activity.
        PrivacyPrefs.setPrivacyAgreed(app, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the app's main page and its home tab; returns the tab once its lessons are listed. */
    private FragmentMain openHome(MainActivity[] main) throws Exception {
        // main is an out parameter because the method already returns the fragment; setup() takes
        // the activity through create, start and resume.
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main[0].findViewById(R.id.rb_main));
        // A one-element array, so the lambda passed to await can store the fragment it finds.
        FragmentMain[] home = new FragmentMain[1];
        await(() -> {
            // The fragments are searched again on each check, because the home fragment may only
            // be attached some time after the tab click.
            for (androidx.fragment.app.Fragment f : main[0].getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentMain) {
                    home[0] = (FragmentMain) f;
                }
            }
            // More than one entry is required because entry 0 is the title row, so at least one
            // real recommended lesson must have loaded.
            return home[0] != null && home[0].lessons.size() > 1;
        });
        return home[0];
    }

    @Test
    public void homeShowsTheRecommendedLessonsAndOpensThem() throws Exception {
        MainActivity[] main = new MainActivity[1];
        FragmentMain home = openHome(main);
        View page = home.rootView;
        // Header: teachers, the "apply advanced" ad for a visitor, the live lessons and the school ad.
        await(() -> shows(page, "王老师") && shows(page, "少儿美术直播课") && shows(page, "阳光学校"));
        // No user is logged in here, so the apply text is checked as the visitor case.
        assertTrue(shows(page, "立即申请"));
        // The recommended lessons follow the "推荐课程" title row.
        assertEquals("初中数学思维训练", home.lessons.get(1).getTitle());

        // "All live lessons" opens the live list.
        click(page.findViewById(R.id.iv_main_live_lesson_all));
        Intent live = shadowOf(app).getNextStartedActivity();
        assertNotNull(live);
        assertEquals(LiveLessonListActivity.class.getName(), live.getComponent().getClassName());

        // Scroll down to the lessons and tap one: its details open.
        home.mRecyclerView.scrollToPosition(home.lessonAdapter.getItemCount());
        await(() -> findLesson(page) != null);
        LessonItemView row = findLesson(page);
        row.performClick();
        // The details screen is read from the activity's own started-activity queue; the live list
        // above was read from the application's queue.
        Intent open = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(LessonDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The lesson id is passed under the "lessonIdKey" extra and must match the row that was
        // tapped.
        assertEquals(row.entity.getId(), open.getStringExtra("lessonIdKey"));

        // The search bar opens the lesson list.
        click(page.findViewById(R.id.ll_main_title));
        assertEquals(LessonsListActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdvancedUserIsNotAskedToApplyAgain() throws Exception {
        // The user for this number is logged in before the activity is built, so the first profile
        // load already sees them.
        login(app, "13800000002");
        MainActivity[] main = new MainActivity[1];
        FragmentMain home = openHome(main);
        // Only the advanced ad in the header's top view is checked; it has to become GONE.
        await(() -> home.headerHolder.mMainTopView.advancedAdLayout.getVisibility() == View.GONE);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first
     * LessonItemView with a bound entity. Rows whose entity is still null are skipped. The result
     * is null when no row matches.
     */
    private static LessonItemView findLesson(View root) {
        if (root instanceof LessonItemView && ((LessonItemView) root).entity != null) {
            return (LessonItemView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                LessonItemView found = findLesson(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
