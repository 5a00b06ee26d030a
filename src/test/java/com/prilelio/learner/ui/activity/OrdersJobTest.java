/*
 * Covers lesson orders end to end under Robolectric, against a fresh BackendServer in each test.
 * openOrders logs in, opens MainActivity and dismisses its startup dialogs. It then taps through
 * the Mine tab to the order menu entry and replays the started intent into LessonOrderActivity,
 * returning the order fragment once data has loaded. Tests enrol through ApiClient, using a plain
 * Activity as the context, then drive rows, dialogs and the filter menu. Some tests confirm the
 * server's state with a reload or a direct API call.
 */
package com.prilelio.learner.ui.activity;

import static com.prilelio.learner.Waits.await;
import static com.prilelio.learner.ui.activity.LessonTests.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CustomRatingBar;
import com.prilelio.learner.entity.LessonCommentEntity;
import com.prilelio.learner.entity.LessonOrderEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.ui.fragment.FragmentLessonOrder;
import com.prilelio.learner.view.filterMenu.menu.SortMenuCreator;
import com.prilelio.learner.view.mine.MineItemView;
import com.prilelio.learner.view.order.LessonOrderItemView;
import com.prilelio.learner.view.order.LiveLessonOrderItemView;

import java.time.Duration;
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

import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import backend.BackendServer;

