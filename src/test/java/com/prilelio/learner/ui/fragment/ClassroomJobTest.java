/*
 * Tests of the classroom fragment. setUp logs in as a fixed user, adds FragmentClassroom to a bare
 * FragmentActivity and waits until four rooms are listed. The tests then check the header texts,
 * the intro dialog, search, booking and cancelling a booking, an owner cancelling a room, and the
 * week/month switch on the statistics page. rooms() counts only the rows the RecyclerView has laid
 * out as children, so the counts rely on every row fitting the screen size set in @Config.
 */
package com.prilelio.learner.ui.fragment;

import static com.prilelio.learner.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.ui.activity.StudyStatistics;
import com.prilelio.learner.view.MainClassroomItemView;

import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.framework.login.LoginNavigator;
import backend.BackendServer;

/** The classroom tab lists the rooms, shows the intro image, searches, subscribes, lets the owner cancel; the statistics page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class, qualifiers = "w360dp-h1000dp")
public class ClassroomJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        new LoginNavigator().login(app, "13800000001", "123456", null);
        await(() -> User.getInstance().isLogin(app));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment and creates its views before returning, so the await below
        // can already find the RecyclerView.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentClassroom()).commitNow();
        await(() -> rooms().size() == 4);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Skips children that have no room item view or whose item has no bound roomEntity.
     */
    private List<MainClassroomItemView> rooms() {
        List<MainClassroomItemView> out = new ArrayList<>();
        RecyclerView list = host.findViewById(R.id.recycler_classroom_page);
        for (int i = 0; i < list.getChildCount(); i++) {
            MainClassroomItemView item = list.getChildAt(i).findViewById(R.id.view_classroom_item);
            if (item != null && item.roomEntity != null) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Returns the first laid-out room with exactly this name, and throws AssertionError when there
     * is none.
     */
    private MainClassroomItemView room(String name) {
        for (MainClassroomItemView item : rooms()) {
            if (name.equals(item.mClassroomName.getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no room " + name);
    }

    @Test
    public void listSearchAndSubscribe() throws Exception {
        TextView studyTime = host.findViewById(R.id.fragment_study_time);
        assertEquals("小明", ((TextView) host.findViewById(R.id.tv_classroom_username)).getText().toString());
        // The signed-in user's study time is shown in this hour-and-minute form.
        assertEquals("01时30分", studyTime.getText().toString());
        host.findViewById(R.id.zixi_synopsis).performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        intro.findViewById(R.id.iv_dialog_circle_pact_close).performClick();
        assertFalse(intro.isShowing());

        EditText search = host.findViewById(R.id.et_classroom_search);
        search.setText("数学");
        // Searching is triggered through the editor's search action, not by text changes; 数学 is
        // expected to leave one room.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rooms().size() == 1);
        assertEquals("数学刷题间", rooms().get(0).mClassroomName.getText().toString());

        // An empty search brings back all four rooms.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rooms().size() == 4);
        TextView button = room("周末美术角").mClassroomRoomBtn;
        // This user starts with a booking on this room, so the button first offers to cancel it.
        // The tap then toggles the label, and the toast confirms each step.
        assertEquals("取消预约", button.getText().toString());
        button.performClick();
        await(() -> "预约".contentEquals(button.getText()));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        button.performClick();
        await(() -> "取消预约".contentEquals(button.getText()));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerCancelsRoomNotYetOpen() throws Exception {
        MainClassroomItemView mine = room("英语早读");
        // For a room the user owns that has not opened yet, the button offers 取消直播. The tap opens
        // a dialog whose button confirms the cancellation.
        assertEquals("取消直播", mine.mClassroomRoomBtn.getText().toString());
        mine.mClassroomRoomBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_multi_host_comment).performClick();
        // The cancelled room leaves the list, dropping it from four rooms to three.
        await(() -> rooms().size() == 3);
        for (MainClassroomItemView item : rooms()) {
            assertFalse("英语早读".contentEquals(item.mClassroomName.getText()));
        }
    }

    @Test
    public void statisticsSwitchBetweenWeekAndMonth() throws Exception {
        host.findViewById(R.id.fragment_study_statistics).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(StudyStatistics.class.getName(), next.getComponent().getClassName());
        StudyStatistics stats = Robolectric.buildActivity(StudyStatistics.class, next).setup().get();
        // Waiting for the max-count text ensures the statistics answer has been bound before the
        // other fields are read.
        await(() -> "3".contentEquals(stats.mMaxCount.getText()));
        assertEquals("30", stats.mTodayM.getText().toString());
        assertEquals("周总自习时长", stats.mWeekMaxName.getText().toString());
        assertEquals("150", stats.mWeekMax.getText().toString());

        // Checking the switch changes the label from week to month and replaces the total with the
        // monthly figure, 150 becoming 270.
        stats.mSwitchWeekMonth.setChecked(true);
        await(() -> "月总自习时长".contentEquals(stats.mWeekMaxName.getText()));
        assertEquals("270", stats.mWeekMax.getText().toString());
    }
}
