/*
 * Drives the multi-host study room end to end under Robolectric. The app's user logs in, finds the
 * room in the classroom tab and opens it. A RoomPeer plays the other participant, calling the
 * BackendServer's study-room endpoints and speaking on the RTM channel. setUp resets the default
 * EventBus and ClickUtils' last-tap time, grants the audio, camera and storage permissions, and
 * starts a new server. tearDown destroys any room still open, lets the peer leave and stops the
 * server. Tests poll room state, peer.heard or server replies through Waits.await.
 */
package com.prilelio.learner.ui.activity;

import static com.prilelio.learner.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.live.entity.LiveMessage;
import com.prilelio.learner.ui.fragment.FragmentClassroom;
import com.prilelio.learner.view.MainClassroomItemView;
import com.prilelio.learner.view.MultHostLiveSeatView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.core.pushupload.ClickUtils;
import app.framework.login.LoginNavigator;
import app.live.im.ChannelManager;
import app.live.im.RtcManager;
import backend.BackendServer;
import io.agora.rtm.RtmChannel;

/**
 * The multi-host study room. The app's user enters a room from the classroom tab; the other
 * person in the room (RoomPeer) is on another phone: the backend stand-in and the RTM channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class, qualifiers = "w360dp-h1000dp")
public class MultHostsLiveJobTest {

    /**
     * There is one server per test; RoomPeer is given its base URL, so the room and the peer use
     * the same instance.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can destroy the room; it stays null when no room was entered or when a test
     * destroyed the room itself.
     */
    private ActivityController<MultHostsLiveActivity> controller;
    /**
     * Null in tests that never create a second participant; tearDown checks for null before
     * calling leave.
     */
    private RoomPeer peer;

    @Before
    public void setUp() throws Exception {
        // EventBus hands events from the RTM thread to the main thread through one Handler message
        // at a time; a message dropped with an earlier test's main looper would hold back every
        // later event, so each test starts with a new default bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field cleared, the next EventBus.getDefault() call builds a new bus.
        bus.set(null, null);
        // The room's buttons drop a tap less than 500 ms after the last one (ClickUtils); the
        // clock starts again with each test, so forget an earlier test's last tap.
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // Zero puts the last tap far in the past, so the first tap in this test is outside the 500
        // ms gap.
        lastTap.set(null, 0L);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new BackendServer();
        server.start();
    }

    @After
    public void tearDown() {
        // Skipped when leavingTheRoomLetsGoOfItsVideoEngine has already destroyed the room and
        // cleared controller, so the lifecycle is not driven a second time.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (peer != null) {
            peer.leave();
        }
        server.stop();
    }

    /** Logs in, opens the classroom tab and taps the room; answers the room page once it has joined the chat. */
    private MultHostsLiveActivity enter(String phone, String roomName) throws Exception {
        // Logs in through the app's own navigator and waits for the login to take effect before
        // any screen asks for the user.
        new LoginNavigator().login(app, phone, "123456", null);
        await(() -> User.getInstance().isLogin(app));
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the classroom fragment; commitNow attaches it at once, so
        // the list lookup below finds a view.
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentClassroom()).commitNow();
        RecyclerView list = tab.findViewById(R.id.recycler_classroom_page);
        // A one-slot array lets the polling lambda hand back the row it found; the loop doesn't
        // break, so the last matching row wins.
        MainClassroomItemView[] item = new MainClassroomItemView[1];
        // The room list fills asynchronously, so each poll rescans the rows currently laid out
        // until one of them shows roomName.
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                MainClassroomItemView v = list.getChildAt(i).findViewById(R.id.view_classroom_item);
                if (v != null && roomName.contentEquals(v.mClassroomName.getText())) {
                    item[0] = v;
                }
            }
            return item[0] != null;
        });
        item[0].performClick();
        // Tapping the row starts the room page asynchronously; the intent is taken from the tab
        // and replayed below.
        await(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        // ChannelManager's channel outlives a closed room, so it is captured before the new room
        // starts; the wait below then needs a different channel object.
        RtmChannel earlier = ChannelManager.getInstance().getChannel(); // kept after an earlier room closed
        controller = Robolectric.buildActivity(MultHostsLiveActivity.class, intent).setup();
        MultHostsLiveActivity room = controller.get();
        // Entry counts as done once a new RTM channel is in place and the room lists at least two
        // messages; later message counts start from this baseline.
        await(() -> ChannelManager.getInstance().getChannel() != earlier && room.messages.size() >= 2);
        return room;
    }

    private static boolean seated(MultHostsLiveActivity room, int userId) {
        // Checks every seat view in turn; a user id held by no seat gives false.
        for (MultHostLiveSeatView seat : room.mMultHostLiveSeatLayout.seatViews) {
            if (seat.getLiveUserId() == userId) {
                return true;
            }
        }
        return false;
    }

    private static void say(MultHostsLiveActivity room, String text) {
        ((EditText) room.findViewById(R.id.et_live_pc_input)).setText(text);
        // Taps send directly; with empty text the room refuses and shows a toast, which
        // ownerMutesThenRemovesUser relies on.
        room.findViewById(R.id.btn_live_pc_input_view_send).performClick();
    }

    @Test
    public void applyForSeatIsApprovedThenChat() throws Exception {
        // The peer joins the channel before enter, so it hears everything the room sends from the
        // start.
        peer = new RoomPeer(server.getBaseUrl(), "13800000002"); // the owner of 数学刷题间
        peer.joinChannel(app, "1002");
        MultHostsLiveActivity room = enter("13800000001", "数学刷题间");
        assertEquals("大ROOM｜数学刷题间", room.mLessonNameTv.getText().toString());

        room.mUserBtnMulti.performClick();
        // The apply tap reaches the peer as the channel message multi_host_1, and the room's
        // button switches to its cancel label.
        await(() -> peer.heard.contains("multi_host_1"));
        assertEquals("取消提问", room.mUserBtnMulti.getText().toString());

        // The peer approves user 1 on the server and then sends multi_host_3%&1 on the channel;
        // the room is polled until it shows the second button and seats user 1.
        peer.call("/studyRoom/agreeVideo.json", "{\"roomId\":\"1002\",\"userId\":\"1\"}");
        peer.say("multi_host_3%&1");
        await(() -> room.mUserBtnMulti2.getVisibility() == View.VISIBLE && seated(room, 1));
        assertEquals(View.GONE, room.mUserBtnMulti.getVisibility());

        // Chat runs both ways: the room's line reaches the peer, then the peer's reply becomes the
        // last entry in the room's message list.
        say(room, "大家好");
        await(() -> peer.heard.contains("大家好"));
        peer.say("欢迎");
        await(() -> "欢迎".equals(room.messages.get(room.messages.size() - 1).getMessageContent()));
        LiveMessage last = room.messages.get(room.messages.size() - 1);
        assertTrue("the owner's line is marked as the owner's", last.isBroadcaster());
    }

    @Test
    public void leavingTheRoomLetsGoOfItsVideoEngine() throws Exception {
        // The video engine must exist after entering; destroying the activity must clear it.
        enter("13800000001", "晚自习·安静学习");
        assertNotNull(RtcManager.getEngine());
        controller.pause().stop().destroy();
        // Cleared so that tearDown does not drive the already destroyed controller again.
        controller = null;
        assertNull(RtcManager.getEngine());
    }

    @Test
    public void endedStudyCountsInStatistics() throws Exception {
        MultHostsLiveActivity room = enter("13800000001", "晚自习·安静学习");
        // The study timer runs on the main looper, so idling the looper for three seconds makes it
        // read 00:00:03.
        room.mUserStudyBtn.performClick();
        assertEquals("结束自习", room.mUserStudyBtn.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:03", room.mUserStudyTime.getText().toString());

        room.mUserStudyBtn.performClick();
        // Tapping the dialog's button with the cancel id is what leads on to the ended-study
        // dialog, which reports the three seconds as 0分3秒.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_multi_host_cancel).performClick();
        Dialog ended = ShadowDialog.getLatestDialog();
        assertEquals("0分3秒", ((TextView) ended.findViewById(R.id.btn_dialog_over_study_share_time)).getText().toString());
        ended.findViewById(R.id.btn_dialog_over_study_share_cancel).performClick();
        assertEquals("入座自习", room.mUserStudyBtn.getText().toString());

        // A new statistics page loads its figures asynchronously, so its max count is polled until
        // the expected value appears.
        StudyStatistics stats = Robolectric.buildActivity(StudyStatistics.class).setup().get();
        await(() -> "4".contentEquals(stats.mMaxCount.getText()));
    }

    @Test
    public void ownerApprovesApplicantFromApplyList() throws Exception {
        // Here the app's user owns the room, and the peer is the applicant.
        MultHostsLiveActivity room = enter("13800000002", "数学刷题间");
        peer = new RoomPeer(server.getBaseUrl(), "13800000004");
        // The peer opens the room detail, joins the channel and applies on the server before it
        // says multi_host_1; the room's apply-users view appears once that message arrives.
        peer.call("/studyRoom/studyRoomDetail.json", "{\"roomId\":\"1002\"}");
        peer.joinChannel(app, "1002");
        peer.call("/studyRoom/applyVideo.json", "{\"roomId\":\"1002\",\"studyDuration\":0}");
        peer.say("multi_host_1");
        await(() -> room.multHostLiveApplyUsersView.getVisibility() == View.VISIBLE);

        room.multHostLiveApplyUsersView.performClick();
        Dialog applicants = ShadowDialog.getLatestDialog();
        RecyclerView list = applicants.findViewById(R.id.recycler_multi_host_applyusers);
        // Applicant rows bind after their list loads, so the approve button is polled for before
        // the name is read.
        await(() -> list.findViewById(R.id.tv_item_multihost_apply_comment_success) != null);
        assertEquals("李同学", ((TextView) list.findViewById(R.id.tv_item_multihost_apply_comment_name)).getText().toString());
        list.findViewById(R.id.tv_item_multihost_apply_comment_success).performClick();

        // Approval is checked from both sides: the peer hears multi_host_3%&4, and the server's
        // video user list includes user 4.
        await(() -> peer.heard.contains("multi_host_3%&4"));
        String seats = peer.call("/studyRoom/videoUserList.json", "{\"roomId\":\"1002\"}").toString();
        assertTrue(seats, seats.contains("\"videoUserId\":\"4\""));
    }

    @Test
    public void ownerDeletesQuestionImage() throws Exception {
        MultHostsLiveActivity room = enter("13800000002", "数学刷题间");
        // The question-list tap starts ImageListActivity synchronously, so the intent is read
        // without waiting.
        room.questionList.performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), intent.getComponent().getClassName());
        ImageListActivity images = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
        RecyclerView list = images.findViewById(R.id.recycler_image_list);
        await(() -> list.findViewById(R.id.item_image_list_delete) != null);
        assertEquals("小明", ((TextView) list.findViewById(R.id.question_iamge_list_name)).getText().toString());

        list.findViewById(R.id.item_image_list_delete).performClick();
        // Confirming in the dialog deletes the image; a peer is created only now, to query the
        // server until the deleted image's id is gone from the room's list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_multi_host_comment).performClick();
        peer = new RoomPeer(server.getBaseUrl(), "13800000001");
        await(() -> !peer.call("/studyRoom/questionImageList.json", "{\"roomId\":\"1002\"}").toString().contains("question501"));
    }

    private static View memberRow(Dialog members, String name) {
        // Takes the first RecyclerView in the dialog's tree and checks only its attached rows;
        // returns null when no row shows the name.
        RecyclerView list = LessonTests.find(members.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_item_multihost_user_name);
            if (shown != null && name.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void ownerRemovesAMemberFromTheMemberList() throws Exception {
        peer = new RoomPeer(server.getBaseUrl(), "13800000001");
        // The peer's room-detail call comes before the owner enters, so the member list the owner
        // opens already holds that member, which gives the count of 2.
        peer.call("/studyRoom/studyRoomDetail.json", "{\"roomId\":\"1002\"}");
        MultHostsLiveActivity room = enter("13800000002", "数学刷题间");
        room.mRoomUsersView.performClick();
        // Both the dialog and its rows load asynchronously; the wait needs the dialog to exist and
        // the member's row to be bound.
        await(() -> room.mRoomUsersView.userListDialog != null && memberRow(ShadowDialog.getLatestDialog(), "小明") != null);
        Dialog members = ShadowDialog.getLatestDialog();
        TextView count = members.findViewById(R.id.dialog_multi_host_users_count);
        assertEquals("2 人", count.getText().toString()); // the owner and 小明

        memberRow(members, "小明").findViewById(R.id.tv_item_multihost_user_offroom).performClick();
        // Removal is confirmed when the row disappears and the count then drops to one.
        await(() -> memberRow(members, "小明") == null);
        assertEquals("1 人", count.getText().toString());
    }

    @Test
    public void ownerMutesThenRemovesUser() throws Exception {
        peer = new RoomPeer(server.getBaseUrl(), "13800000002");
        peer.joinChannel(app, "1002");
        MultHostsLiveActivity room = enter("13800000001", "数学刷题间");

        // An empty message is refused with a toast before anything is sent.
        say(room, "");
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
        // After the peer's multi_host_6%&1 the room clears canSpeak; a send then only shows a
        // toast, and the message count taken just before stays the same.
        peer.say("multi_host_6%&1");
        await(() -> !room.canSpeak);
        int lines = room.messages.size();
        say(room, "还能说话吗");
        assertEquals("已经被禁言！", ShadowToast.getTextOfLatestToast());
        assertEquals(lines, room.messages.size());

        // After multi_host_7%&1 the room page finishes itself; polling isFinishing waits for the
        // message to pass from the RTM thread to the main thread.
        peer.say("multi_host_7%&1");
        await(room::isFinishing);
    }

    @Test
    public void ownerRenamesTheRoomAndKeepsItsGradeAndRegion() throws Exception {
        MultHostsLiveActivity room = enter("13800000002", "数学刷题间");
        room.findViewById(R.id.tv_live_multhost_app_title).performClick();
        // The title tap shows the edit form asynchronously, so the test waits until the latest
        // dialog exists and is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("初一", ((TextView) form.findViewById(R.id.dialog_create_classroom_grade)).getText().toString());
        ((EditText) form.findViewById(R.id.dialog_create_classroom_name)).setText("数学错题间");
        // The title is polled until it ends with the new name; the server's stored record is then
        // read back through a fresh peer.
        form.findViewById(R.id.dialog_create_classroom_create).performClick();
        await(() -> room.mLessonNameTv.getText().toString().endsWith("数学错题间"));

        peer = new RoomPeer(server.getBaseUrl(), "13800000002");
        String stored = peer.call("/studyRoom/queryStudyRoomInfo.json", "{\"roomId\":\"1002\"}").toString();
        // The stored record must still hold the grade and area code that the test expects,
        // alongside the new name.
        assertTrue(stored, stored.contains("\"grade\":\"7\"") && stored.contains("\"areaCode\":\"330\""));
    }
}
