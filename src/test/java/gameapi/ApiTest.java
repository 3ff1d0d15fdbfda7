/*
 * Calls Api methods on a launched app and checks each through a
 * ServerResponseListenerImplementation. The overridden callback puts the reply into an
 * AtomicReference or list, which await or Host.waitFor then checks. currentGameWith finds a game
 * shared with another player and makes it the game manager's current game. reportGameResult,
 * leaveCurrentGame and sendOpponentMessage take no game id and rely on that current game. Player
 * objects play other users by sending their own requests to the server, which is how effects on
 * the far side are verified.
 */
package gameapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import de.torvivex.stadtlandfluss.R;

import game.Game;
import game.GameInfo;
import game.GameResult;
import game.Move;

import host.AppTestCase;
import host.Host;
import host.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import main.MainActivitySlf;

import org.junit.Test;

import response.LobbyInfo;
import response.ServerResponseListenerImplementation;
import response.apiresponse.GetGameHistoryResponse;

import user.User;

/**
 * The Api calls that no screen makes: each request reaches the server and its reply the typed
 * callback.
 */
public class ApiTest extends AppTestCase {

    private final Api api = Api.instance();

    /**
     * Waits until a callback has stored a value in result, then returns that value.
     */
    private static <T> T await(String what, AtomicReference<T> result) {
        Host.waitFor(what, () -> result.get() != null);
        return result.get();
    }

    /**
     * Makes the game with this player the current game, as starting it from the games page does.
     */
    private Game currentGameWith(Player other) {
        // The other player's searchGame returns the new game's id; the loop picks that game out of
        // the user's forUser list.
        String id = other.searchGame();
        AtomicReference<Game> game = new AtomicReference<>();
        api.getAsyncGames(new ServerResponseListenerImplementation() {
            @Override
            public void onAsyncGames(List<Game> finished, List<Game> forUser, List<Game> forOpponent) {
                for (Game g : forUser) {
                    if (g.getGameId().equals(id)) {
                        game.set(g);
                    }
                }
            }
        });
        // Adding and then selecting the game makes it current() for the Api calls that take no
        // game id.
        api.gameApi().gameManager().add(await("game", game));
        api.gameApi().gameManager().select(game.get());
        return game.get();
    }

    @Test
    public void historyGlobalInformationRanksAndGameInformation() {
        Player other = new Player();
        launch();
        Game game = currentGameWith(other);
        // The opponent leaves, so the user wins; getGameInformation below must report WON with
        // everythingAlright true.
        other.send("leaveGame", "gameId", game.getGameId());
        AtomicReference<GetGameHistoryResponse> history = new AtomicReference<>();
        AtomicReference<List<String>> global = new AtomicReference<>();
        List<List<User>> ranks = new ArrayList<>();
        AtomicReference<GameInfo> info = new AtomicReference<>();
        // One listener serves all six calls, and each callback writes only its own holder, so the
        // replies may arrive in any order.
        ServerResponseListenerImplementation listener = new ServerResponseListenerImplementation() {
            @Override
            public void onHistory(GetGameHistoryResponse response) {
                history.set(response);
            }

            @Override
            public void onGlobalInformation(List<String> rankToPoints) {
                global.set(rankToPoints);
            }

            @Override
            public void onRanks(List<User> list) {
                ranks.add(list);
            }

            @Override
            public void onGameInformation(GameInfo gameInfo) {
                info.set(gameInfo);
            }
        };
        // All requests go out before any await.
        api.getGameHistory(String.valueOf(Host.currentUser().id()), listener);
        api.getGlobalInformation(listener);
        // Country, OS and own-country ranks all call onRanks, so ranks collects three lists, and
        // each must contain the current user.
        api.getCountryRanks(listener);
        api.getOSRanks(listener);
        api.getRanks(Host.currentUser().cc(), listener);
        api.getGameInformation(game.id(), listener);
        assertNotNull(await("history", history));
        assertEquals(13, await("global information", global).size());
        assertEquals(game.id(), await("game information", info).gameId());
        assertTrue(info.get().everythingAlright());
        assertEquals(GameResult.WON, info.get().result());
        Host.waitFor("three rankings", () -> ranks.size() == 3);
        for (List<User> ranking : ranks) {
            assertTrue(ranking.stream().anyMatch(user -> user.is(Host.currentUser())));
        }
    }

