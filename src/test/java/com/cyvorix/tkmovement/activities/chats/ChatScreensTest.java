/*
 * Checks the chat list and a conversation built with the Stream chat UI components. A second
 * ChatClient, connected as another user, creates two messaging channels, and only one of them
 * includes the local user, so the list must show exactly that channel. Tapping its row is expected
 * to start ChatMessageActivity, whose intent is then used to build the conversation screen and
 * send a message through its composer.
 */
package com.cyvorix.tkmovement.activities.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cyvorix.tkmovement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import io.getstream.chat.android.client.ChatClient;
import io.getstream.chat.android.models.User;
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView;
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;

@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    @Test
    public void chatListShowsTheUsersChannelsAndAMessageSentInTheConversationIsListed() {
        Context context = ApplicationProvider.getApplicationContext();
        // The local user's id, name and chat token go into the "kutalii" preferences before the
        // activity is built, so they are present when setup() runs onCreate.
        context.getSharedPreferences("kutalii", 0).edit().putString("user_id", "u1")
                .putString("username", "Asha").putString("chat_token", "token-u1").apply();
        // Another member opens a conversation with this user, as a profile's Chat button does.
        ChatClient other = new ChatClient.Builder("key", context).build();
        other.connectUser(new User("u2", "Bakari", ""), "token-u2").execute();
        other.createChannel("messaging", "", Arrays.asList("u2", "u1"), Collections.emptyMap()).execute();
        // The channel with the third member must be left out of the list, which is why the item
        // count below is 1.
        other.createChannel("messaging", "", Arrays.asList("u2", "u3"), Collections.emptyMap()).execute();

        ChatActivity chats = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // Idling lets queued main-thread work finish so the list is bound before it is read.
        ShadowLooper.idleMainLooper();
        // The channel list is expected as the first child of the container, which is added at
        // runtime rather than declared by id.
        ChannelListView list = (ChannelListView) ((FrameLayout) chats.findViewById(R.id.container)).getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is expected to be a TextView showing the other member's name.
        TextView row = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bakari", row.getText().toString());
        row.performClick();
        Intent opened = shadowOf(chats).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the captured intent gives the conversation the same extras the list
        // passed.
        ChatMessageActivity conversation = Robolectric.buildActivity(ChatMessageActivity.class, opened).setup().get();
        MessageComposerView composer = conversation.findViewById(R.id.messageComposerView);
        composer.getInput().setText("Habari");
        composer.getSendButton().performClick();
        MessageListView messages = conversation.findViewById(R.id.messageListView);
        // One listed message and an emptied input show that the send went through and the composer
        // was reset.
        assertEquals(1, messages.messageCount());
        assertEquals("", composer.getInput().getText().toString());
    }
}