/** A lesson the user enrolled in shows among the orders; finish it, review it, read the review. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class OrdersJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A plain Activity, built fresh in setUp, that serves only as the context for direct ApiClient
     * calls.
     */
    private Activity home;

    /** The first view of the type in the tree, or null. */

    static String text(View root, int id) {
        // Casts without checking: an id missing from root fails with a NullPointerException, and a
        // view that is not a TextView fails with a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in, then opens the orders as a person does: the Mine tab, then 课程订单 in its menu. */
    private FragmentLessonOrder openOrders(String phone) throws Exception {
        new LoginNavigator().login(app, phone, "123456", null);
        await(() -> User.getInstance().isLogin(app));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets MainActivity show any dialog it posts on start, so the loop below can
        // dismiss every shown dialog before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss(); // the privacy notice
        }
        main.findViewById(R.id.rb_mine).performClick();
        // Idling again lets the Mine fragment create its view, which the lookup below searches.
        shadowOf(Looper.getMainLooper()).idle();
        MineItemView menu = find(main.fragments.get(MainActivity.TAB_MINE).getView(), MineItemView.class);
        menu.findViewById(R.id.tv_mine_lesson_order).performClick();
        // The menu entry starts the orders page synchronously, so the intent is read without
        // waiting.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonOrderActivity.class.getName(), open.getComponent().getClassName());
        LessonOrderActivity orders = Robolectric.buildActivity(LessonOrderActivity.class, open).setup().get();
        FragmentLessonOrder list = orders.lessonOrderFragment;
        // Returns only once the adapter exists and at least one order is listed, so for a user
        // with no orders this wait is never met.
        await(() -> list.adapter != null && list.dataList.size() > 0);
        return list;
    }

    private static void enrol(Activity activity, long lessonId) throws Exception {
        // A one-element array lets the callback set the flag the lambda polls; only onSuccess sets
        // it, so a failed enrolment leaves the wait unmet.
        boolean[] done = {false};
        ApiClient.joinStudy(activity, lessonId, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** Touches the rating bar on the given star (1..5). */
    private static void rate(CustomRatingBar bar, int stars) {
        // Aims at the centre of the chosen star: the left padding, then stars−1 star widths with
        // their gaps, then half a star. For example, with padding 0, starSize 40 and starDistance
        // 10, four stars gives 0 + 3 × 50 + 20 = 170.
        float x = bar.getPaddingLeft() + (stars - 1) * (bar.starSize + bar.starDistance) + bar.starSize / 2;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event at the same point, 10 ms apart, act as one tap at the
        // stars' vertical centre.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.starSize / 2, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, bar.starSize / 2, 0));
    }

    /** The shown row of the menu with the label, or null. */
    static View choice(SortMenuCreator menu, String label) {
        // Only rows currently attached to the menu's RecyclerView are checked, so a label whose
        // row is not yet bound returns null; callers poll for the row first.
        for (int i = 0; i < menu.mRecyclerView.getChildCount(); i++) {
            View row = menu.mRecyclerView.getChildAt(i);
            if (label.equals(text(row, R.id.tv_item_lessons_filter_sort))) {
                return row;
            }
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void enrolledOfflineLessonIsFinishedReviewedAndTheReviewIsListed() throws Exception {
        // 13800000004 has no orders; she enrols in the free offline trial lesson 105.
        new LoginNavigator().login(app, "13800000004", "123456", null);
        await(() -> User.getInstance().isLogin(app));
        // Enrols through the API as the logged-in user before the orders page opens, so the order
        // is already there on the first load.
        enrol(home, 105);
        FragmentLessonOrder list = openOrders("13800000004");
        // This user starts with no orders, so the enrolment is the only order listed.
        assertEquals(1, list.dataList.size());
        LessonOrderItemView row = find(list.mRecyclerView, LessonOrderItemView.class);
        assertNotNull(row);
        assertEquals("钢琴启蒙线下体验课", text(row, R.id.tv_lesson_order_title));
        assertEquals(View.VISIBLE, row.mOrderBtnLayout.getVisibility());
        assertEquals(View.GONE, row.mCommentBtnTv.getVisibility());

        // Confirm it finished: the dialog asks, the server takes it, the review button shows.
        row.findViewById(R.id.tv_lesson_order_btn_confirm).performClick();
        // The fragment's confirm dialog is answered with its right button; acceptance shows as the
        // review button appearing and the order buttons becoming invisible.
        list.confirmDialog.findView(R.id.tv_dialog_right_btn).performClick();
        await(() -> row.mCommentBtnTv.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row.mOrderBtnLayout.getVisibility());

        // Review it: four stars and a text enable the submit button; the order then reads finished.
        row.mCommentBtnTv.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View submit = dialog.findViewById(R.id.btn_dialog_lesson_comment);
        ((EditText) dialog.findViewById(R.id.et_dialog_lesson_comment_content)).setText("老师很耐心，孩子很喜欢");
        assertFalse("no stars yet", submit.isEnabled());
        // Text alone leaves submit disabled; tapping the fourth star enables it and sets the score
        // label.
        rate((CustomRatingBar) dialog.findViewById(R.id.view_dialog_lesson_comment_star), 4);
        assertEquals("很好", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_lesson_score_desc));
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Success of the review is polled through the row's state text, after which the review
        // button is hidden.
        await(() -> "已完成".equals(text(row, R.id.tv_lesson_order_state)));
        assertEquals(View.GONE, row.mCommentBtnTv.getVisibility());

        // Read it: the row opens the lesson, whose 课程评价 opens the review list.
        row.performClick();
        Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(LessonDetailsActivity.class.getName(), open.getComponent().getClassName());
        LessonDetailsActivity details = Robolectric.buildActivity(LessonDetailsActivity.class, open).setup().get();
        await(() -> details.lessonDetails != null);
        details.findViewById(R.id.tv_lesson_details_comment).performClick();
        open = shadowOf(details).getNextStartedActivity();
        assertEquals(LessonCommentActivity.class.getName(), open.getComponent().getClassName());
        LessonCommentActivity reviews = Robolectric.buildActivity(LessonCommentActivity.class, open).setup().get();
        // Waits for exactly one comment of item type 0; the four stars come back as a score of 8,
        // which is shown as 8.0.
        await(() -> reviews.comments.size() == 1 && reviews.comments.get(0).getItemType() == 0);
        LessonCommentEntity review = reviews.comments.get(0);
        assertEquals("老师很耐心，孩子很喜欢", review.getComment());
        assertEquals(8, review.getScore());
        assertEquals("李同学", review.getUserName());
        assertEquals("8.0", text(reviews.getWindow().getDecorView(), R.id.tv_lesson_score));
        assertEquals("共1条评价", text(reviews.getWindow().getDecorView(), R.id.tv_lesson_comment_count));
    }

    @Test
    public void aRefundedOrderLosesItsButtonsAndCannotBeFinishedAfterwards() throws Exception {
        new LoginNavigator().login(app, "13800000004", "123456", null);
        await(() -> User.getInstance().isLogin(app));
        enrol(home, 105);
        FragmentLessonOrder list = openOrders("13800000004");
        LessonOrderItemView row = find(list.mRecyclerView, LessonOrderItemView.class);
        // The refund needs no dialog; the row's state text is polled, and then both button areas
        // are checked as hidden.
        row.findViewById(R.id.tv_lesson_order_btn_refund).performClick();
        await(() -> "已退款".equals(text(row, R.id.tv_lesson_order_state)));
        assertEquals(View.INVISIBLE, row.mOrderBtnLayout.getVisibility());
        assertEquals(View.GONE, row.mCommentBtnTv.getVisibility());

        // The server keeps it refunded: a reload shows it so, and finishing it is refused.
        list.requestData(true);
        // Reloading the list and waiting for status 03 on its first order checks what the server
        // now holds, rather than the row's local state.
        await(() -> "03".equals(list.dataList.get(0).getOrderStatus()));
        boolean[] refused = {false};
        // Finishing the refunded order directly must end in onError; onSuccess does nothing, so
        // only a refusal ends the wait.
        ApiClient.confirmFinishOrder(home, list.dataList.get(0).getOrderId(), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(android.content.Context context, String code, String msg) {
                refused[0] = true;
            }
        });
        await(() -> refused[0]);
    }

    @Test
    public void onlineOrdersOfferOnlyAReviewAndTheTypeFilterNarrowsTheList() throws Exception {
        // 13800000001 holds a finished video order, a reviewable picture-text order and a live order.
        FragmentLessonOrder list = openOrders("13800000001");
        // This user holds three online orders; none of them is offline, and the live order's row
        // shows its review button.
        assertEquals(3, list.dataList.size());
        LiveLessonOrderItemView live = find(list.mRecyclerView, LiveLessonOrderItemView.class);
        assertNotNull(live);
        assertEquals(View.VISIBLE, live.mCommentBtnTv.getVisibility());
        for (LessonOrderEntity order : list.dataList) {
            assertFalse(order.isUnderLineLesson());
        }

        // The type menu's 直播课 keeps the live order only.
        list.mMenuView.titleCreator.getItemView(0).performClick();
        // Tapping the first title item opens the first menu; its creator, a SortMenuCreator, lists
        // the lesson-type choices.
        SortMenuCreator types = (SortMenuCreator) list.mMenuView.menuCreators.get(0);
        // Menu rows are bound after the menu opens, so the wanted row is polled for before it is
        // tapped.
        await(() -> choice(types, "直播课") != null);
        choice(types, "直播课").performClick();
        // The filtered reload leaves one order, whose lesson type is 2, and the menu title then
        // shows the chosen label.
        await(() -> list.dataList.size() == 1);
        assertEquals("2", list.dataList.get(0).getLessonType());
        assertEquals("直播课", text(list.mMenuView, R.id.tv_lessons_filter_title_sort));
    }
}
