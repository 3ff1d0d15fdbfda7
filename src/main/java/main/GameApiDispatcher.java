package main;

import game.Achievement;
import game.Game;

import games.GamesFragment;

import java.util.List;

import response.apiresponse.ChatMessageResponse;

import user.User;

/**
 * Hands the server results that the activity receives on to the pages. Each page registers its
 * listener when it resumes; a listener that is not set yet receives nothing.
 */
public interface GameApiDispatcher {

    void setRanksListener(GameApiRanksListener ranksListener);

    void setFriendsListener(GameApiFriendsListener friendsListener);

    void setChatListener(GameApiChatListener chatListener);

    void setAsyncGamesListener(GameApiAsyncGamesListener asyncGamesListener);

    void setGameDataListener(GameApiGameDataListener gameDataListener);

    void setUserListener(GameApiUserListener userListener);

    void setAchievementListener(GameApiAchievementListener achievementListener);

    GameApiAsyncGamesListener getAsyncGamesListener();

    GameApiChatListener getChatListener();

    /**
     * The games page: receives the three game lists and passes each to the tab registered for it.
     */
    interface GameApiAsyncGamesListener {
        void onAsyncGames(List<Game> recentGames, List<Game> waitingUserGames, List<Game> waitingOpponentGames);

        void enableStartButton();

        void disableStartButton();

        void setRecentGamesListener(GamesFragment.GameListener listener);

        void setWaitingOpponentGamesListener(GamesFragment.GameListener listener);

        void setWaitingUserGamesListener(GamesFragment.GameListener listener);
    }

    interface GameApiChatListener {
        void onUserChanged(User user);

        void onNewChat(User user);

        void onMessage(ChatMessageResponse.ChatMessage message);

        /**
         * Selects the chat with this partner, if there is one.
         */
        void onShow(long userId);

        /**
         * @return the number of chats with unread messages
         */
        int unread();
    }

    interface GameApiFriendsListener {
        void onFriends(List<User> friends);
    }

    interface GameApiRanksListener {
        void onRanks(List<User> ranks);

        void scrollToRank();
    }

    interface GameApiUserListener {
        void onUser(User user);
    }

    interface GameApiGameDataListener {
        /**
         * The game data of a round has arrived and the game page is shown.
         */
        void onGameStart();
    }

    interface GameApiAchievementListener {
        void onAchievements(List<Achievement> achievements);
    }
}
