/*
 * Robolectric tests of the chat page, with Player objects posting messages to the server directly.
 * An incoming message opens a chat in the spinner and shows a toast. Sending works, and empty text
 * is not sent. The drawer shows an unread count. Chats come back after the activity is destroyed
 * and relaunched, and can be deleted. Messages arrive again after the server was stopped. Without
 * any chat, the page offers buttons to the ranks and friends pages.
 */
package chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;

import de.torvivex.stadtlandfluss.R;

import host.AppTestCase;
import host.Host;
import host.Player;

import main.MainActivitySlf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends AppTestCase {

    private View chatPage() {
        return Host.page(activity, ChatFragment.class).getView();
    }

    private Spinner spinner() {
        return chatPage().findViewById(R.id.spinner);
    }

    /**
     * Builds the drawer row of the chat entry through the menu adapter and reads its title text.
     */
    private String drawerChatEntry() {
        ListView menu = activity.findViewById(R.id.menuList);
        return ((TextView) menu.getAdapter().getView(MainActivitySlf.MENU_CHAT, null, menu).findViewById(R.id.titleText)).getText().toString();
    }

    private void send(String text) {
        ((EditText) chatPage().findViewById(R.id.etInput)).setText(text);
        chatPage().findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void chatBothWaysUnreadCountDeleteAndRestart() {
        Player anna = new Player();
        Player ben = new Player();
        launch();
        String me = String.valueOf(Host.currentUser().id());
        // Receiver ids travel as text, so the user's numeric id is turned into a String first.
        anna.send("sendChatMessage", "receiverId", me, "message", "Hallo");
        Host.waitFor("message", () -> spinner().getCount() == 1);
        assertEquals(activity.getString(R.string.new_chat_message, anna.name), ShadowToast.getTextOfLatestToast());

        send("Hi Anna");
        // The empty send must not reach the server: the first player receives exactly one message
        // below.
        send("");
        JsonArray received = anna.send("getChatMessages").getAsJsonObject("getChatMessages").getAsJsonArray("messages");
        assertEquals(1, received.size());
        assertEquals("Hi Anna", received.get(0).getAsJsonObject().get("message").getAsString());
        // Two rows in the list: the received greeting and the user's own reply.
        assertEquals(2, ((ListView) chatPage().findViewById(R.id.listView)).getCount());

        ben.send("sendChatMessage", "receiverId", me, "message", "Servus");
        Host.waitFor("second chat", () -> spinner().getCount() == 2);
        String title = activity.getResources().getStringArray(R.array.navigation_title)[MainActivitySlf.MENU_CHAT];
        // The second chat's unread message shows as "(1)" appended to the drawer's chat title.
        assertEquals(title + "(1)", drawerChatEntry());

        // Destroying and relaunching the activity checks that both chats are restored, not only
        // kept in memory.
        controller.pause().stop().destroy();
        launch();
        Host.waitFor("chats restored", () -> spinner().getCount() == 2);
        spinner().setSelection(1);
        Host.idle(100);
        // Deleting the second chat leaves only the first player's chat, which becomes the selected
        // item.
        chatPage().findViewById(R.id.btnDelete).performClick();
        assertEquals(1, spinner().getCount());
        assertEquals(anna.name, ((MChat) spinner().getSelectedItem()).getUserName());
    }

    @Test
    public void messagesArriveAgainAfterTheServerWasUnreachable() {
        Player anna = new Player();
        launch();
        server.stop();
        // The server is down during this idle time, then comes back before the message is sent.
        Host.idle(6000);
        server.start();
        anna.send("sendChatMessage", "receiverId", String.valueOf(Host.currentUser().id()), "message", "Hallo");
        Host.waitFor("message", () -> spinner().getCount() == 1);
    }

    @Test
    public void withoutChatsButtonsLeadToRanksAndFriends() {
        launch();
        // With no chat, rlLower is hidden, and each of the two buttons switches the pager to its
        // page.
        assertEquals(View.GONE, chatPage().findViewById(R.id.rlLower).getVisibility());
        ViewPager pager = activity.findViewById(R.id.pager);
        chatPage().findViewById(R.id.btnRanklist).performClick();
        assertEquals(MainActivitySlf.MENU_RANKS, pager.getCurrentItem());
        chatPage().findViewById(R.id.btnFriendList).performClick();
        assertEquals(MainActivitySlf.MENU_FRIENDS, pager.getCurrentItem());
    }
}
