/*
 * Startup tests that go the way a user does: the launcher intent goes to SplashActivity, the
 * splash opens MainActivity, and its tabs show text loaded from a BackendServer that is started
 * and stopped around each test. The tests also check that MainActivity's privacy dialog appears
 * until consent is stored, and that PermissionRequester tells apart a denial whose rationale may
 * still be shown from a permanent one. hasText and awaitText find on-screen text by walking the
 * view tree and polling the main looper.
 */
package com.prilelio.learner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prilelio.learner.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.evdarix.PrivacyPrefs;
import app.permission.PermissionRequester;
import backend.BackendServer;

/** The start as a person makes it: launcher → SplashActivity → MainActivity and its tabs, and the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
     * A depth-first search for any shown TextView whose text contains the given substring. Hidden
     * views never match, so text on an inactive tab does not count.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void awaitText(View root, String text) throws InterruptedException {
        // Runs at most 200 rounds. Each round sleeps 20 ms of real time and advances the main
        // looper by 50 ms, so the wait gives up after about 4 s of real time and 10 s of looper
        // time.
        for (int i = 0; i < 200 && !hasText(root, text); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The final check repeats the search, so text that shows up during the last round still
        // passes. The message names the missing text.
        assertTrue("not shown: " + text, hasText(root, text));
    }

    @Test
    public void launcherOpensMainWhoseTabsShowTheBackendsData() throws Exception {
        // Consent is stored first, because MainActivity otherwise opens the consent dialog, as the
        // second test shows.
        PrivacyPrefs.setPrivacyAgreed(app, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Advancing the looper two seconds lets the splash's delayed work run and start the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        awaitText(root, "数学刷题间");
        // The 初中数学思维训练 text is checked only after the rb_main tab is tapped, because hasText
        // ignores views that are not shown.
        main.findViewById(R.id.rb_main).performClick();
        awaitText(root, "初中数学思维训练");
        main.findViewById(R.id.rb_mine).performClick();
        // Gives the mine tab one second of looper time to come up before its layout is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.findViewById(R.id.apl_mine).isShown());
    }

    @Test
    public void privacyConsentIsAskedUntilAgreedAndAgreeStoresIt() {
        PrivacyPrefs.setPrivacyAgreed(app, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_privacy_policy_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrivacyPrefs.isPrivacyAgreed(app));

        // Clearing the shadow dialog record means getLatestDialog can report only a dialog from
        // the second launch.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        // Either no dialog or a dialog that is not showing passes; both mean consent was not asked
        // again.
        assertTrue(again == null || !again.isShowing());
    }

    @Test
    public void aDenialThatMayBeAskedAgainIsToldApartFromANeverAskAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The shadow reports that the CAMERA rationale may be shown. RECORD_AUDIO gets no such
        // setting, so that denial counts as never ask again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        List<String> heard = new ArrayList<>();
        PermissionRequester.requestPermissions(activity, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                heard.add("granted");
            }

            @Override
            public void onDenied(List<String> denied) {
                heard.add("ask again " + denied);
            }

            @Override
            public void onPermanentlyDenied(List<String> denied) {
                heard.add("never " + denied);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // This is checked right after the call with no waiting, so both callbacks must already
        // have run, the permanent denial first.
        assertEquals(Arrays.asList("never [" + Manifest.permission.RECORD_AUDIO + "]",
                "ask again [" + Manifest.permission.CAMERA + "]"), heard);
    }
}
