/*
 * Robolectric tests of the teacher screens against a BackendServer started and stopped around each
 * test. They filter and sort the teacher list, follow and unfollow a teacher from the details
 * page, and check the followed list. A signed-out follow tap must open the login instead. Its
 * static helpers login, await, names and withText are shared: SchoolsJobTest imports login and
 * await. Activities are built from the intents the previous tap started, and every check on loaded
 * data goes through await, because answers arrive asynchronously.
 */
package com.prilelio.learner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.entity.TeacherInfoEntity;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.view.mianPage.MainTopView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import backend.BackendServer;

/** From the home tab filter the teachers, open one, follow it and find it among the followed teachers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class TeachersJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
    }

    /** Logs in through the app's own login. 13800000001 follows 王老师; 13800000004 follows nobody. */
    static void login(Application app, String phone) throws Exception {
        // Logs in through the app's own LoginNavigator and then waits until User reports a login,
        // so the next screen loads with that user's token.
        new LoginNavigator().login(app, phone, "123456", null);
        await(() -> User.getInstance().isLogin(app));
    }

    @After
    public void tearDown() {
        // Runs what the clicks left queued (ButterKnife re-enables its clicks there) before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Checks the condition for at most 500 rounds. Each round sleeps 20 ms and advances the main
     * looper by 50 ms, which is about 10 s of real time and 25 s of looper time. An exception
     * thrown by the condition ends the wait at once.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A last call to the condition decides the result, so a condition that becomes true on the
        // final round still passes.
        assertTrue("condition not met in time", condition.call());
    }

    /** The teacher names of the rows the list holds (the no-data placeholder has none). */
    static List<String> names(BaseListActivity<TeacherInfoEntity, ?> list) {
        List<String> out = new ArrayList<>();
        for (TeacherInfoEntity t : list.dataList) {
            // Type 1 rows are the no-data placeholder; filtering by type 0 means an empty result
            // gives an empty list.
            if (t != null && t.getItemType() == 0) {
                out.add(t.getTeacherName());
            }
        }
        return out;
    }

    /**
     * Returns the first view, depth-first, whose whole text equals the given text, or null. Unlike
     * StartTest.hasText it ignores visibility, and callers tap the result directly, so a missing
     * label fails with a NullPointerException.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void filterTheTeachersFollowOneAndFindItAmongTheFollowed() throws Exception {
        login(app, "13800000004");
        // Home tab: the teachers strip's "全部" opens the teacher list.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The MainTopView is built on a bare Activity only to reach its button; the intent it
        // starts is read from that activity's shadow.
        new MainTopView(home).findViewById(R.id.main_top_item_uncle_list).performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        UncleListActivity list = Robolectric.buildActivity(UncleListActivity.class, all).setup().get();
        await(() -> names(list).size() == 3);

        // "筛选": women only, then 确定.
        list.findViewById(R.id.ll_uncle_filter_title_filter).performClick();
        assertTrue(list.mFilterMenuView.isMenuShowing());
        // Index 0 of menuCreators is the filter panel that holds the gender and years options and
        // the 确定 button.
        View panel = list.mFilterMenuView.menuCreators.get(0).getView();
        withText(panel, "女").performClick();
        withText(panel, "确定").performClick();
        // With only 女 picked, the server's answer is expected to contain a single teacher.
        await(() -> names(list).equals(Collections.singletonList("张老师")));

        // The row shows the teacher; tapping it opens the teacher's page.
        View row = list.recyclerView.getLayoutManager().findViewByPosition(1);
        assertNotNull(row);
        assertEquals("张老师", ((TextView) row.findViewById(R.id.tv_item_uncle_name)).getText().toString());
        row.findViewById(R.id.view_item_uncle).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(UncleDetailsActivity.class.getName(), open.getComponent().getClassName());
        UncleDetailsActivity details = Robolectric.buildActivity(UncleDetailsActivity.class, open).setup().get();
        // teacherInfo is set when the details answer arrives; the follow button's label depends on
        // it.
        await(() -> details.teacherInfo != null);
        TextView follow = details.findViewById(R.id.tv_item_uncle_flow);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        // The toast marks the server's answer. The flag and the label change after it, so each is
        // awaited or checked in turn.
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> details.teacherInfo.isFollowFlag());
        assertEquals("已关注", follow.getText().toString());
        // The fan count reads 1 because this user is the teacher's only follower in this test.
        assertEquals("1粉丝", ((TextView) details.findViewById(R.id.tv_item_uncle_fans)).getText().toString());

        // "更多" lists the teacher's lessons.
        details.findViewById(R.id.tv_item_uncle_details_lesson_more).performClick();
        LessonsListActivity lessons = Robolectric.buildActivity(LessonsListActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // Two lessons are expected, and each must belong to the teacher opened above.
        await(() -> lessons.dataList.size() == 2);
        for (LessonItemEntity lesson : lessons.dataList) {
            assertEquals("张老师", lesson.getTeacherName());
        }

        // 关注的老师 lists the teacher.
        CollectionTeacherActivity followed = Robolectric.buildActivity(CollectionTeacherActivity.class).setup().get();
        await(() -> names(followed).equals(Collections.singletonList("张老师")));
    }

    /**
     * Opens the filter panel, taps each given label in order, then taps 确定. Each label must be on
     * the panel, or withText returns null and the tap throws.
     */
    private static void choose(UncleListActivity list, String... texts) {
        list.findViewById(R.id.ll_uncle_filter_title_filter).performClick();
        View panel = list.mFilterMenuView.menuCreators.get(0).getView();
        for (String text : texts) {
            withText(panel, text).performClick();
        }
        withText(panel, "确定").performClick();
    }

    @Test
    public void yearsBandsAndPopularityPickAndOrderTheRows() throws Exception {
        login(app, "13800000004");
        Recorder followed = new Recorder();
        // Follows teacher "3" through the API as this user before the list opens. Together with
        // the follow the other user already has, this gives the popularity order below its two
        // tied teachers.
        ApiClient.followTeacher(app, "3", "1", followed);
        // done is set only on success, so a failed request makes this wait time out.
        await(() -> followed.done);

        UncleListActivity list = Robolectric.buildActivity(UncleListActivity.class).setup().get();
        await(() -> names(list).size() == 3);
        choose(list, "3-5年");
        await(() -> names(list).equals(Collections.singletonList("刘老师")));
        // No teacher under 3 years: the list shows its no-data row.
        choose(list, "3年以内");
        // An empty filter result leaves one row in dataList, the type 1 placeholder, and no named
        // rows.
        await(() -> names(list).isEmpty() && list.dataList.size() == 1 && list.dataList.get(0).getItemType() == 1);
        // 重置 is tapped as just another label before 确定, which brings back all three teachers.
        choose(list, "重置");
        await(() -> names(list).size() == 3);

        // 人气优先: 王老师 and 刘老师 have one follower each, 张老师 none.
        list.findViewById(R.id.ll_uncle_filter_title_sort).performClick();
        // Runs what the sort tap queued before the sort panel is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) withText(list.mFilterMenuView.menuCreators.get(1).getView(), "人气优先").getParent()).performClick();
        // Followed teachers come before the one with no followers, in the order the server
        // returned them.
        await(() -> names(list).equals(Arrays.asList("王老师", "刘老师", "张老师")));
    }

    @Test
    public void unfollowingTakesTheTeacherOffTheFollowedList() throws Exception {
        login(app, "13800000001");
        UncleDetailsActivity details = Robolectric.buildActivity(UncleDetailsActivity.class,
                new Intent(app, UncleDetailsActivity.class).putExtra("uncleIdKey", "1")).setup().get();
        await(() -> details.teacherInfo != null);
        TextView follow = details.findViewById(R.id.tv_item_uncle_flow);
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !details.teacherInfo.isFollowFlag());
        assertEquals("关注", follow.getText().toString());

        CollectionTeacherActivity followed = Robolectric.buildActivity(CollectionTeacherActivity.class).setup().get();
        // After unfollowing, the list holds only the type 1 placeholder row.
        await(() -> followed.dataList.size() == 1 && followed.dataList.get(0).getItemType() == 1);
    }

    @Test
    public void aLoggedOutTapOnFollowOpensTheLoginAndFollowsNobody() throws Exception {
        // No login happens in this test, so the follow tap goes to LoginActivity.
        UncleDetailsActivity details = Robolectric.buildActivity(UncleDetailsActivity.class,
                new Intent(app, UncleDetailsActivity.class).putExtra("uncleIdKey", "2")).setup().get();
        await(() -> details.teacherInfo != null);
        details.findViewById(R.id.tv_item_uncle_flow).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The label is unchanged because no follow request was made.
        assertEquals("关注", ((TextView) details.findViewById(R.id.tv_item_uncle_flow)).getText().toString());
    }

    /** Hears when a request is answered. */
    static class Recorder extends ApiCallback<Object> {
        /**
         * Set only by onSuccess. It stays false on any other outcome, so await(() -> done) fails
         * by timing out.
         */
        boolean done;

        @Override
        protected void onSuccess(Object data) {
            done = true;
        }
    }
}
