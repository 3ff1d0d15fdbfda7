/*
 * Callbacks for actions on users and games raised by profile rows and buttons: challenges,
 * starting games, results, login, password, chat, messages, friends and renaming.
 */
package profile;

import game.Game;

import user.User;

public interface UserAction {
    void onChallenge(User user);
    void onStart(Game game);
    void onStartRandom();
    void onShowResult(Game game);
    void onChangePassword(User user);
    void onLogin(User user);
    void onChat(User user);
    void onSend(long receiverId, String message);
    void onAddFriend(User user);
    void onRemoveFriend(User user);
    void onEditName(User user);
}
