/*
 * Drives the lesson-detail purchase flows under Robolectric, against a local backend server
 * started and stopped around each test. LessonTests helpers log a test account in and open a
 * lesson's details by id. latestDialog returns whichever dialog was shown last, so each step waits
 * until that dialog contains the expected view before using it. The tests cover collecting,
 * enrolling, the pay sheet, the pay-by-others QR code, buying while logged out, the zero-price
 * sheet and an offline reservation. They assert button states, which dialog rows are visible, and
 * toasts. No payment ever completes, so the paid lesson reads as unpaid even after reloads.
 */
package com.prilelio.learner.ui.activity;

import static com.prilelio.learner.ui.activity.LessonTests.await;
import static com.prilelio.learner.ui.activity.LessonTests.click;
import static com.prilelio.learner.ui.activity.LessonTests.login;
import static com.prilelio.learner.ui.activity.LessonTests.openLesson;
import static com.prilelio.learner.ui.activity.LessonTests.shows;
import static com.prilelio.learner.ui.activity.LessonTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.entity.LessonsSharePrice;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.view.lessonDetails.DetailsBottomView;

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

import app.classroom.create.PayDialog;
import backend.BackendServer;

/** Lesson details; collect, enrol in a free lesson, try to buy a paid one (it stays unpaid), reserve an offline one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class LessonDetailsJobTest {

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
     * Returns the last dialog shown, which may already be dismissed, so the awaits also check
     * isShowing or a view that only the wanted dialog has.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newUserCollectsAndEnrolsInAFreeLessonButAPaidOneStaysUnpaid() throws Exception {
        login(app, "13800000003");
        LessonDetailsActivity free = openLesson(app, "102");
        View page = free.getWindow().getDecorView();
        assertTrue(shows(page, "代数入门（免费）"));
        DetailsBottomView bottom = free.mBottomView;
        assertEquals("预约学习", bottom.mRightBtn.getText().toString());

        // Collect it.
        click(free.mDetailsInfoView.mLessonCollectionView);
        // The collection request finishes later; the view's selected state is the sign that the
        // server accepted it.
        await(() -> free.mDetailsInfoView.mLessonCollectionView.isSelected());
        assertEquals("已收藏", free.mDetailsInfoView.mLessonCollectionView.getText().toString());

        // Enrol: the server takes it, the page says so and reloads as bought.
        click(bottom.mRightBtn);
        // The right button turning disabled marks the finished enrolment, after which the success
        // dialog must be showing.
        await(() -> !bottom.mRightBtn.isEnabled());
        assertTrue(free.purchaseSuccessDialog.isShowing());

        // The paid lesson: the sheet offers WeChat and pay-by-others at its price.
        LessonDetailsActivity paid = openLesson(app, "101");
        click(paid.mBottomView.mRightBtn);
        // All three conditions are needed: the purchase-success dialog from the free lesson is
        // still the latest dialog until the pay sheet replaces it.
        await(() -> latestDialog() != null && latestDialog().findViewById(R.id.rl_dialog_pay_type_wx) != null
                && latestDialog().isShowing());
        Dialog sheet = latestDialog();
        assertEquals("¥99.00", text(sheet.getWindow().getDecorView(), R.id.real_pay_money));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rl_dialog_pay_type_other).getVisibility());
        // With a price of 99, the zero-price row stays hidden while the pay-by-others row shows.
        assertEquals(View.GONE, sheet.findViewById(R.id.rl_dialog_pay_type_zero).getVisibility());

        // WeChat: an order is made, but the WeChat stand-in takes no payment, so nothing changes.
        click(sheet.findViewById(R.id.rl_dialog_pay_type_wx));
        // The sheet closes as soon as the wx row is clicked, before any order result arrives.
        assertFalse(sheet.isShowing());
        await(() -> paid.mBottomView.payDialog != null && !paid.isFinishing());
        // Refreshing is set by hand and the listener is called directly, so the refresh layout
        // returning to not-refreshing marks the end of the reload that the asserts below read.
        paid.mRefreshLayout.setRefreshing(true);
        paid.new LessonRefreshListener().onRefresh();
        await(() -> !paid.mRefreshLayout.isRefreshing());
        assertFalse(paid.mBottomView.lessonEntity.isPayment());
        assertTrue(paid.mBottomView.mRightBtn.isEnabled());
    }

    @Test
    public void payingByOthersShowsAQrCodeAndTheOrderStaysUnpaid() throws Exception {
        login(app, "13800000003");
        LessonDetailsActivity paid = openLesson(app, "101");
        click(paid.mBottomView.mRightBtn);
        await(() -> latestDialog() != null && latestDialog().findViewById(R.id.rl_dialog_pay_type_other) != null);
        click(latestDialog().findViewById(R.id.rl_dialog_pay_type_other));
        await(() -> latestDialog().findViewById(R.id.iv_dialog_pay_qr_code_image) != null && latestDialog().isShowing());
        Dialog qr = latestDialog();
        // The QR dialog shows the price without decimals, unlike the sheet's "¥99.00".
        assertEquals("¥99", text(qr.getWindow().getDecorView(), R.id.tv_dialog_pay_qr_code_price));
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_dialog_pay_qr_code_image)).getDrawable());

        click(qr.findViewById(R.id.btn_dialog_pay_qr_code_complete));
        await(() -> !qr.isShowing());
        // Completing without a payment reports the order as unpaid and closes the QR dialog.
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        // Reopening the lesson reads the payment state from the server again, not from the current
        // page.
        assertFalse(openLesson(app, "101").mBottomView.lessonEntity.isPayment());
    }

    @Test
    public void buyingLoggedOutAsksToLogIn() throws Exception {
        // With the login info cleared, buying must first route to the login screen.
        User.getInstance().clearUserLoginInfo(app);
        LessonDetailsActivity paid = openLesson(app, "101");
        click(paid.mBottomView.mRightBtn);
        // No wait here: the login screen is expected to be started by the click itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aZeroPriceOffersOnlyTheZeroPriceEntry() {
        // Built without extras; it only supplies a context for the PayDialog created next.
        LessonDetailsActivity activity = Robolectric.buildActivity(LessonDetailsActivity.class).setup().get();
        PayDialog dialog = new PayDialog(activity);
        LessonsSharePrice price = new LessonsSharePrice();
        price.price = "0.00";
        price.originalPrice = "59.00";
        price.activityType = 1;
        dialog.bindLessonPrice(price);
        dialog.show();
        Dialog sheet = latestDialog();
        // A price of "0.00" leaves only the zero-price row visible, even though the original price
        // is 59.00.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rl_dialog_pay_type_zero).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.rl_dialog_pay_type_wx).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.rl_dialog_pay_type_other).getVisibility());
    }

    @Test
    public void anOfflineLessonIsReservedOnceThenSaysAlreadyReserved() throws Exception {
        login(app, "13800000003");
        LessonDetailsActivity offline = openLesson(app, "105");
        DetailsBottomView bottom = offline.mBottomView;
        // The offline lesson shows the under-line button layout and the location view.
        assertEquals(View.VISIBLE, bottom.mUnderLineBtnLayout.getVisibility());
        assertEquals(View.VISIBLE, offline.mLocationView.getVisibility());

        click(bottom.mLeftBtn2);
        await(() -> latestDialog() != null && latestDialog().findViewById(R.id.tv_dialog_reserve_success_btn) != null);
        assertEquals("星空艺术学校", text(latestDialog().getWindow().getDecorView(), R.id.tv_dialog_reserve_success_school_name));
        // Dismisses the success dialog, so the next dialog can be told apart by its own button.
        click(latestDialog().findViewById(R.id.tv_dialog_reserve_success_btn));

        // The second reservation of the same lesson brings up the fail dialog instead of the
        // success one.
        click(bottom.mLeftBtn2);
        await(() -> latestDialog().findViewById(R.id.tv_dialog_reserve_fail_btn) != null);
        assertTrue(latestDialog().isShowing());
    }
}
