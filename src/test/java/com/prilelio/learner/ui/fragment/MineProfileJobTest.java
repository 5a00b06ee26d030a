/*
 * Robolectric tests for the Mine tab, profile editing, the two-step application for advanced
 * status, another user's page and collected lessons, all run against a fresh BackendServer. The
 * helpers do the routine work: login and profile wait on ApiClient callbacks; click taps a view
 * and idles the main looper; follow builds whatever activity the last tap started.
 * startedForResult and answerPicker stand in for the image picker by sending a PNG file back as
 * its result. Results between activities that are built separately are passed back by hand with
 * receiveResult, as in the certification step.
 */
package com.prilelio.learner.ui.fragment;

import static com.prilelio.learner.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;
import com.prilelio.learner.ui.activity.ApplyAdvancedActivity;
import com.prilelio.learner.ui.activity.CollectionLessonActivity;
import com.prilelio.learner.ui.activity.EditUserInfoActivity;
import com.prilelio.learner.ui.activity.MainActivity;
import com.prilelio.learner.ui.activity.ShowUserInfoActivity;
import com.prilelio.learner.ui.activity.UploadIDCardActivity;
import com.prilelio.learner.ui.activity.UploadQualificationActivity;
import com.prilelio.learner.view.mine.MineInfoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.evdarix.UploadHelper;
import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import backend.BackendServer;

