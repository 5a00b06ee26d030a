/*
 * Runs the whole room creation against a local BackendServer. setUp logs in and writes a picture
 * file before each test, and tearDown stops the server. The test opens the create dialog from the
 * main page, meets each missing-field toast in turn, picks and uploads a cover, and fills the
 * form. It then checks the intent that starts the live page, the room list growing by one, and the
 * room's study content as read back from the server.
 */
package app.classroom.create;

import static com.prilelio.learner.Waits.await;
import static com.prilelio.learner.ui.activity.LessonTests.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.entity.ClassRoomInfoEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.ui.activity.MainActivity;
import com.prilelio.learner.ui.activity.MultHostsLiveActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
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
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import backend.BackendServer;

/** Create a study room from the classroom tab (cover picked and uploaded, name, notice, study content) and enter it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class, qualifiers = "w360dp-h1000dp")
public class CreateRoomJobTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        // Login finishes asynchronously, so the next line polls until the user reports logged in
        // before any page is built.
        new LoginNavigator().login(app, "13800000001", "123456", null);
        await(() -> User.getInstance().isLogin(app));
        // A 40x30 PNG is saved to the public Pictures folder, so the picker has a picture to
        // offer.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap cover = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "cover.png"))) {
            cover.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only attached children are counted, and only those holding a room item view, so other rows
     * and rooms scrolled off screen are left out.
     */
    private static int roomCount(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycler_classroom_page);
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.view_classroom_item) != null) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void createRoomWithCoverAndEnterIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four listed rooms is the starting count that the later check for five builds on.
        await(() -> roomCount(main) == 4);
        main.findViewById(R.id.item_classroom_add_room).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        View create = form.findViewById(R.id.dialog_create_classroom_create);

        // On an empty form the cover is the first thing reported missing, ahead of name and
        // notice.
        create.performClick();
        assertEquals("请选择封面图", ShadowToast.getTextOfLatestToast());

        // the cover: the picker's grid, the one picture in it, then the upload through Qiniu
        form.findViewById(R.id.create_classroom_image_layout).performClick();
        // getNextStartedActivity removes the picker intent from the queue, so the later wait sees
        // only the live page.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertNotNull(pick);
        // The picker class is read from the intent and built with it, so the test holds no fixed
        // picker class.
        Activity grid = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName())
                .asSubclass(Activity.class), pick).setup().get();
        GridView pictures = find(grid.getWindow().getDecorView(), GridView.class);
        // Clicks the last grid cell by its position.
        pictures.performItemClick(null, pictures.getAdapter().getCount() - 1, 0);
        // Robolectric does not carry results between activities by itself, so the picker's result
        // code and intent are handed to the main page here.
        shadowOf(main).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // The upload ends asynchronously and is seen only through the toast text.
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.create_classroom_image).getVisibility());

        // With a cover set, the name is reported missing next, then the notice; the study content
        // gets no toast check of its own.
        create.performClick();
        assertEquals("请输入房间名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.dialog_create_classroom_name)).setText("物理一起学");
        create.performClick();
        assertEquals("请输入房间公告", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.dialog_create_classroom_convention)).setText("安静自习");
        ((EditText) form.findViewById(R.id.dialog_create_classroom_content)).setText("刷完一套卷子");
        create.performClick();

        // Creation waits on the server, so the test polls for a started activity before taking its
        // intent.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(MultHostsLiveActivity.class.getName(), live.getComponent().getClassName());
        // The room reaches the live page as a Serializable extra under this key.
        ClassRoomInfoEntity room = (ClassRoomInfoEntity) live.getSerializableExtra("multlivekey");
        assertEquals("物理一起学", room.getRoomName());
        assertEquals("安静自习", room.getRoomNotice());
        // The creator is marked as the room's owner.
        assertTrue(room.getRoomOwnerFlag());
        await(() -> roomCount(main) == 5);
        // A one-slot array lets the anonymous callback hand the map out, since it can only capture
        // effectively final locals.
        Map<?, ?>[] stored = new Map<?, ?>[1];
        ApiClient.queryStudyRoomInfo(app, room.getRoomId(), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Map<String, Object> dataObj) {
                stored[0] = dataObj;
            }
        });
        await(() -> stored[0] != null);
        // The intent checks skip the study content, so it is read back from the server to show it
        // was stored.
        assertEquals("刷完一套卷子", stored[0].get("studyContent"));
    }
}
