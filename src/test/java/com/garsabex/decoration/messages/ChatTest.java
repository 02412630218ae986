/*
 * Runs the conversation list and a chat against the chat SDK's client and the stubbed userInfo
 * path. loggedInWithTwoChats starts the app, accepts the privacy dialog, sets u1 as the app user,
 * logs the SDK client in and sends one message to each of two peers a minute apart, then shows the
 * chat page of the message tab. The test expects the newer conversation above the older one, the
 * peer's nickname from userInfo, a blank send refused with a toast, a sent text kept in the SDK's
 * conversation, and the report button opening the complaint screen for the peer's user id.
 */
package com.garsabex.decoration.messages;

import static com.garsabex.decoration.StartTest.next;
import static com.garsabex.decoration.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garsabex.decoration.R;
import com.garsabex.decoration.StartTest;
import com.garsabex.decoration.TestBackend;
import com.garsabex.decoration.activity.MainActivity;
import com.garsabex.decoration.activity.complaint.ComplaintTypeActivity;
import com.garsabex.decoration.activity.tab3.ChatActivity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.util.AppUserInfo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The conversation list and a chat with its peer's nickname, sending and reporting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ChatTest {

    /** A started app past its privacy dialog, with user u1 logged in and talking to peerA and then peerB. */
    private static MainActivity loggedInWithTwoChats() throws Exception {
        // Every userInfo call answers nickname Anna and user id 9; the report's id extra later
        // expects that 9.
        TestBackend.ok("interface/easemob/userInfo", "{\"nickname\":\"Anna\",\"userId\":\"9\"}");
        MainActivity main = StartTest.start();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        UserEntity user = new UserEntity();
        user.setUserCode("u1");
        AppUserInfo.setUser(user);
        // The callbacks are empty, so the test goes on without waiting for the login result.
        EMClient.getInstance().login("u1", "", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        say("peerA", "Hello A");
        say("peerB", "Hello B");
        return MessageCentreTest.messageTab(main, 0);
    }

    private static void say(String peer, String text) {
        // Advancing the main looper a minute before each send gives the two messages different
        // times, so peerB's conversation is the newest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, peer));
    }

    @Test
    public void conversationsListNewestFirstAndAChatShowsSendsAndReports() throws Exception {
        MainActivity main = loggedInWithTwoChats();
        // The list is only read once the later message is shown.
        TestBackend.waitFor(() -> texts(main.getWindow().getDecorView()).contains("Hello B"));
        List<String> shown = texts(main.getWindow().getDecorView());
        // Hello B must come before Hello A in drawing order, and the nickname from userInfo must
        // be shown.
        assertTrue(shown.toString(), shown.indexOf("Hello B") < shown.indexOf("Hello A") && shown.contains("Anna"));

        // Row 0 is the newest conversation, the one with peerB.
        MessageCentreTest.withId(main.getWindow().getDecorView(), R.id.ll_item).get(0).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        TestBackend.waitFor(() -> texts(chat.getWindow().getDecorView()).containsAll(List.of("Anna", "Hello B")));
        // The chat asks userInfo with the peer's id as code.
        assertEquals("peerB", TestBackend.request("interface/easemob/userInfo").fields.get("code"));

        EditText input = chat.findViewById(R.id.et_input);
        // Text made only of spaces counts as empty, so the send is refused with a toast.
        input.setText("  ");
        chat.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        input.setText("See you at six");
        chat.findViewById(R.id.tv_send).performClick();
        TestBackend.waitFor(() -> texts(chat.getWindow().getDecorView()).contains("See you at six"));
        // Reloading from the SDK's store checks that the text was kept and not only drawn: Hello B
        // first, then the new text, two messages in all.
        EMClient.getInstance().chatManager().loadAllConversations();
        List<EMMessage> kept = EMClient.getInstance().chatManager().getConversation("peerB").getAllMessages();
        assertEquals(2, kept.size());
        assertEquals("See you at six", kept.get(1).getText());

        chat.findViewById(R.id.ll_right).performClick();
        Intent report = shadowOf(chat).getNextStartedActivity();
        assertEquals(ComplaintTypeActivity.class.getName(), report.getComponent().getClassName());
        // Code 4 and the peer's user id 9 from the userInfo stub are handed to the complaint
        // screen.
        assertEquals("4", report.getStringExtra("code"));
        assertEquals("9", report.getStringExtra("id"));
    }
}
