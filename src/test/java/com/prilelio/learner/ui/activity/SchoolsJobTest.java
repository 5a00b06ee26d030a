/*
 * Robolectric tests of the school screens, run against a BackendServer that setUp starts and
 * tearDown stops. Each test signs in through TeachersJobTest.login, or stays signed out, and
 * builds each following activity from the intent the previous tap started, read with
 * getNextStartedActivity. Network answers arrive asynchronously, so every check on loaded data
 * polls with TeachersJobTest.await, which also advances the main looper. The tests cover browsing
 * to a school's details, collecting and joining, uncollecting, a signed-out collect tap, and
 * handing the school's location to a map app.
 */
package com.prilelio.learner.ui.activity;

import static com.prilelio.learner.ui.activity.TeachersJobTest.await;
import static com.prilelio.learner.ui.activity.TeachersJobTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.entity.SchoolEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.view.mianPage.MainADView;
import com.prilelio.learner.view.mine.MineItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** From the home tab open a school of the school list, collect it and join it, then find it among my schools. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class SchoolsJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
    }

    @After
    public void tearDown() {
        // Runs what the clicks left queued (ButterKnife re-enables its clicks there) before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Keeps only rows whose item type is 0, skipping nulls and the no-data placeholder (type 1). A
     * list holding only the placeholder therefore yields an empty list.
     */
    static List<String> names(BaseListActivity<SchoolEntity, ?> list) {
        List<String> out = new ArrayList<>();
        for (SchoolEntity s : list.dataList) {
            if (s != null && s.getItemType() == 0) {
                out.add(s.getName());
            }
        }
        return out;
    }

    @Test
    public void openASchoolCollectAndJoinItThenFindItAmongMySchools() throws Exception {
        // 13800000004 has collected no school and belongs to none.
        login(app, "13800000004");
        // Home tab: the school card's "全部" opens the school list.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The MainADView is built on a bare Activity only to reach its button. The intent it
        // starts is then read from that activity's shadow.
        new MainADView(home).findViewById(R.id.iv_main_ad_all).performClick();
        SchoolListActivity list = Robolectric.buildActivity(SchoolListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The school list answers asynchronously; three named rows means the whole answer has been
        // bound.
        await(() -> names(list).size() == 3);
        // The row at layout position 1 is expected to be the first school checked by name below.
        View row = list.recyclerView.getLayoutManager().findViewByPosition(1);
        assertEquals("阳光学校", ((TextView) row.findViewById(R.id.tv_item_school_name)).getText().toString());
        row.findViewById(R.id.view_item_school).performClick();
        // The details intent is read from the application's shadow, not from the list activity's
        // shadow.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SchoolDetailsActivity.class.getName(), open.getComponent().getClassName());

        SchoolDetailsActivity details = Robolectric.buildActivity(SchoolDetailsActivity.class, open).setup().get();
        // The header's schoolEntity is set once the details answer arrives, so the text views are
        // filled after this wait.
        await(() -> details.headerView.schoolEntity != null);
        assertEquals("阳光学校", ((TextView) details.findViewById(R.id.tv_school_name)).getText().toString());
        assertEquals("0571-80000001", ((TextView) details.findViewById(R.id.tv_school_phone)).getText().toString());

        // Collect: the button turns selected once the server took it.
        View collect = details.findViewById(R.id.tv_school_details_collection);
        // Selection is how the collect button shows the collected state, so it starts unselected
        // for a user who has collected nothing.
        assertTrue(!collect.isSelected());
        collect.performClick();
        await(collect::isSelected);

        // Join: confirm in the dialog; the button goes away.
        View join = details.findViewById(R.id.tv_school_details_apply_join);
        assertEquals(View.VISIBLE, join.getVisibility());
        join.performClick();
        // Tapping join only opens a confirmation dialog; nothing is requested until its right
        // button is tapped.
        assertNotNull(ShadowDialog.getLatestDialog());
        details.headerView.applyDialog.findView(R.id.tv_dialog_right_btn).performClick();
        // The toast marks the server's answer, and only after it does the join button go to GONE.
        await(() -> "已经申请加入学校".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, join.getVisibility());
        // and a second school: 我的校区 lists each once (its answer is one page)
        SchoolDetailsActivity second = openSchool(2);
        second.findViewById(R.id.tv_school_details_apply_join).performClick();
        second.headerView.applyDialog.findView(R.id.tv_dialog_right_btn).performClick();
        await(() -> second.findViewById(R.id.tv_school_details_apply_join).getVisibility() == View.GONE);

        // Mine tab: 我的校区 lists both, 收藏的学校 the collected one.
        MineItemView menu = new MineItemView(home);
        menu.findViewById(R.id.tv_mine_my_school).performClick();
        MySchoolActivity mine = Robolectric.buildActivity(MySchoolActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits until paging has finished (noMore set and no load running), so the name check sees
        // the complete list rather than part of it.
        await(() -> mine.recyclerView.noMore && !mine.recyclerView.loading);
        // Both schools appear once each, in the order the server returned.
        assertEquals(Arrays.asList("星空艺术学校", "阳光学校"), names(mine));
        menu.findViewById(R.id.tv_mine_collection_school).performClick();
        CollectionSchoolActivity collected = Robolectric.buildActivity(CollectionSchoolActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> names(collected).equals(Collections.singletonList("阳光学校")));
    }

    /**
     * Opens a school's details directly by putting its id under "schoolIdKey", then waits until
     * the header has loaded the school.
     */
    private SchoolDetailsActivity openSchool(int id) throws Exception {
        SchoolDetailsActivity details = Robolectric.buildActivity(SchoolDetailsActivity.class,
                new Intent(app, SchoolDetailsActivity.class).putExtra("schoolIdKey", id)).setup().get();
        await(() -> details.headerView.schoolEntity != null);
        return details;
    }

    @Test
    public void uncollectingTakesTheSchoolOffTheCollectedList() throws Exception {
        // 13800000001 has collected 阳光学校 and is one of its members: no join button for him.
        login(app, "13800000001");
        SchoolDetailsActivity details = openSchool(1);
        // This user already belongs to the school, so the join button starts hidden.
        assertEquals(View.GONE, details.findViewById(R.id.tv_school_details_apply_join).getVisibility());
        View collect = details.findViewById(R.id.tv_school_details_collection);
        assertTrue(collect.isSelected());
        collect.performClick();
        await(() -> !collect.isSelected());

        CollectionSchoolActivity collected = Robolectric.buildActivity(CollectionSchoolActivity.class).setup().get();
        // After uncollecting, the collected list holds just one row of type 1, which is the
        // no-data placeholder.
        await(() -> collected.dataList.size() == 1 && collected.dataList.get(0).getItemType() == 1);
    }

    @Test
    public void aLoggedOutTapOnCollectOpensTheLoginAndCollectsNothing() throws Exception {
        // No login happens in this test, so the tap must send the user to LoginActivity instead of
        // collecting.
        SchoolDetailsActivity details = openSchool(2);
        View collect = details.findViewById(R.id.tv_school_details_collection);
        collect.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!collect.isSelected());
    }

    @Test
    public void tappingTheMapHandsTheSchoolsPlaceToAMapApp() throws Exception {
        SchoolDetailsActivity details = openSchool(1);
        View map = details.headerView.mShowLocationView.mapView;
        map.performClick();
        // At first no installed activity can handle the geo intent, so the view shows a toast
        // instead of starting anything.
        assertEquals("您手机暂未安装地图应用", ShadowToast.getTextOfLatestToast());

        // This registers a fake map activity with an ACTION_VIEW filter for the geo scheme in the
        // shadow package manager, so the second tap can resolve to it.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        // Runs pending main-looper work before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        map.performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(maps, next.getComponent());
        // The URI is passed as the assertion message so that a failure shows the actual value. The
        // check covers only the coordinate prefix and the start of the query.
        assertTrue(next.getDataString(), next.getDataString().startsWith("geo:30.25,120.17?q="));
    }
}