/** My profile on the Mine tab, editing it, applying for advanced status, another user's page, collections. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class MineProfileJobTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own backend data.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        // The shared upload manager may have been made for an earlier test's backend (another port).
        UploadHelper.getInstance().uploadManager = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both a successful login and the archives path set done. The failure callback sets nothing,
     * so only those two outcomes end the wait.
     */
    private void login(String phone) throws Exception {
        final boolean[] done = {false};
        new LoginNavigator().login(app, phone, "123456", new LoginNavigator.LoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                done[0] = true;
            }

            @Override
            public void onLoginFailed(Context context, String p, String w) {
            }

            @Override
            public void onNeedArchives(Context context, UserInfoEntity entity) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** MainActivity with its Mine tab (tab 2) tapped, once the profile has loaded. */
    private ActivityController<MainActivity> openMineTab() throws Exception {
        // The activity is created, started and resumed before the Mine tab is tapped.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.rb_mine));
        // Waits for two things: the info view must exist, and it must have received the user's
        // profile data. Until then the tab's texts are not filled in.
        await(() -> mineInfo(main.get()) != null && mineInfo(main.get()).userInfo != null);
        return main;
    }

    /** A tap, then the main looper runs (ButterKnife's click guard is released by a posted task). */
    private static void click(View view) {
        // performClick returns true only when a click listener handled the tap, so a view with no
        // listener fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MineInfoView mineInfo(Activity main) {
        return main.findViewById(R.id.view_mine_info);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity the tapped view started, created and shown. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second follow
        // sees only a later start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent itself, so the extras the caller put on it
        // reach the new screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A picture in the app's files, as the image picker would hand it back. */
    private Intent pickedImage(String name) throws Exception {
        // A 64x64 RGB PNG is written under the app's files directory, and its absolute path
        // becomes the picked item.
        File file = new File(app.getFilesDir(), name);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0x1E90FF);
        ImageIO.write(image, "png", file);
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The list is returned under "extra_result_items", the key under which the picker result
        // is read here.
        return new Intent().putExtra("extra_result_items", items);
    }

    /** The latest start for a result of an activity of the given class (earlier starts are passed over). */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> type) {
        ShadowActivity.IntentForResult found = null;
        ShadowActivity.IntentForResult next;
        // The whole for-result queue is drained and the last matching start is kept. Any earlier
        // starts, of any class, are used up along the way.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && type.getName().equals(next.intent.getComponent().getClassName())) {
                found = next;
            }
        }
        assertNotNull(type.getSimpleName() + " was not opened", found);
        return found;
    }

    /** Answers the image picker the activity just opened with one picture. */
    private void answerPicker(Activity activity, String name) throws Exception {
        ShadowActivity.IntentForResult pick = startedForResult(activity, ImageGridActivity.class);
        // receiveResult finds the request that was recorded for this intent and delivers result
        // code 1004 with the picked item to the activity's onActivityResult.
        shadowOf(activity).receiveResult(pick.intent, 1004, pickedImage(name));
    }

    /**
     * Fetches a profile through ApiClient and waits for success. An error leaves info null, so
     * only success ends the wait.
     */
    private UserInfoEntity profile(String otherUserId) throws Exception {
        final UserInfoEntity[] info = {null};
        ApiClient.getPersonalInfo(app, otherUserId, new ApiCallback<UserInfoEntity>() {
            @Override
            protected void onSuccess(UserInfoEntity data) {
                info[0] = data;
            }
        });
        await(() -> info[0] != null);
        return info[0];
    }

    @Test
    public void newNicknameAndAvatarShowOnTheMineTab() throws Exception {
        login("13800000001");
        ActivityController<MainActivity> main = openMineTab();
        assertEquals("小明", text(main.get(), R.id.tv_mine_user_name));

        click(main.get().findViewById(R.id.tv_mine_user_info_btn));
        EditUserInfoActivity edit = follow(main.get(), EditUserInfoActivity.class);
        EditText name = edit.mNameItemView.findViewById(R.id.et_item_user_info_content);
        // The name field fills in only after the profile has loaded, so the text is changed only
        // after the old nickname is shown.
        await(() -> "小明".equals(name.getText().toString()));
        name.setText("小明同学");
        click(edit.findViewById(R.id.rl_edit_user_info_head));
        answerPicker(edit, "me.png");
        // The avatar must finish uploading before saving, because the save sends the uploaded key.
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        click(edit.findViewById(R.id.rl_right));
        await(() -> "个人信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());

        // The key stored locally for the avatar has to appear at the end of the server's header
        // URL, which shows the upload was saved to the profile.
        String headKey = User.getInstance().getUserHeader(app);
        assertTrue(profile("").getHeaderUrl().endsWith("/files/" + headKey));
        // Pausing and resuming the main activity is expected to make the Mine tab show the saved
        // nickname.
        main.pause().resume();
        await(() -> "小明同学".equals(text(main.get(), R.id.tv_mine_user_name)));
    }

    @Test
    public void theNicknameMustHaveTwoCharacters() throws Exception {
        login("13800000001");
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        EditText name = edit.mNameItemView.findViewById(R.id.et_item_user_info_content);
        await(() -> "小明".equals(name.getText().toString()));
        // An empty name and a one-character name each get their own toast. The final check shows
        // that neither reached the server.
        name.setText("");
        click(edit.findViewById(R.id.rl_right));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("明");
        click(edit.findViewById(R.id.rl_right));
        assertEquals("昵称最少2个字", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", profile("").getRealName());
    }

    @Test
    public void applyingForAdvancedStatusTakesTwoStepsThenWaitsForReview() throws Exception {
        login("13800000001");
        ActivityController<MainActivity> main = openMineTab();
        assertEquals("申请高级用户", text(main.get(), R.id.tv_mine_user_apply_advanced));
        click(main.get().findViewById(R.id.tv_mine_user_apply_advanced));
        ApplyAdvancedActivity apply = follow(main.get(), ApplyAdvancedActivity.class);
        // The first step is filled from the profile, so the test waits for the name before tapping
        // save.
        await(() -> "小明".equals(apply.mNameItemView.getText()));

        // Saving before identity certification is refused with a toast.
        click(apply.mSaveBtn);
        assertEquals("请完成身份认证", ShadowToast.getTextOfLatestToast());

        // 身份认证: both sides of the ID card picked and uploaded, then 确定.
        click(apply.findViewById(R.id.view_item_user_info_certification));
        // The certification screen is started for a result, so it is built from that intent and
        // not followed with follow.
        ShadowActivity.IntentForResult certify = startedForResult(apply, UploadIDCardActivity.class);
        UploadIDCardActivity idCard = Robolectric.buildActivity(UploadIDCardActivity.class, certify.intent).setup().get();
        // The tap goes to the image's parent view, because that parent holds the click handler.
        click((View) idCard.frontImage.getParent());
        answerPicker(idCard, "front.png");
        // The keys become non-empty only once each upload has finished, so confirm runs only after
        // both sides are uploaded.
        await(() -> !idCard.frontKey.isEmpty());
        click((View) idCard.backImage.getParent());
        answerPicker(idCard, "back.png");
        await(() -> !idCard.backKey.isEmpty());
        idCard.confirm();
        assertTrue(idCard.isFinishing());
        // The two activities were built separately, so the ID card screen's result code and intent
        // are delivered to apply by hand for the certify request.
        shadowOf(apply).receiveResult(certify.intent, shadowOf(idCard).getResultCode(), shadowOf(idCard).getResultIntent());
        assertEquals(View.VISIBLE, apply.certification.getVisibility());

        click(apply.mSaveBtn);
        await(() -> "个人信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful first step opens the qualification screen through a plain start.
        UploadQualificationActivity qualification = follow(apply, UploadQualificationActivity.class);
        qualification.jobYearsEt.setText("3");
        qualification.companyEt.setText("阳光学校");
        qualification.technicalEt.setText("一级教师");
        qualification.submit();
        // Submitting with the text fields filled but no work certificate is refused.
        assertEquals("请上传工作证明", ShadowToast.getTextOfLatestToast());
        click(qualification.certImage);
        answerPicker(qualification, "cert.png");
        await(() -> "已上传".equals(qualification.certState.getText().toString()));
        qualification.submit();
        await(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));

        // A state of 1 follows the qualification submission; the next test sees 0 after only the
        // ID step.
        assertEquals(1, profile("").getState());
        main.pause().resume();
        await(() -> "审核中".equals(text(main.get(), R.id.tv_mine_user_apply_advanced)));
        // Drains every start recorded so far, so the null check below sees only what the last tap
        // started.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // the pages opened so far
        }
        click(main.get().findViewById(R.id.tv_mine_user_apply_advanced));
        // While the application is under review, tapping the apply entry opens nothing.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    /**
     * Calls the second step if second is true and the first step otherwise, and waits for either
     * outcome. The array holds "ok" on success, or the server's error message.
     */
    private String[] send(boolean second, Map<String, Object> params) throws Exception {
        final String[] answer = {null};
        ApiCallback<Object> callback = new ApiCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                answer[0] = "ok";
            }

            @Override
            public void onError(Context context, String code, String message) {
                answer[0] = message;
            }
        };
        if (second) {
            ApiClient.applyAdvUserSecondStep(app, params, callback);
        } else {
            ApiClient.applyAdvUserFirstStep(app, params, callback);
        }
        await(() -> answer[0] != null);
        return answer;
    }

    @Test
    public void theQualificationStepNeedsTheIdStepAndAnApplicationUnderReviewIsNotSentAgain() throws Exception {
        login("13800000003");
        Map<String, Object> qualification = new HashMap<>();
        qualification.put("authCertUrl", "cert.png");
        // The qualification step sent before any ID step is refused.
        assertEquals("请先完成身份认证", send(true, qualification)[0]);

        Map<String, Object> idStep = new HashMap<>();
        idStep.put("userName", "新老师");
        idStep.put("identityUp", "up.png");
        idStep.put("identityDown", "down.png");
        assertEquals("ok", send(false, idStep)[0]);
        // Sending the ID step twice succeeds both times, and the state stays at 0 until the
        // qualification is sent.
        assertEquals("ok", send(false, idStep)[0]);
        assertEquals(0, profile("").getState());
        assertEquals("ok", send(true, qualification)[0]);
        assertEquals(1, profile("").getState());
        // Once the application is under review (state 1), a new ID step is refused.
        assertEquals("申请审核中，请耐心等待", send(false, idStep)[0]);
    }

    @Test
    public void anotherUsersPageOffersMessageAndBlacklist() throws Exception {
        login("13800000001");
        // The user id is put into the extra as an int.
        Intent intent = new Intent(app, ShowUserInfoActivity.class).putExtra(ShowUserInfoActivity.USER_ID_KEY, 2);
        ShowUserInfoActivity page = Robolectric.buildActivity(ShowUserInfoActivity.class, intent).setup().get();
        await(() -> "王老师".equals(text(page, R.id.tv_mine_user_name)));
        // Her list holds her own lessons (none), not those of the user who looks at it.
        await(() -> !page.mRefreshLayout.isRefreshing());
        // The list holds exactly one entry, of item type 1.
        assertEquals(1, page.mWorksListView.dataList.size());
        assertEquals(1, page.mWorksListView.dataList.get(0).getItemType());
        // On another user's page the edit button is hidden and the buttons for other users are
        // shown.
        assertEquals(View.GONE, page.findViewById(R.id.tv_mine_user_info_btn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_other_user_btn_layout).getVisibility());

        click(page.findViewById(R.id.rl_mine_info_black_list_btn));
        // The dialog's right button confirms, and the page then finishes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_btn));
        await(page::isFinishing);
        final Object[] flag = {null};
        // onMapSuccess is used to read the raw blacklistFlag field of that user's profile.
        ApiClient.getPersonalInfo(app, "2", new ApiCallback<Object>() {
            @Override
            public void onMapSuccess(Map<String, Object> data) {
                flag[0] = data.get("blacklistFlag");
            }
        });
        await(() -> flag[0] != null);
        assertEquals(Boolean.TRUE, flag[0]);
    }

    @Test
    public void collectedLessonsOpenFromTheMineTab() throws Exception {
        login("13800000001");
        ActivityController<MainActivity> main = openMineTab();
        // The bookmark count on the tab and the size of the collected list must both be 2.
        assertEquals("2", text(main.get(), R.id.tv_collection_bookmark_num));
        click(main.get().findViewById(R.id.ll_mine_bookmark_course));
        CollectionLessonActivity collected = follow(main.get(), CollectionLessonActivity.class);
        await(() -> collected.dataList.size() == 2);
    }
}
