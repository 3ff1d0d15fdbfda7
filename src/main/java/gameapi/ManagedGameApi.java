/*
 * Wraps the inherited server calls so that most of them show a progress dialog, swap the caller's
 * listener for an error-handling wrapper, and on success hide the dialog again. They also update
 * local user and game state and then notify two listeners: the one passed to the call and a
 * long-lived one set through setServerResponseListener. The instance keeps shared state across
 * calls: the progress manager, whose show and hide calls are meant to pair up, and the id of one
 * pending lobby invitation. start() launches the underlying API and either registers a user or
 * reports the stored one. stop() halts it and clears any progress still showing.
 */
package gameapi;

import android.content.Context;
import android.util.Log;

import game.Achievement;
import game.Game;
import game.GameInfo;
import game.Move;

import java.util.List;

import progress.ProgressDialogManager;

import request.ClientInfoImplementation;

import response.LobbyInfo;
import response.ServerResponseListener;
import response.ServerResponseListenerImplementation;
import response.Status;

import user.User;

/**
 * In every relayed callback the listener passed to the call is told first and the global listener
 * second, and either may be null.
 */
public class ManagedGameApi extends GameApiCallsImplementation {

	private ServerResponseListener listener;
	/**
	 * Sentinel compared against inviter ids to mean that no invitation is pending.
	 */
	private final long NO_INVITATION = -1;
	/**
	 * Holds the inviter id while an invitation is open. It is set by the lobby's onInvitation and
	 * reset when an invitation is withdrawn or a match is found.
	 */
	private long pendingInvitation = NO_INVITATION;
	private Context ctx;
	private ProgressDialogManager progressDialogManager;

	/**
	 * The base class gets client info built from the platform "android", version "1.0" and this
	 * app's package name.
	 */
	public ManagedGameApi(Context ctx, String requestUrl, ProgressDialogManager dlgManager) {
		super(ctx, requestUrl, new ClientInfoImplementation("android", "1.0",
				ctx.getPackageName()));

		this.ctx = ctx;
		this.progressDialogManager = dlgManager;
	}

	/**
	 * The global listener gets every relayed notification after the per-call one; passing null
	 * stops those notifications.
	 */
	public void setServerResponseListener(ServerResponseListener listener) {
		this.listener = listener;
	}

	/**
	 * A user is stored only if no stored user has the same id, so registering a known id again
	 * does not duplicate it. The passed object is then selected and the list saved.
	 */
	private void onRegisterUser(User user, ServerResponseListener listener) {
		Log.i("ManagedGameApi", "In registerUser");
		Log.i("User ID", user.id() + "/" + user.name());

		if (gameApi().userManager().findById(user.id()) == null)
			gameApi().userManager().add(user);
		gameApi().userManager().select(user);

		saveUsers(ctx);

		if (listener != null)
			listener.onUserRegistration(user);
		if (this.listener != null)
			this.listener.onUserRegistration(user);
	}

	/**
	 * A known user is updated in place from the server copy, but select() is given the server
	 * object rather than the stored one.
	 */
	private void onLoginUser(User user, ServerResponseListener listener) {
		User u = gameApi().userManager().findById(user.id());
		if (u == null)
			gameApi().userManager().add(user);
		else
			u.update(user);
		gameApi().userManager().select(user);

		saveUsers(ctx);

		if (listener != null)
			listener.onUserLogin(user);
		if (this.listener != null)
			this.listener.onUserLogin(user);
	}

	/**
	 * The cast needs gameApi() to be a GameApiImplementation; any other type throws
	 * ClassCastException.
	 */
	private void saveUsers(Context ctx) {
		((GameApiImplementation) gameApi()).saveUser(ctx);
	}

	/**
	 * Needs a current user, because current() is dereferenced directly and a null would throw
	 * NullPointerException.
	 */
	private void updateUser(User user, ServerResponseListener listener) {
		gameApi().userManager().current().update(user);

		saveUsers(ctx);

		if (listener != null)
			listener.onUserUpdate(user);
		if (this.listener != null)
			this.listener.onUserUpdate(user);
	}

