/*
 * Exercises the lesson-browsing screens against a local backend server that is started before each
 * test and stopped after it. The asserted titles and counts come from that server's lesson data.
 * Each test builds its activity directly with an Intent and waits through LessonTests.await for
 * asynchronous loads. It then drives the UI with clicks, editor actions and the popup window, and
 * reads the activity's data lists and views. titles turns rows into a list whose toString is
 * compared, so the asserts check order as well as content. The teacher test reports a location
 * before opening the list, because the shown distance is measured from it.
 */
package com.prilelio.learner.ui.activity;

import static com.prilelio.learner.ui.activity.LessonTests.await;
import static com.prilelio.learner.ui.activity.LessonTests.click;
import static com.prilelio.learner.ui.activity.LessonTests.login;
import static com.prilelio.learner.ui.activity.LessonTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.thirdsupport.location.entity.LocationEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.activity.BaseSearchFragment;
import app.lesson.list.SearchLessonFragment;
import app.push.LocationUpdateListener;
import backend.BackendServer;

/** Find lessons by keyword and sort order, by teacher (with the distance), by search, and list the live lessons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class LessonBrowseJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps row order, so comparing toString output also checks sorting; an empty input gives
     * "[]".
     */
    private static List<String> titles(List<LessonItemEntity> rows) {
        List<String> out = new ArrayList<>();
        for (LessonItemEntity row : rows) {
            out.add(row.getTitle());
        }
        return out;
    }

    /**
     * Waits only for a non-empty dataList, not a given size, so callers asserting a count rely on
     * the first load arriving whole.
     */
    private static LessonsListActivity openList(Intent intent) throws Exception {
        LessonsListActivity list = Robolectric.buildActivity(LessonsListActivity.class, intent).setup().get();
        await(() -> !list.dataList.isEmpty());
        return list;
    }

    @Test
    public void aSortOrderAndAKeywordNarrowTheLessonList() throws Exception {
        LessonsListActivity list = openList(new Intent(app, LessonsListActivity.class));
        // With no teacher, keyword or sort, all six lessons load.
        assertEquals(6, list.dataList.size());

        // Sort by popularity from the drop-down menu.
        click(list.mFilterMenuText);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView menu = popup.getContentView().findViewById(R.id.recycler_reserve_under_line);
        // The menu's rows bind after the popup shows, so this waits for all three before searching
        // them.
        await(() -> menu.getChildCount() == 3);
        View popular = null;
        // Keeps the last matching row; if none shows the text, popular stays null and the click
        // below fails.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (shows(menu.getChildAt(i), "人气优先")) {
                popular = menu.getChildAt(i);
            }
        }
        click(popular);
        assertEquals("人气优先", list.mFilterMenuText.getText().toString());
        // The first title changing to the most popular lesson is the sign that the resorted page
        // has loaded.
        await(() -> "英语口语直播课".equals(list.dataList.get(0).getTitle()));
        assertEquals("[英语口语直播课, 初中数学思维训练, 代数入门（免费）, 英语绘本阅读, 钢琴启蒙线下体验课, 少儿美术直播课]",
                titles(list.dataList).toString());

        // Search by keyword from the keyboard's search key; the order goes back to the default.
        list.mSearchEt.setText("英语");
        // Triggers the search as the keyboard's search key would; filterKey "0" afterwards shows
        // that the sort order went back to the default.
        list.mSearchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.dataList.size() == 2);
        assertEquals("[英语口语直播课, 英语绘本阅读]", titles(list.dataList).toString());
        assertEquals("0", list.filterKey);
    }

    @Test
    public void aTeachersLessonsListOnlyTheirsWithTheirDistance() throws Exception {
        // located at 阳光学校: the teacher's lessons are at 星空艺术学校, 4.4 km away
        LocationEntity here = new LocationEntity();
        here.setLatitude(30.25);
        here.setLongitude(120.17);
        // Reporting the location before the list opens means the distance is computed from 30.25,
        // 120.17 when the rows are bound.
        new LocationUpdateListener().onLocationSuccess(here);
        LessonsListActivity list = openList(new Intent(app, LessonsListActivity.class)
                .putExtra(LessonsListActivity.TEACHER_ID_KEY, "3"));
        assertEquals("[钢琴启蒙线下体验课, 少儿美术直播课]", titles(list.dataList).toString());
        // The distance text appears only once the rows are bound, hence the wait after the titles
        // are already checked.
        await(() -> shows(list.recyclerView, "4.4km"));
    }

    @Test
    public void theLessonSearchTabFindsLessonsAndAsksForAKeyword() throws Exception {
        Intent intent = new Intent(app, SearchActivity.class).putExtra(SearchActivity.SEARCH_INDEX_KEY, SearchActivity.TAB_LESSON);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SearchLessonFragment lessons = (SearchLessonFragment) search.fragments.get(SearchActivity.TAB_LESSON);
        // searchEditText is null until the fragment's view is created, so nothing is typed before
        // this await passes.
        await(() -> lessons.searchEditText != null);
        assertEquals(SearchActivity.TAB_LESSON, search.mViewPager.getCurrentItem());

        // An empty field gives only the prompt toast and no search.
        lessons.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您想要搜索的内容", ShadowToast.getTextOfLatestToast());

        lessons.searchEditText.setText("代数");
        lessons.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword search returns these two lessons, and the order is checked as well.
        await(() -> lessons.dataList.size() == 2);
        assertEquals("[初中数学思维训练, 代数入门（免费）]", titles(lessons.dataList).toString());
        assertEquals(View.VISIBLE, lessons.recyclerView.getVisibility());
        await(() -> shows(lessons.recyclerView, "代数入门（免费）"));
    }

    @Test
    public void theLiveListShowsLiveLessonsAndTheReservedOnesAreListed() throws Exception {
        LiveLessonListActivity live = Robolectric.buildActivity(LiveLessonListActivity.class).setup().get();
        await(() -> shows(live.getWindow().getDecorView(), "少儿美术直播课"));
        assertTrue(shows(live.getWindow().getDecorView(), "英语口语直播课"));

        // 13800000001 is enrolled in the live lesson 106.
        login(app, "13800000001");
        AppointLiveLessonActivity appointed = Robolectric.buildActivity(AppointLiveLessonActivity.class).setup().get();
        // The wait needs both exactly one entry and item type 0 before the lesson name is read.
        await(() -> appointed.dataList.size() == 1 && appointed.dataList.get(0).getItemType() == 0);
        LessonEntity lesson = appointed.dataList.get(0);
        assertEquals("少儿美术直播课", lesson.getLessonName());
    }
}
