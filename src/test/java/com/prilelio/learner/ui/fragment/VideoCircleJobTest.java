/*
 * Robolectric tests for the Videos tab and for personal video lists, run against a BackendServer
 * after a login in setUp. openVideosTab idles the main looper and dismisses any open dialogs
 * before and after tapping the tab, then waits until the works list has loaded and an item
 * controller view exists. The first test likes, comments on, collects and downloads the first
 * video, then looks for it in the collected-videos list. The second test compares delete
 * visibility on someone else's list and the user's own list, then deletes the shown video.
 */
package com.prilelio.learner.ui.fragment;

import static com.prilelio.learner.Waits.await;
import static com.prilelio.learner.ui.activity.LessonTests.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.ui.activity.CollectionVideoActivity;
import com.prilelio.learner.ui.activity.MainActivity;
import com.prilelio.learner.ui.activity.VideoListActivity;
import com.prilelio.learner.view.video.circle.ItemVideoViewController;

import java.io.File;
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
import org.robolectric.shadows.ShadowToast;

import app.activity2.StorageUtils;
import app.framework.login.LoginNavigator;
import backend.BackendServer;

/** The Videos tab plays the newest video; like it, comment on it, collect and download it, find it among the collected videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class VideoCircleJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        // No listener is passed, so the test waits on User.isLogin instead of a callback.
        new LoginNavigator().login(app, "13800000001", "123456", null);
        await(() -> User.getInstance().isLogin(app));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Dismisses every dialog Robolectric has recorded as shown that is still open.
     */
    private static void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /** The Videos tab of the main screen, past the privacy and the circle pact dialogs. */
    static FragmentCircle openVideosTab(MainActivity main) throws Exception {
        // Idling first runs posted tasks, so the dialogs they show exist before closeDialogs runs.
        shadowOf(Looper.getMainLooper()).idle();
        closeDialogs();
        main.findViewById(R.id.rb_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        closeDialogs();
        // The tab's fragment is looked up by TAB_CIRCLE in the activity's fragments.
        FragmentCircle circle = (FragmentCircle) main.fragments.get(MainActivity.TAB_CIRCLE);
        // Both conditions are needed: loaded data, and a bound item view whose controls the test
        // taps.
        await(() -> circle.mVideoListView.worksList.size() > 0
                && find(circle.getView(), ItemVideoViewController.class) != null);
        return circle;
    }

    @Test
    public void likeCommentAndCollectTheNewestVideoThenFindItCollected() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentCircle circle = openVideosTab(main);
        WorksEntity works = circle.mVideoListView.worksList.get(0);
        assertEquals("学校公开课片段", works.getTitle());
        ItemVideoViewController item = find(circle.getView(), ItemVideoViewController.class);
        assertEquals("阳光学校", item.mSchoolNameTv.getText().toString());

        // Like: the count comes back from the server.
        item.mVideoZanView.performClick();
        // The like count is the one the server returns, so the test waits for "1" before checking
        // the selected state.
        await(() -> "1".contentEquals(item.mVideoZanView.getText()));
        assertTrue(item.mVideoZanView.isSelected());

        // Comment: an empty one is refused, a written one is listed and counted.
        item.mCommentTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog comments = ShadowDialog.getLatestDialog();
        comments.findViewById(R.id.tv_dialog_works_comment_send).performClick();
        // The empty comment is refused before any request is made, so the toast is checked at
        // once.
        assertTrue(ShadowToast.showedToast("内容不能为空"));
        ((EditText) comments.findViewById(R.id.et_dialog_works_comment_content)).setText("讲得真清楚");
        comments.findViewById(R.id.tv_dialog_works_comment_send).performClick();
        await(() -> "1".contentEquals(item.mCommentTv.getText()));
        comments.dismiss();

        // Collect: the collect button opens the video's menu, whose first entry collects it.
        item.mVideoCollectionView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_dialog_circle_media_collection).performClick();
        // The same WorksEntity taken from worksList is expected to be marked as collected in
        // place.
        await(() -> works.isCollection());

        // 下载: the menu's download saves the video to the camera folder.
        item.mVideoCollectionView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_circle_media_download).performClick();
        await(() -> ShadowToast.showedToast("下载完成"));
        // Exactly one non-empty .mp4 file must be in the camera directory after the download.
        File[] saved = new File(StorageUtils.getCameraDirectory()).listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().endsWith(".mp4") && saved[0].length() > 0);
        closeDialogs();

        // Mine tab → 收藏的视频 lists it.
        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        closeDialogs();
        main.findViewById(R.id.tv_mine_collection_video).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionVideoActivity.class.getName(), next.getComponent().getClassName());
        CollectionVideoActivity collected = Robolectric.buildActivity(CollectionVideoActivity.class, next).setup().get();
        // Three collected videos, one of which must have the id of the video collected above.
        await(() -> collected.dataList.size() == 3);
        boolean listed = false;
        for (WorksEntity w : collected.dataList) {
            // OR-ing keeps listed true once any entry's id matches.
            listed |= works.getId().equals(w.getId());
        }
        assertTrue("the collected video is listed", listed);
    }

    @Test
    public void onlyYourOwnListOffersDeleteAndDeletingRemovesTheVideo() throws Exception {
        Intent theirs = new Intent(app, VideoListActivity.class).putExtra("videoTypeKey", "个人视频")
                .putExtra("otherUserId", "4");
        VideoListActivity other = Robolectric.buildActivity(VideoListActivity.class, theirs).setup().get();
        // With otherUserId set, the delete button is hidden.
        assertEquals(View.GONE, other.deleteBtn.getVisibility());

        Intent own = new Intent(app, VideoListActivity.class).putExtra("videoTypeKey", "个人视频");
        VideoListActivity mine = Robolectric.buildActivity(VideoListActivity.class, own).setup().get();
        assertEquals(View.VISIBLE, mine.deleteBtn.getVisibility());
        // The shown video is read only once the list has loaded and is playing position 0, so
        // getDate refers to the first video.
        await(() -> mine.mVideoListView.worksList.size() == 2 && mine.mVideoListView.playingPosition == 0);
        String shown = mine.mVideoListView.getDate().getId();

        mine.deleteBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In this dialog the left button confirms the deletion, after which the activity finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_left_btn).performClick();
        await(mine::isFinishing);
        assertTrue(ShadowToast.showedToast("视频删除成功"));

        // A new list built from the same intent must hold one video that is not the deleted one.
        VideoListActivity again = Robolectric.buildActivity(VideoListActivity.class, own).setup().get();
        await(() -> again.mVideoListView.worksList.size() == 1);
        assertTrue(!shown.equals(again.mVideoListView.worksList.get(0).getId()));
    }
}
