/*
 * Checks the IM round trip. The test waits until the me tab has connected the IM client with the
 * token the test backend issues for the logged-in user. It then sends a message to a fixed target
 * from the chat screen and checks that the messages screen lists one conversation with that text.
 * Tapping that conversation must reopen the chat showing the same single message.
 */
package com.calnovex.paotuan.user1;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.backend.Backend;
import com.calnovex.paotuan.helper.UserLoginManager;
import com.calnovex.paotuan.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import io.rong.imlib.RongIMClient;

/** IM: a message sent on the chat screen makes a conversation on the messages screen, which opens the chat again. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @After
    public void tearDown() {
        Stand.stop();
    }

    @Test
    public void aSentMessageIsListedAsAConversation() throws Exception {
        MainActivity main = Stand.main("13712340019");
        JsonObject user = new JsonObject();
        user.addProperty("userId", UserLoginManager.getInstance().getUid());
        // The backend state issues the token for this uid, so the test can compare it with the
        // value the client ends up holding.
        String token = Backend.state().imToken(user);
        // The client's private userId field is opened by reflection; the wait below compares its
        // value with the token.
        Field connected = RongIMClient.class.getDeclaredField("userId");
        connected.setAccessible(true);
        // the me tab connects the IM client with the backend's token
        Stand.tab(main, 2);
        Stand.await(() -> {
            try {
                return token.equals(connected.get(RongIMClient.getInstance()));
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so the reflective failure is
                // wrapped in an unchecked one.
                throw new IllegalStateException(e);
            }
        });

        Bundle seller = new Bundle();
        seller.putString("targetId", "900");
        seller.putString("targetName", "孙同学");
        // Goes straight to the chat screen with the target id and name as navigation arguments,
        // without passing through a shop or an order.
        Stand.nav(main).navigate(R.id.main_to_message_details, seller);
        ((EditText) Stand.view(main, R.id.message_details_editview)).setText("教材还在吗");
        Stand.click(main, R.id.button_send_message);
        // The messages screen is reached by destination id; its conversation list has to come from
        // the message just sent.
        Stand.nav(main).navigate(R.id.messageFragment);
        RecyclerView conversations = Stand.view(main, R.id.rv_user_message_list);
        Stand.await(() -> conversations.getChildCount() == 1);
        assertEquals("教材还在吗", ((TextView) conversations.getChildAt(0).findViewById(R.id.tv_message_context)).getText().toString());

        // Opening the conversation must land on the chat for the same target, whose list holds the
        // one sent message.
        conversations.getChildAt(0).performClick();
        RecyclerView chat = Stand.view(main, R.id.rv_message_details);
        Stand.await(() -> chat.getChildCount() == 1);
        assertEquals("教材还在吗", ((TextView) chat.getChildAt(0).findViewById(R.id.tv_message_details_content)).getText().toString());
    }
}