	/**
	 * Anonymous registration: the dialog is shown before the request and hidden in the success
	 * callback, while failures reach the wrapper's onError, which also hides it.
	 */
	@Override
	public void registerUser(final ServerResponseListener listener) {
		Log.i("ManagedGameApi", "registerUser");
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.registerUser(new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onUserRegistration(User user) {
				if (progressDialogManager != null)
					progressDialogManager.hide();
				onRegisterUser(user, listener);
			}
		});
	}

	/**
	 * Success for this registration arrives as onUserLogin, so the new account goes through the
	 * login path and is merged into the stored users.
	 */
	@Override
	public void registerUser(String username, String password, final ServerResponseListener listener) {
		if (progressDialogManager != null)
			progressDialogManager.show();
		Log.e("Register Name", username);
		super.registerUser(username, password, new ErrorHandlerServerResponseListenerImplementation(
				listener) {
			@Override
			public void onUserLogin(User user) {
				Log.e("On Login", user.name());
				if (progressDialogManager != null)
					progressDialogManager.hide();
				onLoginUser(user, listener);
			}
		});
	}

	/**
	 * The server's copy of the user is merged into the current user and saved before the listeners
	 * hear of it.
	 */
	@Override
	public void updateUser(final ServerResponseListener listener) {
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.updateUser(new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onUserUpdate(User user) {
				if (progressDialogManager != null)
					progressDialogManager.hide();
				updateUser(user, listener);
			}
		});
	}

	@Override
	public void setUserPassword(final String password, final ServerResponseListener listener) {
		// An empty password sends nothing and gets no reply, so no progress level is shown for it.
		if (password == null || password.length() == 0)
			return;
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.setUserPassword(password, new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onUserUpdate(User user) {
				if (progressDialogManager != null)
					progressDialogManager.hide();
				updateUser(user,listener);
			}
		});
	}

	@Override
	public void setUserName(final String name, final ServerResponseListener listener) {
		// An empty name sends nothing and gets no reply, so no progress level is shown for it.
		if (name == null || name.length() == 0)
			return;
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.setUserName(name, new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onUserUpdate(User user) {
				if (progressDialogManager != null)
					progressDialogManager.hide();
				updateUser(user, listener);
			}
		});
	}

	/**
	 * After both listeners are told, the friend list is fetched again, which shows the dialog once
	 * more until onFriends arrives.
	 */
	@Override
	public void addFriend(String name, final ServerResponseListener listener) {
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.addFriend(name, new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onFriendAdded(User friend) {
				Log.i("On Friend", "Added");
				if (progressDialogManager != null)
					progressDialogManager.hide();
				if (listener != null)
					listener.onFriendAdded(friend);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onFriendAdded(friend);
				
				getFriends(listener);
			}
		});
	}

	/**
	 * Works like addFriend: the removal is reported and then the friend list is refreshed.
	 */
	@Override
	public void removeFriend(long friendId, final ServerResponseListener listener) {
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.removeFriend(friendId, new ErrorHandlerServerResponseListenerImplementation(listener) {

			@Override
			public void onFriendDelete(User friend) {
				if (progressDialogManager != null)
					progressDialogManager.hide();
				if (listener != null)
					listener.onFriendDelete(friend);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onFriendDelete(friend);
				getFriends(listener);
			}
		});
	}

	/**
	 * Calls hide() repeatedly until it returns true, so every level still showing is cleared in
	 * one call.
	 */
	private void removeAllProgress() {
		while (!progressDialogManager.hide())
			;
	}

	/**
	 * Shows no dialog. An opponent change is dropped entirely when no game is selected, so neither
	 * listener hears of it; the other game events are only relayed.
	 */
	@Override
	public void startGetGameState(final ServerResponseListener listener) {
		super.startGetGameState(new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onOpponentChange(User user) {
				Game g = gameApi().gameManager().current();
				if (g == null)
					return;
				g.setOpponent(user);
				if (listener != null)
					listener.onOpponentChange(user);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onOpponentChange(user);
			}

			@Override
			public void onOpponentDisconnect(User user) {
				if (listener != null)
					listener.onOpponentDisconnect(user);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onOpponentDisconnect(user);
			}

			@Override
			public void onRegularLeftGame() {
				if (listener != null)
					listener.onRegularLeftGame();
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onRegularLeftGame();
			}

			@Override
			public void onOwnDisconnect() {
				if (listener != null)
					listener.onOwnDisconnect();
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onOwnDisconnect();
			}

			@Override
			public void onMovesReceived(List<Move> moves) {
				if (listener != null)
					listener.onMovesReceived(moves);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onMovesReceived(moves);
			}

		});
	}

	/**
	 * Search aimed at one opponent. A found match is stored, selected and ends the search with
	 * cancelSearch(false, null), while a rejection ends it with cancelSearch(true, null).
	 */
	@Override
	public void searchMatch(long opponentId, final ServerResponseListener listener) {
		super.searchMatch(opponentId, new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onMatchFound(Game game) {
				gameApi().gameManager().add(game);
				gameApi().gameManager().select(game);
				// Clears any open invitation so the lobby will accept a new one after this game.
				pendingInvitation = NO_INVITATION;
				cancelSearch(false, null);
				if (listener != null)
					listener.onMatchFound(game);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onMatchFound(game);
			}

			@Override
			public void onInvitationRejected(User opponent) {
				cancelSearch(true, null);
				if (listener != null)
					listener.onInvitationRejected(opponent);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onInvitationRejected(opponent);
			}

		});
	}

	/**
	 * Search without a chosen opponent, so only a found match is handled here.
	 */
	@Override
	public void searchMatch(final ServerResponseListener listener) {
		super.searchMatch(new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onMatchFound(Game game) {
				gameApi().gameManager().add(game);
				gameApi().gameManager().select(game);
				pendingInvitation = NO_INVITATION;
				cancelSearch(false, null);
				if (listener != null)
					listener.onMatchFound(game);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onMatchFound(game);
			}
		});
	}

	/**
	 * Relays lobby events without showing a dialog, though onLobbyInfo hides one level.
	 */
	@Override
	public void startGetLobbyState(final ServerResponseListener listener) {
		super.startGetLobbyState(new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onInvitation(User inviter, boolean isInvitation) {
				// Only one invitation is tracked at a time. With nothing pending, an invitation
				// from id 42 stores 42 and is relayed. A second invitation from id 7 is dropped
				// without notice. A withdrawal then resets the field to -1 and is relayed, and a
				// withdrawal with nothing pending is ignored.
				if (isInvitation && pendingInvitation == NO_INVITATION) {
					pendingInvitation = inviter.id();
					if (listener != null)
						listener.onInvitation(inviter, isInvitation);
					if (ManagedGameApi.this.listener != null)
						ManagedGameApi.this.listener.onInvitation(inviter, isInvitation);
				} else if (!isInvitation && pendingInvitation != NO_INVITATION) {
					pendingInvitation = NO_INVITATION;
					if (listener != null)
						listener.onInvitation(inviter, isInvitation);
					if (ManagedGameApi.this.listener != null)
						ManagedGameApi.this.listener.onInvitation(inviter, isInvitation);
				}
				
			}

			@Override
			public void onLobbyInfo(LobbyInfo info) {
				if (progressDialogManager != null)
					progressDialogManager.hide();
				if (listener != null)
					listener.onLobbyInfo(info);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onLobbyInfo(info);
			}
		});
	}

	/**
	 * Also called after a friend is added or removed, with that call's listener, so the refreshed
	 * list reaches it too.
	 */
	@Override
	public void getFriends(final ServerResponseListener listener) {
		Log.i("On Get","Friends");
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.getFriends(new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onFriends(List<User> friends) {
				Log.i("On","Friends");
				if (progressDialogManager != null)
					progressDialogManager.hide();
				if (listener != null)
					listener.onFriends(friends);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onFriends(friends);
			}
		});
	}

	/**
	 * Fetches the ranking list and relays it once the dialog is hidden.
	 */
	@Override
	public void getRanks(final ServerResponseListener listener) {
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.getRanks(new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onRanks(List<User> ranked) {
				if (progressDialogManager != null)
					progressDialogManager.hide();
				if (listener != null)
					listener.onRanks(ranked);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onRanks(ranked);
			}

		});
	}

	/**
	 * Requests information about the game with the given id.
	 */
	@Override
	public void getGameInformation(long id, final ServerResponseListener listener) {
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.getGameInformation(id, new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onGameInformation(GameInfo gameInfo) {
				if (progressDialogManager != null)
					progressDialogManager.hide();
				if (listener != null)
					listener.onGameInformation(gameInfo);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onGameInformation(gameInfo);
			}
		});
	}

	/**
	 * Here progressDialogManager is used without the null checks found in the other calls. The
	 * three game lists are relayed exactly as received.
	 */
	@Override
	public void getAsyncGames(final ServerResponseListener listener) {
		progressDialogManager.show();
		super.getAsyncGames(new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onAsyncGames(List<Game> recentGames, List<Game> waitingUserGames, List<Game> waitingOpponentGames){
				progressDialogManager.hide();

				if (listener != null)
					listener.onAsyncGames(recentGames, waitingUserGames, waitingOpponentGames);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onAsyncGames(recentGames, waitingUserGames, waitingOpponentGames);
			}
		});
	}

	/**
	 * Fetches the achievements of the given user id.
	 */
	@Override
	public void getAchievements(long userId, final ServerResponseListener listener) {
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.getAchievements(userId, new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onAchievements(List<Achievement> achievements) {
				if (progressDialogManager != null)
					progressDialogManager.hide();
				if (listener != null)
					listener.onAchievements(achievements);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onAchievements(achievements);
			}
		});
	}

	/**
	 * Success carries no data, so only the acknowledgement is relayed.
	 */
	@Override
	public void sendMove(Move move, final ServerResponseListener listener) {
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.sendMove(move, new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onSendMove() {
				if (progressDialogManager != null)
					progressDialogManager.hide();
				if (listener != null)
					listener.onSendMove();
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onSendMove();
			}
		});
	}

	/**
	 * The callback's data parameter shadows the request string, so the listeners get the server's
	 * reply.
	 */
	@Override
	public void getAdditionalData(String data, final ServerResponseListener listener) {
		if (progressDialogManager != null)
			progressDialogManager.show();
		super.getAdditionalData(data, new ErrorHandlerServerResponseListenerImplementation(listener) {
			@Override
			public void onAdditionalData(String data) {
				if (progressDialogManager != null)
					progressDialogManager.hide();
				if (listener != null)
					listener.onAdditionalData(data);
				if (ManagedGameApi.this.listener != null)
					ManagedGameApi.this.listener.onAdditionalData(data);
			}
		});
	}

	/**
	 * The API must be started before its user manager is read. With no stored user, registration
	 * runs with no per-call listener, so only the global listener hears of the result. With a
	 * stored user, the global listener is told at once as if it had just registered, so set it
	 * before calling start.
	 */
	public void start() {
		Log.i("Managed Game Api", "start");
		gameApi().start(ctx);
		if (gameApi().userManager().current() == null)
			registerUser(null);
		else if (listener != null)
			listener.onUserRegistration(gameApi().userManager().current());
	}

	/**
	 * Stops the API before dropping all progress levels, so a dialog left open by an unanswered
	 * request does not stay on screen.
	 */
	public void stop() {
		Log.i("Managed Game Api", "stop");
		gameApi().stop(ctx);
		removeAllProgress();
	}

	/**
	 * Only onError is handled here. Callbacks that an anonymous subclass does not override keep
	 * the base class's behaviour and are not relayed by this class.
	 */
	private class ErrorHandlerServerResponseListenerImplementation extends
			ServerResponseListenerImplementation {
		private ServerResponseListener listener;

		public ErrorHandlerServerResponseListenerImplementation(ServerResponseListener listener) {
			this.listener = listener;
		}

		/**
		 * Hides one progress level to balance the show done before the failed request, then
		 * notifies the per-call and global listeners.
		 */
		@Override
		public void onError(Status error) {
			Log.i("ErrorHandlerServerRespo", "onError");
			progressDialogManager.hide();
			if (listener != null)
				listener.onError(error);
			if (ManagedGameApi.this.listener != null)
				ManagedGameApi.this.listener.onError(error);
		}
	}
}
