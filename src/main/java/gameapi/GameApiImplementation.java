/*
 * Builds and holds the user manager, game manager and request manager, plus loaders and savers
 * that persist users across sessions. start and stop drive the request manager's life cycle, and
 * stop also saves the user list and the current user's id. loadUser restores that state by adding
 * the saved users and then reselecting the saved current user by id.
 */
package gameapi;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

import game.Game;
import game.GameManager;

import java.util.List;

import request.RequestManager;
import request.RequestManagerImplementation;

import user.CurrentUserLoaderImplementation;
import user.CurrentUserSaverImplementation;
import user.Loader;
import user.Manager;
import user.Saver;
import user.User;
import user.UserLoaderImplementation;
import user.UserManagerImplementation;
import user.UserSaverImplementation;

public class GameApiImplementation implements GameApi {

    private Manager<User> userManager;
    private Manager<Game> gameManager;
    private RequestManager requestManager;
    private Loader<List<User>> userLoader;
    private Saver<List<User>> userSaver;
    private Loader<Long> currentUserLoader;
    private Saver<Long> currentUserSaver;

    /**
     * The error listener goes only to the request manager and may be null, which is what
     * GameApiCallsImplementation passes.
     */
    public GameApiImplementation(Context context, String requestUrl, Response.ErrorListener errorListener) {
        this.userManager = new UserManagerImplementation<>();
        this.gameManager = new GameManager();
        this.requestManager = new RequestManagerImplementation(context, requestUrl, errorListener);
        this.userLoader = new UserLoaderImplementation();
        this.userSaver = new UserSaverImplementation();
        this.currentUserLoader = new CurrentUserLoaderImplementation();
        this.currentUserSaver = new CurrentUserSaverImplementation();
    }

    @Override
    public Manager<User> userManager() {
        return userManager;
    }

    /**
     * Returns the current active RequestManager
     *
     * @return RequestManager
     */
    @Override
    public RequestManager requestManager() {
        return this.requestManager;
    }

    /**
     * Starts the Game API.
     */
    @Override
    public void start(Context context) {
        Log.i("Game Api Implementation", "start CONTEXT : " + context.toString());
        this.requestManager.start();
    }

    /**
     * Stops the Game API and saves the users.
     */
    @Override
    public void stop(Context context) {
        Log.i("Game Api Implementation", "stop CONTEXT : " + context.toString());
        // Request handling is halted before users are written, so stop always ends with a save.
        this.requestManager.stop();
        this.saveUser(context);
    }

    @Override
    public void saveUser(Context context) {
        List<User> list = this.userManager().asList();
        this.userSaver.save(context, list);

        // The whole user list is written on every call, but an id is written only when a user is
        // selected.
        User currentUser = userManager.current();
        if (currentUser != null)
            this.currentUserSaver.save(context, currentUser.id());
    }

    @Override
    public void loadUser(Context context) {
        List<User> list = this.userLoader.load(context);
        this.userManager.add(list);

        // The current user is looked up by id among the users added just above, so this lookup has
        // to follow the add.
        Long currentUserId = this.currentUserLoader.load(context);
        this.userManager.select(this.userManager.findById(currentUserId));
    }

    @Override
    public Manager<Game> gameManager() {
        return this.gameManager;
    }
}
