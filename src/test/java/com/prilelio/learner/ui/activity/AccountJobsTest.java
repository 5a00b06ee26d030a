/*
 * Drives the account screens under Robolectric with LearnerApplication and a local BackendServer
 * started and stopped around each test. Each page is opened from the intent the previous page
 * started. The tests type into fields, click, and poll with their own await until a page finishes,
 * a toast appears or User reports the login. loginAs logs a user in through ApiClient and
 * LoginNavigator to set up later steps, and SMS codes are read back from
 * BackendServer.lastVerifyCode.
 */
package com.prilelio.learner.ui.activity;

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
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.picker.PickerView;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;
import com.prilelio.learner.framelibrary.entity.event.LoginStateEvent;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import app.evdarix.ChatLoginHelper;
import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import backend.BackendServer;

/** Log in, register (archive, interests), password and phone, settings and log out, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class AccountJobsTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Chat login state lives in the EMClient singleton across tests; logging out and idling to
        // run what it posts keeps a later test's isLoggedInBefore check from passing on leftover
        // state.
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true, null);
            idle();
        }
        server.stop();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void loginFromTheMineTabStoresTheUserAndLogsIntoChat() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_psw, "123456");
        click(login, R.id.btn_login);

        // The login page finishing shows that the answer arrived and was handled; only then are
        // the stored user fields read.
        await(() -> login.isFinishing());
        User user = User.getInstance();
        assertTrue(user.isLogin(app));
        assertEquals("1", user.getUserId(app));
        assertEquals("learner_u1", user.getIMAccount(app));
        // The chat login completes after the page finishes, so it needs its own wait.
        await(() -> EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void registerWithSmsCodeThenArchiveThenInterests() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_register);
        RegisterActivity register = open(RegisterActivity.class, login);
        type(register, R.id.et_register_phone, "13900000009");
        click(register, R.id.view_register_sms_code);
        // The SMS code is the one BackendServer recorded for this number once the request reached
        // it.
        await(() -> BackendServer.lastVerifyCode("13900000009") != null);
        type(register, R.id.et_register_sms_code, BackendServer.lastVerifyCode("13900000009"));
        type(register, R.id.et_register_psw, "abc123");
        click(register, R.id.btn_register);

        // A successful register must have started the archive page as the register page's latest
        // intent.
        UserArchivesActivity archives = open(UserArchivesActivity.class, register);
        fillArchive(archives, "小红");

        await(() -> User.getInstance().isLogin(app));
        // The interests open on top of the main page (getNextStartedActivity gives the latest first).
        Intent interestIntent = next(archives);
        assertEquals(InterestLessonsActivity.class.getName(), interestIntent.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next(archives).getComponent().getClassName());

        InterestLessonsActivity interests = Robolectric.buildActivity(InterestLessonsActivity.class, interestIntent).setup().get();
        await(() -> interests.loaded);
        assertEquals("保存", ((android.widget.Button) interests.findViewById(R.id.btn_interest_lesson)).getText().toString());
        // The RecyclerView is measured and laid out by hand at 720 by 1000 so it has child views;
        // child 1, the second item, is clicked to choose exactly one interest.
        interests.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        interests.mRecyclerView.layout(0, 0, 720, 1000);
        interests.mRecyclerView.getChildAt(1).performClick();
        click(interests, R.id.btn_interest_lesson);
        await(() -> interests.isFinishing());

        // The new account logs in with its password, its archive and interests are kept.
        UserInfoEntity info = loginAs("13900000009", "abc123");
        assertEquals("小红", info.getRealName());
        assertTrue(info.isArchived());
        // The empty braces make an anonymous subclass, so the type argument List<Object> is kept
        // in its generic superclass at run time.
        Recorder<java.util.List<Object>> chosen = new Recorder<java.util.List<Object>>() { };
        ApiClient.getUserLessonsClassList(app, chosen);
        await(() -> chosen.done);
        // One item was clicked, so one interest must come back for the user.
        assertEquals(1, chosen.data.size());
    }

    @Test
    public void anAccountWithoutArchiveFillsItAfterLogin() throws Exception {
        LoginHeard heard = new LoginHeard();
        // Registered before login and unregistered once the next page starts, so only this flow's
        // login announcement is heard.
        EventBus.getDefault().register(heard);
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13800000003");
        type(login, R.id.et_login_psw, "123456");
        click(login, R.id.btn_login);

        // peekNextStartedActivity leaves the intent in the queue for open to pop below.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        EventBus.getDefault().unregister(heard);
        assertTrue("the pages hear of the login before the archive is filled in", heard.login);
        UserArchivesActivity archives = open(UserArchivesActivity.class, login);
        fillArchive(archives, "小刚");
        await(() -> shadowOf(archives).peekNextStartedActivity() != null);
        assertEquals(InterestLessonsActivity.class.getName(), next(archives).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next(archives).getComponent().getClassName());
        // The login page must be finishing once the archive flow has moved on to the interests and
        // main pages.
        assertTrue(login.isFinishing());

        UserInfoEntity info = loginAs("13800000003", "123456");
        assertEquals("小刚", info.getRealName());
        assertTrue(info.isArchived());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_forget_psw);
        ForgetPswActivity forget = open(ForgetPswActivity.class, login);
        type(forget, R.id.et_forget_psw_phone, "13800000001");
        click(forget, R.id.view_forget_psw_sms_code);
        await(() -> BackendServer.lastVerifyCode("13800000001") != null);
        type(forget, R.id.et_forget_psw_sms_code, BackendServer.lastVerifyCode("13800000001"));
        type(forget, R.id.et_forget_psw_new_psw, "newpass1");
        click(forget, R.id.btn_forget_psw_commit);

        // Success is shown by the page finishing and a toast; the new password must then log in.
        await(() -> forget.isFinishing());
        assertEquals("密码重置成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(loginAs("13800000001", "newpass1"));
    }

    @Test
    public void passwordIsChangedFromSettings() throws Exception {
        loginAs("13800000001", "123456");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.tv_settings_modify_psw);
        ModifyPswActivity modify = open(ModifyPswActivity.class, settings);
        type(modify, R.id.et_modify_psw_old_psw, "123456");
        type(modify, R.id.et_modify_psw_new_psw, "654321");
        // The two new passwords differ on purpose, so the first commit is refused locally with a
        // toast that is checked without waiting.
        type(modify, R.id.et_modify_psw_new_psw2, "654329");
        click(modify, R.id.btn_modify_psw_commit);
        assertEquals("两次输入的新密码不同，请重新输入", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.et_modify_psw_new_psw2, "654321");
        click(modify, R.id.btn_modify_psw_commit);
        await(() -> modify.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(loginAs("13800000001", "654321"));
    }

    @Test
    public void phoneIsChangedFromTheProfileEditor() throws Exception {
        loginAs("13800000001", "123456");
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // The phone row is filled from the backend answer, so it is awaited before it is clicked.
        await(() -> "13800000001".equals(edit.mPhoneItemView.getText()));
        edit.mPhoneItemView.performClick();
        Intent phoneIntent = next(edit);
        // The old phone is handed to the change page as an extra.
        assertEquals("13800000001", phoneIntent.getStringExtra(ModifyPhoneActivity.OLD_PHONE_KEY));

        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class, phoneIntent).setup().get();
        type(modify, R.id.et_modify_phone_new_phone, "13900000077");
        click(modify, R.id.view_modify_phone_sms_code);
        await(() -> BackendServer.lastVerifyCode("13900000077") != null);
        type(modify, R.id.et_modify_phone_sms_code, BackendServer.lastVerifyCode("13900000077"));
        click(modify, R.id.view_modify_phone_commit);

        await(() -> modify.isFinishing());
        // The result code and the new phone in the result intent are what the profile editor
        // receives; logging in with the new number and the old password shows the server changed
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals("13900000077", shadowOf(modify).getResultIntent().getStringExtra(ModifyPhoneActivity.NEW_PHONE_KEY));
        assertNotNull(loginAs("13900000077", "123456"));
    }

    @Test
    public void logoutFromSettingsClearsTheLogin() throws Exception {
        loginAs("13800000001", "123456");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.mLogoutBtn.getVisibility());
        click(settings, R.id.tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms the logout through the dialog's right button.
        dialog.findViewById(R.id.tv_dialog_right_btn).performClick();

        await(() -> !User.getInstance().isLogin(app));
        // The settings page hides the logout and change-password entries once logged out, without
        // being reopened.
        assertEquals(View.GONE, settings.mLogoutBtn.getVisibility());
        assertEquals(View.GONE, settings.mModifyPswTv.getVisibility());

        click(settings, R.id.rl_settings_contact_service);
        // Contacting service still works when logged out and starts a dial intent.
        assertEquals(Intent.ACTION_DIAL, next(settings).getAction());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aWrongPasswordGivesTheServersMessage() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13800000001");
        // One extra digit makes the password wrong.
        type(login, R.id.et_login_psw, "1234567");
        click(login, R.id.btn_login);
        // The toast carries the server's message; the page stays open and no login is stored.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(User.getInstance().isLogin(app));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aShortPhoneKeepsLoginOffAndIsRefused() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "1380000");
        type(login, R.id.et_login_psw, "123456");
        // The button stays disabled for a seven-digit phone, so click() would fail;
        // LoginNavigator.login is called directly to check its own phone rule and toast.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        new LoginNavigator().login(login, "1380000", "123456", null);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(User.getInstance().isLogin(app));
    }

    @Test
    public void aTakenPhoneCannotRegister() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // This number already exists on the server, so the SMS code request is refused with a
        // toast.
        type(register, R.id.et_register_phone, "13800000002");
        click(register, R.id.view_register_sms_code);
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theArchiveAsksForAGender() throws Exception {
        UserArchivesActivity archives = Robolectric.buildActivity(UserArchivesActivity.class).setup().get();
        type(archives, R.id.view_item_user_archives_name, "小红");
        // Only the name is filled, so the complete action must stop at the missing gender with a
        // toast.
        archives.clickCompleteBtn(archives.mCompleteBtn);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChatAccountIsFetchedWhenNoneIsStored() throws Exception {
        loginAs("13800000002", "123456");
        EMClient.getInstance().logout(true, null);
        idle();
        // Clearing the stored chat account makes syncImAccount fetch it from the server;
        // afterwards the stored account and password must be user 2's.
        User.getInstance().setIMAccount(app, "");
        new ChatLoginHelper().syncImAccount(app);
        await(() -> EMClient.getInstance().isLoggedInBefore());
        assertEquals("learner_u2", User.getInstance().getIMAccount(app));
        assertEquals("im_u2_pass", User.getInstance().getIMPassword(app));
    }

    // ------------------------------------------------------------------ helpers

    /** What the Mine tab (and every other login-gated action) does for a logged-out user. */
    private LoginActivity openLogin() {
        LoginNavigator.startLogin();
        // startLogin takes no context, so its intent is read from the application's
        // started-activity queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private <A extends Activity> A open(Class<A> cls, Activity from) {
        // Pops the latest intent started from the given page and fails unless it targets cls.
        Intent intent = next(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page was opened", intent);
        return intent;
    }

    /** Name, gender from the picker (its first entry), birth date from the date picker, then "完成". */
    private void fillArchive(UserArchivesActivity archives, String name) throws Exception {
        type(archives, R.id.view_item_user_archives_name, name);
        archives.mGenderView.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        PickerView wheel = (PickerView) picker.findViewById(R.id.view_gender_picker);
        // Completing is tapped only once the wheel has a selected value; the check below then
        // requires a gender id to be set.
        await(() -> wheel.getSelectValue() != null);
        picker.findViewById(R.id.tv_dialog_gender_complete).performClick();
        idle();
        assertFalse(archives.mGenderView.getConditionId().isEmpty());
        archives.mAgeView.performClick();
        // The date picker is completed with whatever date it opens at.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_date_complete).performClick();
        idle();
        assertFalse(archives.mAgeView.getConditionId().isEmpty());
        click(archives, R.id.btn_user_archives_complete);
    }

    /** Logs in through the app's LoginNavigator (no page listening), as the login page does. */
    private UserInfoEntity loginAs(String phone, String password) throws Exception {
        Recorder<UserInfoEntity> r = new Recorder<UserInfoEntity>() { };
        // The API call checks the credentials and returns the user info; a refusal leaves data
        // null, and the assertion message then shows the latest toast.
        ApiClient.login(app, phone, password, r);
        await(() -> r.done);
        assertNotNull("login refused: " + ShadowToast.getTextOfLatestToast(), r.data);
        // A second login through LoginNavigator stores the user as the login page would; the wait
        // also compares the stored phone, because an earlier login may still count as logged in.
        new LoginNavigator().login(app, phone, password, null);
        await(() -> User.getInstance().isLogin(app) && phone.equals(User.getInstance().getPhone(app)));
        return r.data;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The assertion message names a disabled view by its resource entry name.
        assertTrue("disabled: " + activity.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Allows up to 400 rounds of 10 ms real sleep and 10 ms looper time, about 4 s of sleep,
        // in smaller steps than Waits.await.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", condition.call());
    }

    static class Recorder<T> extends ApiCallback<T> {
        T data;
        /**
         * done is volatile and is written after data, so a poll that sees done true also sees the
         * data written before it.
         */
        volatile boolean done;

        @Override
        protected void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        /**
         * Both the error and the failure path end the wait with data left null, which loginAs
         * turns into an assertion failure.
         */
        @Override
        public void onError(android.content.Context context, String code, String message) {
            done = true;
            super.onError(context, code, message);
        }

        @Override
        public void onFailure(android.content.Context context, String code, String message) {
            done = true;
            super.onFailure(context, code, message);
        }
    }

    /** Hears the login announcement that the pages listen for (EventBus calls only public classes). */
    public static class LoginHeard {
        /**
         * volatile so that a value written from another thread is seen by the test thread that
         * reads it.
         */
        volatile boolean login;

        @Subscribe
        public void onEvent(LoginStateEvent event) {
            // Keeps the state of the last event only, so a later logout event would set it back to
            // false.
            login = event.isLogin();
        }
    }
}
