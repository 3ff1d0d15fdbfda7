/*
 * Robolectric tests of the friends and ranks pages. Friends are added by name from the options
 * menu, each failure giving its own toast, and removed by a swipe. An opened rank row has buttons
 * to add a friend, chat, or challenge. After a refresh, the rank list scrolls to the user's own
 * row. An invitation arrives as an intent, and a share chooser names the app and the user. Players
 * created before launch are the other users the server knows.
 */
package friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import de.torvivex.stadtlandfluss.R;

import host.AppTestCase;
import host.Host;
import host.Player;
import host.Rows;

import main.MainActivitySlf;

import navigation.NavigationDrawer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ranks.RanksFragment;

import user.User;

public class FriendsTest extends AppTestCase {

    private ListView friends() {
        return Host.page(activity, FriendsFragment.class).getView().findViewById(R.id.listView);
    }

    private void openPage(int page) {
        // Navigates as a drawer click would, then idles briefly so the page can settle.
        activity.onNavigationSelected(NavigationDrawer.NavigationListItem.items(activity).get(page));
        Host.idle(100);
    }

    /**
     * Opens the add-friend dialog from the options menu, types the name and confirms with the
     * dialog's button.
     */
    private void addFriendByMenu(String name) {
        shadowOf(activity).clickMenuItem(R.id.menu_friends);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput1)).setText(name);
        dialog.findViewById(R.id.btn).performClick();
    }

    private void waitForToast(int text) {
        Host.waitFor("toast", () -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addByNameMessagesAndSwipeToRemove() {
        Player other = new Player();
        launch();
        openPage(MainActivitySlf.MENU_FRIENDS);
        // An unknown name, the user's own name and an empty name: the first two each give their
        // toast, the empty name gives none, so two toasts in all.
        addFriendByMenu("Unbekannt");
        waitForToast(R.string.friend_not_found);
        addFriendByMenu(Host.currentUser().name());
        waitForToast(R.string.cant_add_yourself);
        addFriendByMenu("");
        Host.idle(300);
        assertEquals(2, ShadowToast.shownToastCount());

        // A real name puts the friend in the list and toasts user_added with that name.
        addFriendByMenu(other.name);
        Host.waitFor("friend in list", () -> friends().getCount() == 1);
        assertEquals(activity.getString(R.string.user_added, other.name), ShadowToast.getTextOfLatestToast());

        // Swiping row 0 removes the friend, and the list empties once the change is reloaded.
        Rows.swipe(friends(), 0);
        Host.waitFor("friend removed", () -> friends().getCount() == 0);
    }

    @Test
    public void rankRowButtonsChatAddFriendAndChallenge() {
        Player other = new Player();
        launch();
        openPage(MainActivitySlf.MENU_RANKS);
        ListView ranks = Host.page(activity, RanksFragment.class).getView().findViewById(R.id.listView);
        // Two rows are expected: the other player and the current user.
        Host.waitFor("ranks", () -> ranks.getCount() == 2);
        // Equal scores rank by id, so the player made first comes first.
        View own = Rows.open(ranks, 1);
        // The user's own row hides btnView, while the other player's row shows it.
        assertEquals(View.GONE, own.findViewById(R.id.btnView).getVisibility());
        View body = Rows.open(ranks, 0);
        assertEquals(other.name, ((User) ranks.getItemAtPosition(0)).name());
        assertEquals(View.VISIBLE, body.findViewById(R.id.btnView).getVisibility());

        // Adding a friend from a rank row must show up in the friends page's list.
        body.findViewById(R.id.btnAddFriend).performClick();
        Host.waitFor("friend added", () -> friends().getCount() == 1);

        body.findViewById(R.id.btnChat).performClick();
        // The chat button switches the pager to the chat page.
        assertEquals(MainActivitySlf.MENU_CHAT, currentPage());

        // Challenge sends an invitation, seen through the other player's invitation status, and
        // opens a search dialog; the other player's rejection closes it.
        body.findViewById(R.id.btnChallenge).performClick();
        Host.waitFor("invitation", () -> other.send("getInvitationStatus").getAsJsonObject("getInvitationStatus")
                .getAsJsonObject("invitationStatus").get("status").getAsBoolean());
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue(search.isShowing());
        other.send("rejectInvitation");
        Host.waitFor("search dialog closed", () -> !search.isShowing());
    }

    @Test
    public void ranksScrollToOwnRowAfterEachList() {
        // Thirty other players plus the user make 31 rows, more than fit on screen; the user,
        // created last, sits at index 30.
        for (int i = 0; i < 30; i++) {
            new Player();
        }
        launch();
        ListView ranks = Host.page(activity, RanksFragment.class).getView().findViewById(R.id.listView);
        Host.waitFor("ranks", () -> ranks.getCount() == 31);
        openPage(MainActivitySlf.MENU_RANKS);
        // The refresh must scroll until row 30 is the last visible one; a first visible row above
        // 0 proves the list actually scrolled.
        Host.pullToRefresh(Host.page(activity, RanksFragment.class));
        Host.waitFor("own row shown", () -> ranks.getLastVisiblePosition() == 30);
        assertTrue(ranks.getFirstVisiblePosition() > 0);
    }

    @Test
    public void invitationMessageStartsTheGameForBoth() {
        Player other = new Player();
        launch();
        // The first invite only registers: foundGame is false because the user has not answered
        // yet.
        JsonObject invite = other.send("inviteUser", "opponentId", String.valueOf(Host.currentUser().id())).getAsJsonObject("inviteUser");
        assertFalse(invite.get("foundGame").getAsBoolean());

        // An intent in invitation mode carrying the inviter's id is handed to the paused activity
        // as a new intent, then the activity resumes and reconnects.
        Intent message = new Intent(activity, main.MainActivity.class).putExtra("mode", "invitation").putExtra("userId", other.id);
        controller.pause().newIntent(message).resume();
        Host.connect();
        Host.waitFor("game page", () -> currentPage() == MainActivitySlf.MENU_IN_APP);
        // Inviting again now finds the game, so both users are in it.
        JsonObject found = other.send("inviteUser", "opponentId", String.valueOf(Host.currentUser().id())).getAsJsonObject("inviteUser");
        assertTrue(found.get("foundGame").getAsBoolean());
    }

    @Test
    public void shareNamesAppAndUser() {
        launch();
        openPage(MainActivitySlf.MENU_FRIENDS);
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // Sharing goes through a chooser, and the share intent itself is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String app = activity.getString(R.string.app_name);
        // The subject is share_title filled with the app name, and the text must contain both the
        // user's name and the app name.
        assertEquals(activity.getString(de.torvivex.share.R.string.share_title, app), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Host.currentUser().name()));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app));
    }
}
