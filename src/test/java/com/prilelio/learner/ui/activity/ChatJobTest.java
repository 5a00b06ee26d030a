/*
 * Drives the learner's chat screens end to end under Robolectric, against a local backend server
 * that is started before each test and stopped after it. Setup logs the learner in and waits until
 * the app session and the chat client both report the learner's chat account. It then deletes
 * every stored conversation, so each test counts talks from zero. Tests build activities in the
 * order a user reaches them, taking each next screen's Intent from a shadowed application or
 * activity. They poll with await or idle the main looper before asserting. writeToLearner switches
 * the shared chat client to another account and back, so it must finish before the learner's
 * screens are built.
 */
package com.prilelio.learner.ui.activity;

import static com.prilelio.learner.Waits.await;
import static com.prilelio.learner.ui.activity.LessonTests.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.prilelio.learner.LearnerApplication;
import com.prilelio.learner.R;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.im.ui.activity.ChatActivity;
import com.prilelio.learner.view.ConversationItemView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.chat.notify.ChatUserCache;
import app.framework.login.LoginNavigator;
import app.im.init.ImManager;
import backend.BackendServer;

/** Message a school, find the talk in "我的消息", read the system notices and see their badge clear. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LearnerApplication.class)
public class ChatJobTest {

    /**
     * Created and started in setUp and stopped in tearDown, so no server outlives its test.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        // Login completes after this call returns, so the await below polls until the app user,
        // the chat manager and the chat client's current user all agree before any test step runs.
        new LoginNavigator().login(app, "13800000001", "123456", null);
        await(() -> User.getInstance().isLogin(app) && ImManager.getInstance().isLoggedIn()
                && "learner_u1".equals(EMClient.getInstance().getCurrentUser()));
        // The chat stand-in lives for the whole test JVM: each test starts with no talks.
        for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
            // Each test later asserts exact conversation counts (1, then 0), which only hold
            // because this loop empties the chat store first.
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fails with "nothing was opened" on a null Intent instead of a NullPointerException, checks
     * that the Intent targets cls, and only then builds the activity through the full setup
     * lifecycle.
     */
    private <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertNotNull("nothing was opened", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Depth-first search that checks root before its children, in child-index order, and returns
     * the first Button whose text matches. It returns null when nothing matches, so a caller's
     * performClick would then throw.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The chat account `from` sends `text` to the learner through the chat service; the learner then logs in again. */
    private static void writeToLearner(String from, String text) throws Exception {
        // The order matters: log out, log in as from, wait, send, then log back in as the learner
        // and wait. Sending before the await could go out under the learner's own account.
        EMClient chat = EMClient.getInstance();
        chat.logout(false, null);
        chat.login(from, "123456", null);
        await(() -> from.equals(chat.getCurrentUser()));
        // The message is addressed to the learner's chat id, so after the learner logs back in it
        // appears as a conversation with from, unread.
        chat.chatManager().sendMessage(EMMessage.createTxtSendMessage(text, "learner_u1"));
        chat.logout(false, null);
        chat.login("learner_u1", "123456", null);
        await(() -> "learner_u1".equals(chat.getCurrentUser()));
    }

    /** The list's first talk (position 0 is the system-notice header). */
    private static ConversationItemView talkRow(ConversationListActivity list) {
        // findViewByPosition returns null for a row that is not laid out, so callers first await a
        // conversation count of 1.
        return (ConversationItemView) list.mRecyclerView.getLayoutManager()
                .findViewByPosition(1).findViewById(R.id.view_chat_conversation);
    }

    @Test
    public void messageASchoolThenFindTheTalkAndReadTheNotices() throws Exception {
        // The school page's "私信" button starts the chat with the school's chat account.
        Intent school = new Intent(app, SchoolDetailsActivity.class).putExtra("schoolIdKey", 1);
        // Built by hand with schoolIdKey 1; the await waits for the header's school entity to load
        // before the message button is clicked.
        SchoolDetailsActivity details = Robolectric.buildActivity(SchoolDetailsActivity.class, school).setup().get();
        await(() -> details.headerView.schoolEntity != null);
        details.findViewById(R.id.tv_school_details_message).performClick();
        // peek leaves the Intent queued, so getNextStartedActivity on the next line can still take
        // it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<ChatActivity> chatController = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ChatActivity chat = chatController.get();
        // The title shows the school's name, not the chat account id that was passed along.
        assertEquals("阳光学校", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());

        View input = chat.chatFragment.getView();
        // After each text is typed and sent, the main looper is idled so the send's posted work
        // runs before the next text replaces the input.
        for (String text : new String[]{"你好", "想预约试听"}) {
            find(input, EditText.class).setText(text);
            button(input, "发送").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView messages = find(chat.chatFragment.getView(), ListView.class);
        // Two sends, so two rows in the message list.
        await(() -> messages.getAdapter().getCount() == 2);
        // The chat screen is taken through pause, stop and destroy, as when leaving it, before the
        // conversation list opens.
        chatController.pause().stop().destroy();

        // "我的消息" lists the talk with the school, its last message on the row.
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        // Exactly one conversation: setUp emptied the store, and only the talk with the school was
        // created since.
        await(() -> list.conversations.size() == 1);
        ConversationItemView row = talkRow(list);
        assertEquals("阳光学校", row.mNameTv.getText().toString());
        assertEquals("想预约试听", row.mContextTv.getText().toString());

        // The system-notice header has an unread flag until the notices are read.
        await(() -> list.sysConversationView.mFlagView.getVisibility() == View.VISIBLE);
        // The header click starts the notice screen from the list activity, so the Intent is read
        // from the list's shadow, not the application's.
        list.sysConversationView.findViewById(R.id.rl_conversation_root).performClick();
        SysMsgListActivity notices = open(shadowOf(list).getNextStartedActivity(), SysMsgListActivity.class);
        await(() -> notices.markedRead);
        // The flag is checked on the list that is still open, without rebuilding it, once the
        // notice screen reports markedRead.
        assertEquals(View.GONE, list.sysConversationView.mFlagView.getVisibility());

        // The school's answer carries no name or avatar: the stored name stays, also after a restart.
        writeToLearner("learner_school1", "欢迎来试听");
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the static cache means the name asserted below cannot come from that in-memory
        // cache; the rebuilt list must get it elsewhere.
        ChatUserCache.userCache = null;
        ConversationListActivity restarted = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        await(() -> restarted.conversations.size() == 1);
        ConversationItemView answered = talkRow(restarted);
        // The row shows the newest message, the school's answer, while the name stays the
        // school's.
        assertEquals("欢迎来试听", answered.mContextTv.getText().toString());
        assertEquals("阳光学校", answered.mNameTv.getText().toString());
    }

    @Test
    public void anUnreadTalkShowsItsCountUntilOpenedAndCanBeDeleted() throws Exception {
        // The school's chat account writes to the learner through the chat service while he is away.
        writeToLearner("learner_school2", "明天上课带上练习册");
        ActivityController<ConversationListActivity> controller = Robolectric.buildActivity(ConversationListActivity.class).setup();
        ConversationListActivity list = controller.get();
        await(() -> list.conversations.size() == 1);
        ConversationItemView row = talkRow(list);
        assertEquals(View.VISIBLE, row.mFlagCountTv.getVisibility());
        // One message received gives a count of "1".
        assertEquals("1", row.mFlagCountTv.getText().toString());

        // Opening the talk reads it: back on the list the count is gone.
        row.findViewById(R.id.rl_conversation_root).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Building the chat activity from the row's Intent opens the talk, and the chain then
        // closes it at once.
        Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().pause().stop().destroy();
        // Pausing and resuming the list lets it refresh after the chat closed; the await then
        // polls until the single talk reports 0 unread.
        controller.pause().resume();
        await(() -> list.conversations.size() == 1 && list.conversations.get(0).getUnreadCount() == 0);

        // "删除" on the row's swipe menu removes the talk, here and in the chat store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ConversationItemView shown = talkRow(list);
        shown.findViewById(R.id.tv_item_conversation_del).performClick();
        // Idling runs the delete's posted work, after which both the list and the chat store must
        // be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.conversations.size());
        assertEquals(0, EMClient.getInstance().chatManager().getAllConversations().size());
    }
}
