/*
 * Robolectric tests of the games page and of a round. The three game tabs show counts, and tapping
 * a game acts according to its tab. A random match opens a search dialog, and the search ends when
 * it is dismissed or the app pauses. After game data that fails, the next game still starts. The
 * round's timers stop when the app closes. A played round sends its answers, and a round finished
 * while away is stored and sent after resume. Host.advance moves the clock forward, so countdown
 * and round timers fire without real waiting.
 */
package games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.torvivex.stadtlandfluss.R;

import dialog.ResultDialog;
import dialog.SLFProgressDialog;

import host.AppTestCase;
import host.Host;
import host.Player;
import host.Rows;

import java.time.Duration;

import main.MainActivitySlf;
import main.SoundManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class GamesTest extends AppTestCase {

    /**
     * Finds the list view on the page of the given tab fragment.
     */
    private ListView list(Class<? extends main.ListFragment> tab) {
        return Host.page(activity, tab).getView().findViewById(R.id.listView);
    }

    /**
     * Reads a tab's title from the tab widget's child view for that index.
     */
    private String tabTitle(int tab) {
        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        return ((TextView) tabs.getChildTabViewAt(tab).findViewById(R.id.tab_text)).getText().toString();
    }

    private JsonObject games(Player player) {
        return player.send("getGames").getAsJsonObject("getGames");
    }

    @Test
    public void tabsCountGamesAndTappingShowsResultOrStartsGame() {
        Player other = new Player();
        launch();
        Player me = Player.of(Host.currentUser());
        // The other player's searches create three games: one the user then plays (waiting for the
        // opponent), one left untouched (waiting for the user), and one both play (finished).
        String waitingForOpponent = other.searchGame();
        // Five answers, one for each of a round's questions.
        me.play(waitingForOpponent, "a", "b", "c", "d", "e");
        String waitingForUser = other.searchGame();
        String finished = other.searchGame();
        me.play(finished, "a", "b", "c", "d", "e");
        // Both players give identical answers here, which the result dialog below shows as a draw.
        other.play(finished, "a", "b", "c", "d", "e");

        // One refresh on the recent tab is expected to reload all three lists.
        Host.pullToRefresh(Host.page(activity, RecentGamesFragment.class));
        Host.waitFor("lists", () -> list(WaitingUserGamesFragment.class).getCount() == 1);
        // The swipe-refresh spinner must have stopped once the lists have arrived.
        assertFalse(((SwipeRefreshLayout) Host.page(activity, RecentGamesFragment.class).getView().findViewById(R.id.swipe_container)).isRefreshing());
        String[] titles = activity.getResources().getStringArray(R.array.tab_list);
        // Tab 0 shows no count, while tabs 1 and 2 each append "(1)" for their single game.
        assertEquals(titles[0], tabTitle(0));
        assertEquals(titles[1] + "(1)", tabTitle(1));
        assertEquals(titles[2] + "(1)", tabTitle(2));
        // A new game has three days left, all counted in its hours.
        assertTrue(((TextView) Rows.row(list(WaitingUserGamesFragment.class), 0).findViewById(R.id.tvTime)).getText().toString().startsWith("71h"));

        ViewPager tabPages = Host.page(activity, GamesFragment.class).getView().findViewById(R.id.pager);
        tabPages.setCurrentItem(2);
        ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(0).performClick();
        // Clicking the first tab's view moves the pager from page 2 back to page 0.
        assertEquals(0, tabPages.getCurrentItem());

        Rows.tap(list(RecentGamesFragment.class), 0);
        ResultDialog result = Host.lastShown(ResultDialog.class);
        // The finished game's dialog shows draw; dialogs are reset so the next lastShown finds the
        // new one.
        assertEquals(activity.getString(R.string.draw), ((TextView) result.findViewById(R.id.tvState)).getText().toString());
        ShadowDialog.reset();
        Rows.tap(list(WaitingOpponentGamesFragment.class), 0);
        // The game waiting for the opponent opens a dialog saying running instead of starting a
        // round.
        assertEquals(activity.getString(R.string.running), ((TextView) Host.lastShown(ResultDialog.class).findViewById(R.id.tvState)).getText().toString());

        // Tapping the game that waits for the user starts it and opens the round page.
        Rows.tap(list(WaitingUserGamesFragment.class), 0);
        Host.waitFor("game page", () -> currentPage() == MainActivitySlf.MENU_IN_APP);
        assertEquals(waitingForUser, ((game.Game) list(WaitingUserGamesFragment.class).getItemAtPosition(0)).getGameId());
    }

    @Test
    public void randomMatchOpensTheRound() {
        Player other = new Player();
        launch();
        activity.findViewById(R.id.btnStartRandom).performClick();
        SLFProgressDialog search = Host.lastShown(SLFProgressDialog.class);
        Host.waitFor("round", () -> currentPage() == MainActivitySlf.MENU_IN_APP);
        // The search dialog must close once the round has opened.
        assertFalse(search.isShowing());
        // The game appears for the other player as waiting for the user, and its letter must match
        // the letter the round shows.
        String gameId = games(other).getAsJsonArray("WaitingForUser").get(0).getAsJsonObject().get("gameId").getAsString();
        assertEquals(other.letter(gameId), ((TextView) activity.findViewById(R.id.tvLetter)).getText().toString());
    }

    @Test
    public void dismissingTheSearchCancelsIt() {
        launch();
        activity.findViewById(R.id.btnStartRandom).performClick();
        SLFProgressDialog search = Host.lastShown(SLFProgressDialog.class);
        Player me = Player.of(Host.currentUser());
        // The lobby's searching count reads "1" during the search and "0" after the dialog is
        // dismissed, and the start button is enabled again.
        Host.waitFor("search", () -> "1".equals(searching(me)));
        search.dismiss();
        Host.waitFor("search cancelled", () -> "0".equals(searching(me)));
        assertTrue(activity.findViewById(R.id.btnStartRandom).isEnabled());
    }

    @Test
    public void leavingTheAppEndsTheSearch() {
        launch();
        activity.findViewById(R.id.btnStartRandom).performClick();
        SLFProgressDialog search = Host.lastShown(SLFProgressDialog.class);
        // Pausing hides the search dialog; after resume and reconnect, a newly created player lets
        // the next random search succeed.
        controller.pause();
        assertFalse(search.isShowing());
        controller.resume();
        Host.connect();
        new Player();
        activity.findViewById(R.id.btnStartRandom).performClick();
        Host.waitFor("round", () -> currentPage() == MainActivitySlf.MENU_IN_APP);
    }

    @Test
    public void gameDataThatFailsLetsTheNextGameStart() {
        launch();
        // Starts a game from data that holds only a gameId; after that, the next random match must
        // still open its round.
        activity.onStart(new Gson().fromJson("{\"gameId\":\"999999\"}", game.Game.class));
        Host.idle(300);
        new Player();
        activity.findViewById(R.id.btnStartRandom).performClick();
        Host.waitFor("round", () -> currentPage() == MainActivitySlf.MENU_IN_APP);
    }

    @Test
    public void closingTheAppDuringTheCountdownOrTheRoundStopsItsTimers() {
        // Sound is switched on, so a time-out sound would need SoundManager's soundPool; a null
        // pool after closing shows no timer fired.
        Host.prefs().edit().putBoolean("sound", true).commit();
        new Player();
        launch();
        activity.findViewById(R.id.btnStartRandom).performClick();
        Host.waitFor("countdown", () -> ((TextView) activity.findViewById(R.id.tvCountdown)).getText().length() > 0);
        controller.pause().stop().destroy();
        // The app closes during the countdown, and then 70 seconds pass, longer than the countdown
        // and a 60-second round together.
        Host.advance(Duration.ofSeconds(70));
        assertNull("no time-out sound after closing", ReflectionHelpers.getField(SoundManager.instance(), "soundPool"));

        new Player();
        launch();
        activity.findViewById(R.id.btnStartRandom).performClick();
        Host.waitFor("round", () -> currentPage() == MainActivitySlf.MENU_IN_APP);
        // The second run closes the app inside the round, eight seconds after it opened, and then
        // lets the same 70 seconds pass.
        Host.advance(Duration.ofSeconds(8));
        controller.pause().stop().destroy();
        controller = null;
        Host.advance(Duration.ofSeconds(70));
        assertNull("no time-out sound after closing", ReflectionHelpers.getField(SoundManager.instance(), "soundPool"));
    }

    private static String searching(Player player) {
        // Reads the lobby's searching value as text, for example "1" while one user searches.
        return player.send("getLobbyInformation").getAsJsonObject("getLobbyInformation").get("searching").getAsString();
    }

    @Test
    public void playedRoundSendsTheMoveAndShowsItsResult() {
        Player other = new Player();
        launch();
        activity.findViewById(R.id.btnStartRandom).performClick();
        Host.waitFor("round", () -> currentPage() == MainActivitySlf.MENU_IN_APP);
        String letter = ((TextView) activity.findViewById(R.id.tvLetter)).getText().toString();
        // Eight seconds pass before answering, the same wait the timer test uses before closing
        // inside a round.
        Host.advance(Duration.ofSeconds(8));

        ViewPager questions = activity.findViewById(R.id.pagerQuestion);
        // Four questions are answered with the round's letter plus "wort" and the index, so letter
        // A gives "Awort0" first; submitting moves the pager to the next question.
        for (int i = 0; i < 4; i++) {
            QuestionFragment question = (QuestionFragment) questions.getAdapter().instantiateItem(questions, questions.getCurrentItem());
            ((EditText) question.getView().findViewById(R.id.etAnswer)).setText(letter + "wort" + i);
            activity.findViewById(R.id.btnSubmit).performClick();
        }
        activity.findViewById(R.id.btnSkip).performClick();
        // The skipped question stays open, so the round ends when its 60 seconds are over.
        Host.advance(Duration.ofSeconds(61));
        Host.waitFor("result", () -> Host.lastShown(ResultDialog.class) != null);
        // Once the result dialog shows, the page is back on the games list.
        assertEquals(MainActivitySlf.MENU_GAMES, currentPage());

        Player me = Player.of(Host.currentUser());
        // The played game now waits for the opponent, and its stored answers must match: the first
        // is the letter plus "wort0", the fifth is empty because it was skipped.
        JsonObject data = me.send("getGameData", "gameId", games(me).getAsJsonArray("WaitingForOpponent").get(0).getAsJsonObject().get("gameId").getAsString())
                .getAsJsonObject("getGameData");
        assertEquals(letter + "wort0", data.getAsJsonArray("questions").get(0).getAsJsonObject().get("answerUser").getAsString());
        assertEquals("", data.getAsJsonArray("questions").get(4).getAsJsonObject().get("answerUser").getAsString());
    }

    @Test
    public void roundEndingWhileAwayIsStoredAndSentAtNextLogin() {
        Player other = new Player();
        launch();
        activity.findViewById(R.id.btnStartRandom).performClick();
        Host.waitFor("round", () -> currentPage() == MainActivitySlf.MENU_IN_APP);
        // While paused, 70 seconds pass and the round ends away from the screen, so its move is
        // kept in prefs under "move".
        controller.pause();
        Host.advance(Duration.ofSeconds(70));
        assertTrue(Host.prefs().contains("move"));

        controller.resume();
        Host.connect();
        // After resume the stored move reaches the server, the other player has one game waiting
        // for them, and the stored copy is removed.
        Host.waitFor("move sent", () -> games(other).getAsJsonArray("WaitingForUser").size() == 1);
        Host.waitFor("stored move dropped", () -> !Host.prefs().contains("move"));
    }
}
