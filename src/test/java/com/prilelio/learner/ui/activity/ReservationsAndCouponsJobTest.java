/*
 * Exercises offline-lesson reservations and coupons against a per-test backend. setUp builds a
 * bare Activity and a MineItemView on it; tests tap the view's menu entries, and start and open
 * turn the intent recorded on that Activity into the target screen. One test reserves through
 * ApiClient, lists the reservation, dials the school and cancels. Another confirms a finished
 * audition, follows the coupon dialog and counts usable coupons. A third pays a lesson with a
 * coupon and checks the coupon's status on screen and after a server reload. The text helper comes
 * from OrdersJobTest.
 */
package com.prilelio.learner.ui.activity;

import static com.prilelio.learner.Waits.await;
import static com.prilelio.learner.ui.activity.OrdersJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.entity.CouponEntity;
import com.prilelio.learner.entity.ReserveUnderLineEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.view.mine.MineItemView;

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

import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import backend.BackendServer;

/** Reserve an offline lesson and find it among the reservations; an audition earns a coupon; use a coupon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class ReservationsAndCouponsJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Hosts the menu view, so starts made by its entries are recorded on this Activity's shadow.
     */
    private Activity home;
    private MineItemView menu;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
        menu = new MineItemView(home);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String phone) throws Exception {
        new LoginNavigator().login(app, phone, "123456", null);
        await(() -> User.getInstance().isLogin(app));
    }

    /** Taps the Mine tab's menu entry and opens the screen it starts. */
    private <T extends Activity> T open(int entry, Class<T> screen) {
        return start(entry, screen).get();
    }

    /**
     * Returns the controller, unlike open, so a test can drive the screen's lifecycle. It consumes
     * the next intent started from home; if nothing was started, intent is null and this throws.
     */
    private <T extends Activity> ActivityController<T> start(int entry, Class<T> screen) {
        menu.findViewById(entry).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The list row (inside the recycler) showing the given title. */
    private static View row(ViewGroup list, int titleId, String title) {
        // Scans only the child views currently attached to the recycler, not adapter items; the
        // result is null until the row is bound, so callers wait for it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View t = child.findViewById(titleId);
            if (t != null && title.equals(text(child, titleId))) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void aReservedOfflineLessonIsListedTheSchoolCanBeCalledAndTheAuditionCancelled() throws Exception {
        // 13800000004 has no reservation; she reserves the offline trial lesson 105 of school 2.
        login("13800000004");
        // A one-element array lets the callback flag success. Only onSuccess is overridden, so a
        // failed reservation leaves the await unsatisfied.
        boolean[] reserved = {false};
        ApiClient.subscribeDownLesson(home, 105, 2, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                reserved[0] = true;
            }
        });
        await(() -> reserved[0]);

        UnderLineReserveListActivity list = open(R.id.tv_mine_reserve_under_lesson, UnderLineReserveListActivity.class);
        // Waits for exactly one entry of item type 0, so a row of another type does not count.
        await(() -> list.dataList.size() == 1 && list.dataList.get(0).getItemType() == 0);
        ReserveUnderLineEntity reservation = list.dataList.get(0);
        // A fresh reservation reads "00"; after cancelling it must read "04".
        assertEquals("00", reservation.getState());
        await(() -> row(list.recyclerView, R.id.tv_item_reserve_title, "钢琴启蒙线下体验课") != null);
        View row = row(list.recyclerView, R.id.tv_item_reserve_title, "钢琴启蒙线下体验课");
        assertEquals("星空艺术学校", text(row, R.id.tv_item_reserve_school_name));
        assertEquals(View.GONE, row.findViewById(R.id.tv_item_reserve_audition_success).getVisibility());

        // 联系校区 puts the school's number into the dialler.
        row.findViewById(R.id.tv_item_reserve_contact_school).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-80000002", dial.getData().toString());

        // 取消试听, confirmed: the server and the row both read cancelled.
        row.findViewById(R.id.tv_item_reserve_audition_cancel).performClick();
        // The right button of the confirmation dialog accepts the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_btn).performClick();
        // The entity read before the cancel turns "04" in place, so the list updates its own row
        // on success.
        await(() -> "04".equals(reservation.getState()));
        // requestData(true) reloads from the server; seeing "04" again shows the server stored the
        // cancellation.
        list.requestData(true);
        await(() -> list.dataList.size() == 1 && "04".equals(list.dataList.get(0).getState()));
        View cancelled = row(list.recyclerView, R.id.tv_item_reserve_title, "钢琴启蒙线下体验课");
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_item_reserve_audition_cancel).getVisibility());
    }

    @Test
    public void aFinishedAuditionEarnsACouponThatShowsAmongTheCoupons() throws Exception {
        // 13800000001 has an audition booked (902, state 02) and one usable coupon.
        login("13800000001");
        UnderLineReserveListActivity list = open(R.id.tv_mine_reserve_under_lesson, UnderLineReserveListActivity.class);
        await(() -> list.dataList.size() == 2);
        View booked = null;
        // Keeps the last bound row whose audition-complete control is visible; with the account's
        // two reservations, that is the booked audition.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View child = list.recyclerView.getChildAt(i);
            View done = child.findViewById(R.id.tv_item_reserve_audition_success);
            if (done != null && done.getVisibility() == View.VISIBLE) {
                booked = child;
            }
        }
        assertNotNull(booked);
        booked.findViewById(R.id.tv_item_reserve_audition_success).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's content is read from its decor view, because text() searches a View tree.
        assertEquals("确认试听完成吗？", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_content));
        confirm.findViewById(R.id.tv_dialog_right_btn).performClick();

        // The coupon dialog's 去选课 opens the lessons.
        await(() -> list.confirmHelper != null && list.confirmHelper.dialog != null && list.confirmHelper.dialog.isShowing());
        list.confirmHelper.dialog.findView(R.id.tv_dialog_coupon_success_btn).performClick();
        assertEquals(LessonsListActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The menu is still usable on home, so the coupon screen opens from the same entry point.
        CouponActivity coupons = open(R.id.tv_mine_reserve_coupon, CouponActivity.class);
        await(() -> coupons.dataList.size() == 3);
        int usable = 0;
        for (CouponEntity c : coupons.dataList) {
            usable += c.getStatus() == 1 ? 1 : 0;
        }
        // Worked count: one coupon was usable before, plus the one just earned, gives 2 of the 3
        // listed with status 1.
        assertEquals(2, usable);
    }

    @Test
    public void aCouponUsedOnALessonTurnsUsed() throws Exception {
        // 13800000004 holds one usable coupon (603).
        login("13800000004");
        ActivityController<CouponActivity> screen = start(R.id.tv_mine_reserve_coupon, CouponActivity.class);
        CouponActivity coupons = screen.get();
        // First wait for one data row, then for its item view to be bound, before reading its
        // controls.
        await(() -> coupons.dataList.size() == 1 && coupons.dataList.get(0).getItemType() == 0);
        await(() -> coupons.recyclerView.findViewById(R.id.coupon_list_item_using) != null);
        View use = coupons.recyclerView.findViewById(R.id.coupon_list_item_using);
        assertEquals(View.VISIBLE, use.getVisibility());
        assertEquals("赠课券", text(coupons.recyclerView, R.id.coupon_list_item_name));

        // 去使用 opens the lessons; there the learner pays lesson 103 with the coupon, which enrols him.
        use.performClick();
        // Pausing and stopping the coupon screen mirrors leaving it for the lesson list while the
        // payment happens elsewhere.
        screen.pause().stop();
        assertEquals(LessonsListActivity.class.getName(),
                shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
        LessonDetailsActivity lesson = LessonTests.openLesson(app, "103");
        // The bottom view's right button opens the payment dialog; the await waits until that
        // dialog offers the coupon option.
        LessonTests.click(lesson.mBottomView.mRightBtn);
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_pay_type_coupon) != null);
        LessonTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_pay_type_coupon));
        // isPayment turning true means the coupon payment enrolled the learner, and the left
        // button then reads "进入直播".
        await(() -> lesson.mBottomView.lessonEntity.isPayment());
        assertEquals("进入直播", lesson.mBottomView.mLeftBtn.getText().toString());

        // The coupon list hears the payment and shows the coupon used; the server agrees.
        await(() -> coupons.dataList.get(0).getStatus() == 2);
        // Restarting and resuming the screen, then flushing the looper, redraws the row so its
        // used and using views can be checked.
        screen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, coupons.recyclerView.findViewById(R.id.coupon_list_item_used).getVisibility());
        assertEquals(View.GONE, coupons.recyclerView.findViewById(R.id.coupon_list_item_using).getVisibility());
        // A fresh server fetch must also report status 2, so the server recorded the coupon as
        // used.
        coupons.requestData(true);
        await(() -> coupons.dataList.size() == 1 && coupons.dataList.get(0).getStatus() == 2);
    }
}
