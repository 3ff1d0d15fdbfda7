/*
 * Plays a whole game between two users by sending their moves straight to the game server, then
 * opens the finished game from the app's recent-games list and checks the result dialog.
 * resultOfFinishedGame sets up this shared state for both tests. The first test checks the totals,
 * the lost state, a row's points and their explanation toast, and a paid hint that spends a
 * credit. The second test starts with zero credits and checks that pressing help leaves the credit
 * count and the dialogs unchanged.
 */
package games;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

import dialog.InfoDialog;
import dialog.ResultDialog;

import host.AppTestCase;
import host.Host;
import host.Player;
import host.Rows;

import main.GameData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResultTest extends AppTestCase {

    private ResultDialog resultOfFinishedGame() {
        Player other = new Player();
        launch();
        // Must come after launch, because the current user is null until Host.launch has waited
        // for the registration.
        Player me = Player.of(Host.currentUser());
        // The other user starts the game. Both users then answer with the game's letter, so the
        // game ends without any move from the app's screen.
        String game = other.searchGame();
        String letter = other.letter(game);
        // The answers mix ones that start with the letter, one ("Xyz") that does not, and an empty
        // one.
        me.play(game, letter + "aa", letter + "bb", letter + "cc", "Xyz", "");
        other.play(game, letter + "aa", letter + "dd", "", letter + "ee", letter + "ff");

        // The app knows nothing of the game yet; refreshing the page makes it fetch the list, and
        // the wait below lasts until the finished game is its only row.
        Host.pullToRefresh(Host.page(activity, RecentGamesFragment.class));
        ListView recent = Host.page(activity, RecentGamesFragment.class).getView().findViewById(R.id.listView);
        Host.waitFor("finished game", () -> recent.getCount() == 1);
        Rows.tap(recent, 0);
        ResultDialog result = (ResultDialog) ShadowDialog.getLatestDialog();
        // The points arrive with a later server reply, so the dialog is returned only once the
        // user's total is filled in.
        Host.waitFor("points", () -> ((TextView) result.findViewById(R.id.tvPointsUser)).getText().length() > 0);
        return result;
    }

    @Test
    public void totalsExplanationsAndHelpSpendingACredit() {
        ResultDialog result = resultOfFinishedGame();
        assertEquals("+35", ((TextView) result.findViewById(R.id.tvPointsUser)).getText().toString());
        assertEquals("+55", ((TextView) result.findViewById(R.id.tvPointsOpponent)).getText().toString());
        assertEquals(activity.getString(R.string.lost), ((TextView) result.findViewById(R.id.tvState)).getText().toString());

        ListView rows = result.findViewById(R.id.listViewResult);
        View first = Rows.row(rows, 0);
        assertEquals("+5", ((Button) first.findViewById(R.id.btnPointsUser)).getText().toString());
        // Tapping a row's points button shows that question's explanation for the user as a toast.
        first.findViewById(R.id.btnPointsUser).performClick();
        assertEquals(((GameData.Question) rows.getItemAtPosition(0)).getExplanationUser(), ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.ibHelp).performClick();
        Dialog offer = Host.lastShown(InfoDialog.class);
        // The offer's button names 3, and after accepting it 2 credits are stored, so exactly one
        // credit was spent.
        assertEquals(activity.getString(R.string.in_app_yes_button, "3"), ((Button) offer.findViewById(R.id.btnOk)).getText().toString());
        offer.findViewById(R.id.btnOk).performClick();
        assertEquals(2, Host.credits());
        // The solution comes in a new InfoDialog once the server answers, so this waits until the
        // last shown InfoDialog is no longer the offer.
        Host.waitFor("solution", () -> Host.lastShown(InfoDialog.class) != offer);
        // The game's letter is not in scope here, so it is taken from the user's answer, which
        // starts with it.
        String letter = ((GameData.Question) rows.getItemAtPosition(0)).getAnswerUser().substring(0, 1);
        assertEquals(letter.toUpperCase() + "aa", ((TextView) Host.lastShown(InfoDialog.class).findViewById(R.id.tvText)).getText().toString());
    }

    @Test
    public void helpWithoutCreditsOffersThePurchase() {
        // Written before launch, so the help button finds no credits.
        Host.prefs().edit().putInt("pref_credits", 0).commit();
        ResultDialog result = resultOfFinishedGame();
        Rows.row((ListView) result.findViewById(R.id.listViewResult), 0).findViewById(R.id.ibHelp).performClick();
        InfoDialog offer = Host.lastShown(InfoDialog.class);
        assertEquals(activity.getString(R.string.in_app_message_no_credits), ((TextView) offer.findViewById(R.id.tvText)).getText().toString());
        offer.findViewById(R.id.btnOk).performClick();
        // About 300 ms of looper time. After it, credits are still 0 and no newer InfoDialog has
        // replaced the offer.
        Host.idle(300);
        assertEquals(0, Host.credits());
        assertEquals(offer, Host.lastShown(InfoDialog.class));
    }
}
