/*
 * Robolectric tests for how ServerResponseListenerImplementation and
 * ExServerResponseListenerImplementation turn a reply's JSON into callbacks. Each overridden
 * callback appends a short line to calls, so tests compare both the callbacks made and their
 * order.
 */
package response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;

import game.Game;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import user.User;

/**
 * How a server reply is turned into callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseDispatchTest {

    /**
     * Records the callbacks in order; each test gets a new test instance, so the list starts
     * empty.
     */
    private final List<String> calls = new ArrayList<>();

    private final ServerResponseListenerImplementation listener = new ServerResponseListenerImplementation() {
        @Override
        public void onError(Status status) {
            calls.add("error " + status.getMessage());
        }

        @Override
        public void onGameData(String gameData) {
            calls.add("gameData " + gameData);
        }

        @Override
        public void onUserRegistration(User user) {
            calls.add("registration " + user.name());
        }

        @Override
        public void onUserLogin(User user) {
            calls.add("login " + user.name());
        }

        @Override
        public void onMatchFound(Game game) {
            calls.add("match " + game.getGameId());
        }

        @Override
        public void onInvitationRejected(User user) {
            calls.add("rejected " + user.name());
        }
    };

    @Test
    public void errorStatusReachesOnlyOnErrorButGameDataStillArrives() {
        listener.onResponse("{\"status\":{\"result\":\"error\",\"message\":\"auth failed\"},"
                + "\"response\":{\"getGameData\":{\"letter\":\"B\"},\"loginUser\":{\"user\":{\"userName\":\"a\"}}}}");
        // With an error status, game data is still delivered, before onError, while loginUser gets
        // no callback.
        assertEquals(List.of("gameData {\"letter\":\"B\"}", "error auth failed"), calls);
    }

    @Test
    public void membersFireInFixedOrderAndRejectionWinsOverMatch() {
        listener.onResponse("{\"status\":{\"result\":\"ok\"},\"response\":{"
                + "\"loginUser\":{\"user\":{\"userName\":\"b\"}},"
                + "\"createUser\":{\"user\":{\"userName\":\"a\"}},"
                + "\"inviteUser\":{\"invitationRejected\":\"true\",\"foundGame\":\"true\",\"game\":{\"gameId\":\"1\"},\"invitedUser\":{\"userName\":\"c\"}},"
                + "\"searchGame\":{\"foundGame\":\"false\"}}}");
        // The reply lists login before create, but registration is reported first. inviteUser has
        // both flags true and produces only the rejection, and searchGame with foundGame "false"
        // produces no match.
        assertEquals(List.of("registration a", "login b", "rejected c"), calls);
    }

    @Test
    public void repliesWithoutMessageResponseOrStatusAreDropped() {
        // A status without a "message" must not match the auth-failed error.
        assertFalse(new Gson().fromJson("{\"result\":\"error\"}", Status.class).isError(Status.ERROR_AUTH_FAILED));

        ExServerResponseListenerImplementation routed = new ExServerResponseListenerImplementation();
        routed.addHandler("loginUser", (name, json) -> calls.add(name));
        routed.onResponse("{\"status\":{\"result\":\"error\",\"message\":\"auth failed\"}}");
        routed.onResponse("{\"response\":{\"loginUser\":{}}}");
        routed.onResponse("{\"status\":{\"result\":\"ok\"},\"response\":{\"loginUser\":{}}}");
        // Only the reply with both a status and a response reaches the handler, so "loginUser"
        // appears once.
        assertEquals(List.of("loginUser"), calls);
    }
}