    @Test
    public void gameStateOpponentMessageLeaveAndReportResult() {
        Player other = new Player();
        launch();
        Game game = currentGameWith(other);
        // The opponent plays a move with five empty answers, which the game-state updates must
        // deliver as one move.
        other.play(game.getGameId(), "", "", "", "", "");
        AtomicReference<List<Move>> moves = new AtomicReference<>();
        AtomicReference<Boolean> left = new AtomicReference<>();
        // Moves and the opponent leaving both arrive on this listener until stopGetGameState is
        // called below.
        api.startGetGameState(new ServerResponseListenerImplementation() {
            @Override
            public void onMovesReceived(List<Move> received) {
                moves.set(received);
            }

            @Override
            public void onRegularLeftGame() {
                left.set(true);
            }
        });
        assertEquals(1, await("moves", moves).size());
        other.send("leaveGame", "gameId", game.getGameId());
        await("opponent left", left);
        api.stopGetGameState();

        // Called with a null listener, so success is checked on the other player's side by
        // counting its chat messages.
        api.sendOpponentMessage("Gut gespielt", null);
        Host.waitFor("opponent message", () -> other.send("getChatMessages").getAsJsonObject("getChatMessages").getAsJsonArray("messages").size() == 1);

        // A fresh current game for each call: the reported WON reads back as "won" from the
        // server, and leaving the third game makes the other player the winner.
        Game second = currentGameWith(other);
        api.reportGameResult(GameResult.WON, null);
        Host.waitFor("reported", () -> "won".equals(Player.of(Host.currentUser()).send("getGameInformation", "gameId", second.getGameId())
                .getAsJsonObject("getGameInformation").get("result").getAsString()));
        Game third = currentGameWith(other);
        api.leaveCurrentGame(null);
        Host.waitFor("left", () -> "won".equals(other.send("getGameInformation", "gameId", third.getGameId())
                .getAsJsonObject("getGameInformation").get("result").getAsString()));
    }

    @Test
    public void lobbyStateInvitationAndRejection() {
        Player other = new Player();
        launch();
        AtomicReference<LobbyInfo> lobby = new AtomicReference<>();
        AtomicReference<User> inviter = new AtomicReference<>();
        // Lobby updates arrive on this listener until stopGetLobbyState; onInvitation counts only
        // when isInvitation is true.
        api.startGetLobbyState(new ServerResponseListenerImplementation() {
            @Override
            public void onLobbyInfo(LobbyInfo info) {
                lobby.set(info);
            }

            @Override
            public void onInvitation(User user, boolean isInvitation) {
                if (isInvitation) {
                    inviter.set(user);
                }
            }
        });
        assertNotNull(await("lobby", lobby));
        other.send("inviteUser", "opponentId", String.valueOf(Host.currentUser().id()));
        // The inviter must come back as the User passed to onInvitation, matched by name.
        assertEquals(other.name, await("invitation", inviter).name());
        api.stopGetLobbyState();

        // Rejection goes out without a listener; the inviter's repeated inviteUser calls are
        // polled until a reply carries invitationRejected true.
        api.rejectInvitation(null);
        Host.waitFor("rejection", () -> {
            JsonObject reply = other.send("inviteUser", "opponentId", String.valueOf(Host.currentUser().id())).getAsJsonObject("inviteUser");
            return reply.get("invitationRejected").getAsBoolean();
        });
    }

    @Test
    public void invitationIsPassedOnAgainAfterARandomMatch() {
        Player inviter = new Player();
        launch();
        List<String> invitations = new ArrayList<>();
        api.startGetLobbyState(new ServerResponseListenerImplementation() {
            @Override
            public void onInvitation(User user, boolean isInvitation) {
                if (isInvitation) {
                    invitations.add(user.name());
                }
            }
        });
        // The invitation stays pending across the random match, so lobby updates must report it a
        // second time once the round has opened.
        inviter.send("inviteUser", "opponentId", String.valueOf(Host.currentUser().id()));
        Host.waitFor("invitation", () -> invitations.size() == 1);

        // The invitation is left unanswered and a random match is played instead.
        activity.findViewById(R.id.btnStartRandom).performClick();
        Host.waitFor("round", () -> currentPage() == MainActivitySlf.MENU_IN_APP);
        Host.waitFor("invitation again", () -> invitations.size() == 2);
        assertEquals(inviter.name, invitations.get(1));
    }

    @Test
    public void additionalDataAndLog() {
        launch();
        AtomicReference<User> updated = new AtomicReference<>();
        // The additional data JSON must come back unchanged in the User passed to onUserUpdate.
        api.setUserAdditionalData("{\"avatar\":3}", new ServerResponseListenerImplementation() {
            @Override
            public void onUserUpdate(User user) {
                updated.set(user);
            }
        });
        assertEquals("{\"avatar\":3}", await("user update", updated).additionalData());
        AtomicReference<String> error = new AtomicReference<>();
        // The log call must raise no onError within the idle time, so the error holder stays null.
        api.log("test", "eintrag", new ServerResponseListenerImplementation() {
            @Override
            public void onError(response.Status status) {
                error.set(status.getMessage());
            }
        });
        Host.idle(500);
        assertEquals(null, error.get());
    }
}
