/*
 * Hosts the app's main screen: a pager of profile, friends, games, ranks, chat, achievement and
 * game pages, switched from a navigation drawer and kept on a fixed fragment per position. The
 * server Api is set up once with bigListener, whose callbacks pass each response on to the
 * listener a fragment registered through the set*Listener methods. A match runs from a search
 * (onStartRandom or onChallenge, with progressDialog open) to startGame, which loads gameData for
 * the game page; that page reads and changes the answers through question, next, onSubmit and
 * onSkip. onFinish turns gameData into a Move, and handleMove either sends it or stores it in
 * SharedPreferences, for startWithUser to resend after the next login. The Api, chat polling and
 * the connectivity receiver start and stop with onResume and onPause, and subclasses supply
 * onAdditionalData.
 */
package main;

import achievements.AchievementFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.StateViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import chat.ChatFragment;

import com.google.gson.Gson;

import de.torvivex.gcm.GCMFirebase;
import de.torvivex.stadtlandfluss.R;

import dialog.AGBDialog;
import dialog.BaseCustomDialog;
import dialog.ChangeNameDialog;
import dialog.ChangePasswordDialog;
import dialog.FriendNameDialog;
import dialog.LoginDialog;
import dialog.PreEditDialog;
import dialog.ResultDialog;
import dialog.SLFProgressDialog;

import friends.FriendsFragment;

import game.Achievement;
import game.Game;
import game.GameInfo;
import game.Move;

import gameapi.Api;

import games.GameAction;
import games.GameFragment;
import games.GamesFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import messaging.SLFLocalNotificationManager;

import navigation.NavigationDrawer;

import profile.UserAction;
import profile.UserProfileFragment;

import progress.BaseProgressDialogManager;
import progress.CustomProgressDialog;

import ranks.RanksFragment;

import response.LobbyInfo;
import response.ServerResponseListenerImplementation;
import response.Status;
import response.apiresponse.ChatMessageResponse;

import user.User;

/**
 * Main-activity. Offers navigation between profile, friends, games, ranks, chat and achievements.
 */
public abstract class MainActivitySlf extends AppCompatActivity
        implements NavigationDrawer.NavigationSelectionListener,
        GameApiDispatcher,
        GameAction,
        UserAction,
        ConnectivityChangeReceiver.ConnectivityChangeListener,
        NavigationDrawer.ChatCountDelegate,
        GCMFirebase.GCMListener {
    /**
     * Page positions in viewPager. They are also compared with the drawer item ids in
     * onNavigationSelected, mapped to fragments in the adapter's getItem, and used by prepareMenu
     * to pick the page-specific option item.
     */
    public static final int MENU_PROFILE = 0;
    public static final int MENU_FRIENDS = 1;
    public static final int MENU_GAMES = 2;
    public static final int MENU_RANKS = 3;
    public static final int MENU_CHAT = 4;
    public static final int MENU_ACHIEVEMENTS = 5;
    public static final int MENU_IN_APP = 6;
    /**
     * Page that startGame moves to once the game data has arrived.
     */
    public static final int MENU_GAME = 7;
    protected static final String TAG = MainActivitySlf.class.getCanonicalName();
    /**
     * No-connection dialog built in onCreate. It is shown by onConnectivityChange when the
     * connection drops and cancelled when it returns or in onPause. Being not cancelable, the back
     * key does not close it.
     */
    private Dialog alert;
    protected NavigationDrawer navDrawer;
    protected StateViewPager viewPager;
    protected MainMenuAdapter adapter;
    /**
     * Hidden by onConnectivityChange once a connection is available again.
     */
    private TextView emptyText;
    /**
     * Listener handed to Api.init and passed explicitly to pushSendToken, pushActivate,
     * pushDeactivate and startChat. Most callbacks just forward their data to the matching
     * registered listener field and drop it when that field is null.
     */
    protected ServerResponseListenerImplementation bigListener = new ServerResponseListenerImplementation() {
        @Override
        public void onError(Status error) {
            // Dismissing first runs the progress dialog's dismiss listener, so any match search is
            // cancelled and the start button enabled, whatever the error is.
            progressDialog.dismiss();
            String msg = null;
            // Each check maps one known server error text to a string resource. A later match
            // overwrites an earlier one, and an unmatched error falls through to unknown_error
            // below. The three login failures all show credentials_wrong.
            if (error.isError("name already exists")) {
                msg = getString(R.string.name_already_exists);
            }
            if (error.isError("too many invites!")) {
                msg = getString(R.string.too_many_invites);
            }
            if (error.isError("too many invites of one specific user!")) {
                msg = getString(R.string.too_many_invites_specific);
            }
            if (error.isError("auth failed")) {
                msg = getString(R.string.credentials_wrong);
            }
            if (error.isError("can not add myself as friend")) {
                msg = getString(R.string.cant_add_yourself);
            }
            if (error.isError("friend_not_found")) {
                msg = getString(R.string.friend_not_found);
            }
            if (error.isError("login with username and password failed (userName not found)")) {
                msg = getString(R.string.credentials_wrong);
            }
            if (error.isError("login with username and password failed (password wrong)")) {
                msg = getString(R.string.credentials_wrong);
            }
            // A game lost for lack of connection gets a dialog instead of a toast, and its stored
            // move is cleared so startWithUser will not resend it. The early return skips the
            // toast.
            if (error.isError("error_game_lost_no_connection")) {
                AlertDialog dialog = new AlertDialog.Builder(MainActivitySlf.this).
                        setMessage(R.string.error_no_connection_game_lost_message).
                        setTitle(R.string.error_no_connection_game_lost_title).
                        setNeutralButton(android.R.string.ok, null).
                        create();
                dialog.show();
                clearMove();
                return;
            }
            if (msg == null) {
                msg = getString(R.string.unknown_error);
            }
            Toast.makeText(MainActivitySlf.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onUserLogin(User user) {
            // Clears notification ids 0 to 4 before loading the user's data.
            removeNotification();
            startWithUser(user);
        }

        @Override
        public void onUserRegistration(User user) {
            startWithUser(user);
        }

        // updateUser starts chat polling with bigListener; the user listener then gets the new
        // user if a fragment registered one.
        @Override
        public void onUserUpdate(User user) {
            updateUser();
            if (userListener != null) {
                userListener.onUser(user);
            }
        }

        // Lobby info, move confirmation, game info and game data are ignored here; startGame and
        // handleMove pass their own listeners for game data and sent moves.
        @Override
        public void onLobbyInfo(LobbyInfo lobbyInfo) {
        }

        @Override
        public void onSendMove() {
        }

        @Override
        public void onGameInformation(GameInfo info) {

        }

        @Override
        public void onFriends(List<User> friends) {
            if (friendsListener != null) {
                friendsListener.onFriends(friends);
            }
        }

        @Override
        public void onRanks(List<User> ranks) {
            if (ranksListener != null) {
                ranksListener.onRanks(ranks);
            }
        }

        @Override
        public void onGameData(String gameData) {
        }

        @Override
        public void onAsyncGames(List<Game> recentGames, List<Game> waitingUserGames, List<Game> waitingOpponentGames) {
            if (asyncGamesListener != null) {
                asyncGamesListener.onAsyncGames(recentGames, waitingUserGames, waitingOpponentGames);
            }
        }

        @Override
        public void onAchievements(List<Achievement> achievements) {
            if (achievementListener != null) {
                achievementListener.onAchievements(achievements);
            }
        }

        @Override
        public void onFriendAdded(User user) {
            Toast.makeText(MainActivitySlf.this, getString(R.string.user_added, user.name()), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onChatMessage(List<ChatMessageResponse.ChatMessage> chatMessages) {

            // Messages are dropped when chat is switched off in the options menu or when no chat
            // fragment has registered yet.
            if (!isChatEnabled()) {
                return;
            }
            if (chatListener == null) {
                return;
            }

            for (ChatMessageResponse.ChatMessage message : chatMessages) {
                Toast.makeText(MainActivitySlf.this, getString(R.string.new_chat_message, message.getUserName()), Toast.LENGTH_SHORT).show();
                chatListener.onMessage(message);

            }
            // The drawer is refreshed only when at least one message arrived, so its unread count,
            // read back through chatCount, picks up the new messages.
            if (chatMessages != null && chatMessages.size() > 0) {
                updateNavDrawer();
            }

        }

        @Override
        public void onMatchFound(Game game) {
            // startGame ignores the match if a game is already running.
            startGame(game);
        }

        @Override
        public void onInvitationRejected(User user) {
            // The search has ended, so its dialog closes and its dismiss listener enables the
            // start button.
            progressDialog.dismiss();
        }

        @Override
        public void onAdditionalData(String additionalData) {
            // Forwards to the subclass's implementation of the abstract onAdditionalData.
            MainActivitySlf.this.onAdditionalData(additionalData);
        }
    };
    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;
    protected FriendsFragment friendsFragment;
    protected GamesFragment gamesFragment;
    protected RanksFragment ranksFragment;
    protected ChatFragment chatFragment;
    protected UserProfileFragment userProfileFragment;
    protected AchievementFragment achievementFragment;
    protected GameFragment gameFragment;
    /**
     * Listeners registered by fragments through the setters below. They stay null until then, and
     * every use in this class checks for null first.
     */
    protected GameApiDispatcher.GameApiAsyncGamesListener asyncGamesListener;
    protected GameApiDispatcher.GameApiChatListener chatListener;
    protected GameApiDispatcher.GameApiFriendsListener friendsListener;
    protected GameApiDispatcher.GameApiRanksListener ranksListener;
    protected GameApiDispatcher.GameApiUserListener userListener;
    protected GameApiDispatcher.GameApiGameDataListener gameDataListener;
    protected GameApiDispatcher.GameApiAchievementListener achievementListener;
    /**
     * Singleton, set up by Api.init in onCreate before any request is made.
     */
    protected Api api;
    /**
     * Shown while a match search runs. Its dismiss listener cancels the search, so each call to
     * dismiss also ends the search.
     */
    protected SLFProgressDialog progressDialog;
    /**
     * Parsed from JSON in startGame and null until the first game. question, next, onSubmit,
     * onSkip and letter read and change it, count returns 0 while it is null, and onFinish
     * serialises it into the move.
     */
    protected GameData gameData;
    /**
     * While true, drawer navigation, a second startGame, onStart and invitation searches are
     * refused. Set in startGame and cleared by onFinish or a failed data request.
     */
    protected boolean gameRunning = false;
    /**
     * Shown in onStart. It is also the dialog the manager given to Api.init returns.
     */
    private CustomProgressDialog loadingDialog;
    /**
     * Page titles from the navigation_title array, indexed by page position in setTitleById.
     */
    private String[] titles;
    private ConnectivityChangeReceiver connectivityReceiver;
    private GCMFirebase gcmManager;

    public void updateNavDrawer() {
        navDrawer.update();
    }

    @Override
    public void onGCMRegistration(String regId, int appVersion) {
        Log.d(TAG, "Token received");
        api.pushSendToken(regId, appVersion, this.bigListener);
        updatePush();
    }

    private void removeNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        for (int i = 0; i < 5; ++i) {
            manager.cancel(i);
        }
    }

    /**
     * The flag is set before the asynchronous data request. A second match or start arriving while
     * data loads is then ignored. onFinish clears it again, and so does a failed data request.
     */
    private void startGame(Game game) {
        if (gameRunning) {
            return;
        }
        gameRunning = true;
        // The game id string is parsed as an Integer for the data request.
        api.getGameData(Integer.valueOf(game.getGameId()), new ServerResponseListenerImplementation() {
            @Override
            public void onGameData(String data) {
                // Gson maps the JSON onto GameData. Dismissing the progress dialog also cancels
                // the search through its dismiss listener, and then the game page is shown and
                // told to start.
                gameData = new Gson().fromJson(data, GameData.class);
                progressDialog.dismiss();
                viewPager.setCurrentItem(MENU_GAME);
                if (asyncGamesListener != null) {
                    asyncGamesListener.enableStartButton();
                }
                if (gameDataListener != null) {
                    gameDataListener.onGameStart();
                }
            }

            @Override
            public void onError(Status status) {
                gameRunning = false;
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its launch intent again, so that intent is marked as used.
        // handleIntent acts on the intent of a first launch once a user exists.
        if (savedInstanceState != null) {
            clearIntent();
        }
        // The volume keys adjust the media stream while this activity is in front.
        setContentView(R.layout.activity_main);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Applies the stored sound preference, off by default, before any sound plays.
        SoundManager.instance().setSoundEnabled(isSoundEnabled());
        emptyText = findViewById(R.id.emptyText);

        // The loading dialog must exist before the manager, whose dialog() returns this field.
        loadingDialog = new CustomProgressDialog(this, de.torvivex.gamesapi.R.layout.progress, R.style.Stadt_Dialog_Progress);
        BaseProgressDialogManager dialogManager = new BaseProgressDialogManager(MainActivitySlf.this) {
            @Override
            public Dialog dialog() {
                return loadingDialog;
            }
        };

        // Receives this activity as its listener; it is resumed in startWithUser and paused in
        // onPause.
        gcmManager = new GCMFirebase(this, this);

        api = Api.instance();
        // Api must be initialised before anything below calls it, for example the progress
        // dialog's dismiss listener.
        api.init(this, getString(R.string.requestURL), dialogManager, bigListener);


        // Each fragment instance is kept in a field so the adapter returns the same object every
        // time a position is asked for.
        userProfileFragment = UserProfileFragment.instance();
        friendsFragment = FriendsFragment.instance();
        gamesFragment = GamesFragment.instance();
        ranksFragment = RanksFragment.instance();
        chatFragment = ChatFragment.instance();
        achievementFragment = AchievementFragment.instance();
        gameFragment = GameFragment.instance();
        connectivityReceiver = new ConnectivityChangeReceiver(this);
        alert = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.no_connection_message, getString(R.string.app_name)))
                .setTitle(getString(R.string.no_connection_title))
                .setCancelable(false)
                .setPositiveButton(R.string.open_wifi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                })
                .create();

        // Dismissal comes from onError, onInvitationRejected, startGame, onPause or the user, and
        // each path cancels the search and enables the start button.
        progressDialog = new SLFProgressDialog(this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                api.cancelSearch(true, null);
                if (asyncGamesListener != null) {
                    asyncGamesListener.enableStartButton();
                }
                Log.i("PROGRESSDIALOG", "DISMISSED");
            }
        });

        navDrawer = findViewById(R.id.navigation_drawer);
        navDrawer.setNavigationSelectionListener(this);
        navDrawer.setChatCountDelegate(this);
        viewPager = findViewById(R.id.pager);
        // With 7 pages, a limit of 8 keeps every page on either side of the current one
        // instantiated.
        viewPager.setOffscreenPageLimit(8);
        viewPager.setPagingEnabled(false);
        viewPager.setScrollVelocity(1);
        titles = getResources().getStringArray(R.array.navigation_title);

        // Selecting a page rebuilds the options menu, since prepareMenu shows items by page, and
        // sets the page title.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                invalidateMenu();
                setTitleById(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adapter = new MainMenuAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case MENU_PROFILE:
                        return userProfileFragment;
                    case MENU_FRIENDS:
                        return friendsFragment;

                    case MENU_GAMES:
                        return gamesFragment;

                    case MENU_RANKS:
                        return ranksFragment;
                    case MENU_CHAT:
                        return chatFragment;
                    case MENU_ACHIEVEMENTS:
                        return achievementFragment;
                    // Position 6 and MENU_GAME both return the game fragment.
                    case 6:
                        return gameFragment;
                    case MENU_GAME:
                        return gameFragment;
                }
                return null;
            }

            @Override
            public int getCount() {
                return 7;
            }
        };
        viewPager.setAdapter(adapter);
        initDrawerToggle();
        // The app opens on the games page.
        viewPager.setCurrentItem(MENU_GAMES, true);
        AGBDialog agbDialog = new AGBDialog(this);

        // Shows the terms dialog only when AGBDialog decides it is needed.
        agbDialog.showIfNeeded();


    }

    /**
     * Position 6 gets the app name; any other position is looked up in titles, so the array needs
     * an entry for every such position that can be selected.
     */
    private void setTitleById(int position) {
        if (position == 6) {
            setTitle(R.string.app_name);
        } else {
            setTitle(titles[position]);
        }
    }

    /**
     * Starts chat with bigListener, so incoming messages reach onChatMessage.
     */
    private void updateUser() {
        api.startChat(bigListener);
    }

    /**
     * Runs after login or registration. It refreshes user, friends, ranks, games and achievements,
     * then resends a stored move. With nothing stored, loadMove gives null and loadCurrent -1, so
     * handleMove returns at once. Only after that does it act on a pending launch intent and sync
     * push.
     */
    private void startWithUser(User user) {
        api.updateUser(null);
        api.getFriends(null);
        api.getRanks(null);
        api.getAsyncGames(null);
        api.getAchievements(user.id(), null);
        handleMove(loadMove(), loadCurrent());
        handleIntent();
        gcmManager.resume();
        updatePush();

        if (chatListener != null) {
            chatListener.onUserChanged(user);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Stores the choice and applies it to SoundManager right away.
     */
    private void setSoundEnabled(boolean soundEnabled) {
        setOption("sound", soundEnabled);
        SoundManager.instance().setSoundEnabled(soundEnabled);
    }

    private void setPushEnabled(boolean pushEnabled) {
        setOption("push", pushEnabled);
    }

    private void setChatEnabled(boolean chatEnabled) {
        setOption("chat", chatEnabled);
    }

    /**
     * Every option lives in the SharedPreferences file named after the package, the same file that
     * holds the stored move. apply writes asynchronously.
     */
    private void setOption(String name, boolean value) {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefs.edit().putBoolean(name, value).apply();
    }

    public boolean isSoundEnabled() {
        return isEnabled("sound", false);
    }

    /**
     * Defaults: sound off, push and chat on.
     */
    public boolean isPushEnabled() {
        return isEnabled("push", true);
    }

    public boolean isChatEnabled() {
        return isEnabled("chat", true);
    }

    private boolean isEnabled(String name, boolean defaultValue) {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        return prefs.getBoolean(name, defaultValue);
    }

    /**
     * Tells the server to turn push on or off according to the stored preference. It runs after
     * token registration, after login, and when the option is toggled.
     */
    private void updatePush() {
        if (isPushEnabled()) {
            api.pushActivate(bigListener);
        } else {
            api.pushDeactivate(bigListener);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the home button first.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.menu_friends:
                FriendNameDialog dialog = new FriendNameDialog(this, new BaseCustomDialog.OneInputCustomListener() {
                    @Override
                    public void onResult(String value) {
                        // An empty or null friend name sends nothing.
                        if (value != null && value.length() > 0) {
                            api.addFriend(value, null);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.menu_profile:
                PreEditDialog preEditDialog = new PreEditDialog(this, new PreEditDialog.PreEditListener() {
                    @Override
                    public void onChangePassword(User user) {
                        ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(MainActivitySlf.this, new BaseCustomDialog.TwoInputCustomListener() {
                            @Override
                            public void onResult(String password, String passwordVerify) {
                                // The password is sent only when both entries match; a mismatch
                                // sends nothing.
                                if (password.equals(passwordVerify)) {
                                    api.setUserPassword(password, null);
                                }
                            }
                        });
                        changePasswordDialog.show();
                    }

                    @Override
                    public void onEditName(User user) {
                        ChangeNameDialog changeNameDialog = new ChangeNameDialog(MainActivitySlf.this, new BaseCustomDialog.OneInputCustomListener() {
                            @Override
                            public void onResult(String value) {
                                api.setUserName(value, null);
                            }
                        });
                        changeNameDialog.show();
                    }

                    @Override
                    public void onLogin(User user) {
                        LoginDialog dialog = new LoginDialog(MainActivitySlf.this, new BaseCustomDialog.TwoInputCustomListener() {

                            @Override
                            public void onResult(String username, String password) {
                                // The login dialog's result is passed to registerUser.
                                api.registerUser(username, password, null);
                            }
                        });
                        dialog.show();
                    }
                });

                preEditDialog.show();
                break;
            case R.id.menu_start:
                onStartRandom();
                break;
            case R.id.menu_game_options_sound:
                // The check mark is set from the stored value read back after the flip. Returning
                // true skips the superclass handling.
                setSoundEnabled(!isSoundEnabled());
                item.setChecked(isSoundEnabled());
                return true;
            case R.id.menu_game_options_push:
                setPushEnabled(!isPushEnabled());
                item.setChecked(isPushEnabled());
                // Changing push also informs the server at once.
                updatePush();
                return true;
            case R.id.menu_game_options_chat:
                setChatEnabled(!isChatEnabled());
                item.setChecked(isChatEnabled());
                // Only the preference changes; onChatMessage reads it for each incoming batch.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the drawer layout to the action bar's home button and swaps the title between the app
     * name and the page title.
     */
    private void initDrawerToggle() {
        drawerLayout = findViewById(R.id.drawer_layout);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                drawerLayout,         /* DrawerLayout object */
                0,  /* "open drawer" description */
                0  /* "close drawer" description */
        ) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                setTitleById(viewPager.getCurrentItem());
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                setTitle(R.string.app_name);
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(drawerToggle);

        // Shows the home button as the drawer indicator, which onOptionsItemSelected hands to
        // drawerToggle.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    public void onNavigationSelected(NavigationDrawer.NavigationItem item) {
        // During a game the drawer does not switch pages and stays open, and a toast explains why.
        if (gameRunning) {
            Toast.makeText(this, getString(R.string.game_running), Toast.LENGTH_SHORT).show();
            return;
        }
        viewPager.setCurrentItem(item.id(), true);
        // Opening the ranks page also scrolls to the user's rank.
        if (item.id() == MENU_RANKS && ranksListener != null) {
            ranksListener.scrollToRank();
        }
        drawerLayout.closeDrawers();
    }

    @Override
    public int count() {
        if (gameData != null) {
            return gameData.getQuestions().size();
        } else {
            return 0;
        }
    }

    @Override
    public void setRanksListener(GameApiDispatcher.GameApiRanksListener ranksListener) {
        this.ranksListener = ranksListener;
    }

    @Override
    public void setFriendsListener(GameApiDispatcher.GameApiFriendsListener friendsListener) {
        this.friendsListener = friendsListener;
    }

    @Override
    public void setChatListener(GameApiDispatcher.GameApiChatListener chatListener) {
        this.chatListener = chatListener;
        // A newly registered chat listener is given the current user right away.
        chatListener.onUserChanged(api.gameApi().userManager().current());
    }

    @Override
    public void setAsyncGamesListener(GameApiDispatcher.GameApiAsyncGamesListener asyncGamesListener) {
        this.asyncGamesListener = asyncGamesListener;
    }

    @Override
    public void setGameDataListener(GameApiDispatcher.GameApiGameDataListener gameDataListener) {
        this.gameDataListener = gameDataListener;
    }

    @Override
    public void setUserListener(GameApiDispatcher.GameApiUserListener userListener) {
        this.userListener = userListener;
    }

    @Override
    public void onAddFriend(User user) {

        if (user != null) {
            api.addFriend(user.name(), null);
        }
    }

    @Override
    public void onRemoveFriend(User user) {
        if (user != null) {
            api.removeFriend(user.id(), null);
        }
    }

    @Override
    public void onChallenge(User user) {
        // A null user means a random search; otherwise a search against that user's id. The
        // progress dialog lets the user cancel either by dismissing it.
        if (user == null) {
            api.searchMatch(null);
        } else {
            api.searchMatch(user.id(), null);
        }
        progressDialog.show();
    }

    @Override
    public void onChat(User user) {
        viewPager.setCurrentItem(MENU_CHAT);
        // Opening a chat turns chat on, and the menu is rebuilt so its check mark shows that.
        setChatEnabled(true);
        ActivityCompat.invalidateOptionsMenu(this);
        if (chatListener != null) {
            chatListener.onNewChat(user);
        }
    }

    @Override
    public void onSend(long id, String message) {
        // The sent message is echoed into the chat listener as a local message built from the id,
        // the current user's name and the text, but only when the current user is known.
        api.sendChatMessage(id, message, null);
        User me = api.gameApi().userManager().current();


        if (chatListener != null && me != null) {
            ChatMessageResponse.ChatMessage chatMessage = new ChatMessageResponse.ChatMessage(String.valueOf(id), me.name(), message);
            chatListener.onMessage(chatMessage);
        }

    }

    @Override
    public int chatCount() {
        // Zero when no chat fragment has registered.
        return chatListener != null ? chatListener.unread() : 0;
    }

    @Override
    public void onStartRandom() {
        // The start button stays disabled until the progress dialog is dismissed or a game's data
        // arrives.
        GameApiAsyncGamesListener listener = getAsyncGamesListener();
        if (listener != null) {
            listener.disableStartButton();
        }
        api.searchMatch(null);
        progressDialog.show();
    }

    @Override
    public void setAchievementListener(GameApiAchievementListener achievementListener) {
        this.achievementListener = achievementListener;
    }

    @Override
    public void onShowResult(Game game) {
        new ResultDialog(this, game, this).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Hides the three page-specific items and sets the option check marks from the stored
     * preferences, then reveals the one item for the current page. Pages other than friends, games
     * and profile show none of them.
     */
    protected void prepareMenu(Menu menu) {
        menu.findItem(R.id.menu_start).setVisible(false);
        menu.findItem(R.id.menu_friends).setVisible(false);
        menu.findItem(R.id.menu_profile).setVisible(false);
        menu.findItem(R.id.menu_game_options_push).setChecked(isPushEnabled());
        menu.findItem(R.id.menu_game_options_chat).setChecked(isChatEnabled());
        menu.findItem(R.id.menu_game_options_sound).setChecked(isSoundEnabled());
        switch (viewPager.getCurrentItem()) {
            case MENU_FRIENDS:
                menu.findItem(R.id.menu_friends).setVisible(true);
                break;
            case MENU_GAMES:
                menu.findItem(R.id.menu_start).setVisible(true);
                break;
            case MENU_PROFILE:
                menu.findItem(R.id.menu_profile).setVisible(true);
                break;
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        prepareMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents already marked used are ignored. Otherwise the new intent replaces getIntent,
        // and handleIntent acts on it at the next startWithUser.
        if (intent.getBooleanExtra("used", false)) {
            return;
        }
        setIntent(intent);
    }

    private void clearIntent() {
        // Marks the current intent so handleIntent and onNewIntent skip it from now on.
        getIntent().putExtra("used", true);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        if (intent.getBooleanExtra("used", false)) {
            return;
        }

        Bundle extra = intent.getExtras();
        if (extra == null) {
            return;
        }

        String mode = extra.getString("mode");
        if (mode == null) {
            return;
        }
        // Marked used before dispatching, so an unknown mode or a missing id below still consumes
        // the intent.
        clearIntent();
        // Modes are compared ignoring case; a mode matching none of the five does nothing.
        boolean achievement = mode.equalsIgnoreCase("achievement");
        boolean invitation = mode.equalsIgnoreCase("invitation");
        boolean gameCompleted = mode.equalsIgnoreCase("gameCompleted");
        boolean addedAsFriend = mode.equalsIgnoreCase("addedAsFriend");
        boolean chatMessageReceived = mode.equalsIgnoreCase("chatMessageReceived");

        if (achievement) {
            // Fetches the achievements again for the current user and opens their page.
            api.getAchievements(api.gameApi().userManager().current().id(), null);
            viewPager.setCurrentItem(MENU_ACHIEVEMENTS, true);
        } else if (invitation) {
            String userId = extra.getString("userId");
            if (userId == null) {
                return;
            }
            // The invitation is answered with a search against the inviting user's id, unless a
            // game is already running.
            if (!gameRunning) {
                api.searchMatch(Long.valueOf(userId).longValue(), null);
            }
        } else if (gameCompleted) {
            String gameId = extra.getString("gameId");
            if (gameId == null) {
                return;
            }
            long id = Long.valueOf(gameId);
            // Opens the games page and looks up the finished game to show its result.
            viewPager.setCurrentItem(MENU_GAMES, true);
            showResult(id);
        } else if (addedAsFriend) {
            viewPager.setCurrentItem(MENU_FRIENDS, true);
        } else if (chatMessageReceived) {
            // The sender's id is parsed as a long, the chat page opens, and the chat listener is
            // asked to show that conversation.
            String fromUserId = extra.getString("fromUserId");
            long id = Long.valueOf(fromUserId);
            viewPager.setCurrentItem(MENU_CHAT, true);
            if (chatListener != null)
                chatListener.onShow(id);

        }

    }

    /**
     * Refreshes the async games and shows the result for the game with this id from the recent
     * and the two waiting lists. It also refreshes the user, friends, ranks and achievements.
     */
    private void showResult(final long gameId) {
        api.getAsyncGames(new ServerResponseListenerImplementation() {
            @Override
            public void onAsyncGames(List<Game> recentGames, List<Game> waitingUserGames, List<Game> waitingOpponentGames) {
                if (asyncGamesListener != null) {
                    asyncGamesListener.onAsyncGames(recentGames, waitingUserGames, waitingOpponentGames);
                }

                // The lists are searched in order: recent, waiting for opponent, waiting for user.
                // Each loop stops at its first match, so an id found in more than one list opens
                // one result dialog per list.
                for (Game game : recentGames) {
                    if (game.id() == gameId) {
                        showResult(game);
                        break;
                    }
                }
                for (Game game : waitingOpponentGames) {
                    if (game.id() == gameId) {
                        showResult(game);
                        break;
                    }
                }
                for (Game game : waitingUserGames) {
                    if (game.id() == gameId) {
                        showResult(game);
                        break;
                    }
                }
            }
        });
        // These refreshes are sent straight away, without waiting for the async games response.
        api.updateUser(null);
        api.getFriends(null);
        api.getRanks(null);
        api.getAchievements(api.gameApi().userManager().current().id(), null);
    }

    protected void showResult(Game game) {
        new ResultDialog(this, game, this).show();
    }

    @Override
    public void onStart(Game game) {
        // A game that is not the manager's current one, compared by reference, is added and
        // selected first, so onFinish later finds it as current.
        if (gameRunning) {
            return;
        }
        if (game != api.gameApi().gameManager().current()) {
            api.gameApi().gameManager().add(game);
            api.gameApi().gameManager().select(game);
        }
        startGame(game);
    }

    /**
     * Both calls lead to onPrepareOptionsMenu, which rebuilds the items through prepareMenu.
     */
    private void invalidateMenu() {
        ActivityCompat.invalidateOptionsMenu(this);
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels the four reminders, ids 0 to 3, that onPause queued.
        SLFLocalNotificationManager manager = new SLFLocalNotificationManager();
        manager.dequeueNotification(this, 0);
        manager.dequeueNotification(this, 1);
        manager.dequeueNotification(this, 2);
        manager.dequeueNotification(this, 3);
        invalidateMenu();
        // Paired with unregisterReceiver in onPause.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (asyncGamesListener != null) {
            // Re-enables the start button once the activity is back in front.
            asyncGamesListener.enableStartButton();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
        // Stops chat polling and lobby state requests before the Api itself is stopped below.
        api.stopChat();
        api.stopGetLobbyState();
        // Ends a running match search as dismissing its dialog does: the dismiss listener cancels
        // the search and enables the start button.
        progressDialog.dismiss();
        api.stop();
        if (alert != null && alert.isShowing()) {
            alert.cancel();
        }
        gcmManager.pause();
        SLFLocalNotificationManager manager = new SLFLocalNotificationManager();
        // Queues reminders at 7, 14, 21 and 28 days under ids 0 to 3, matching the ids onResume
        // removes.
        manager.queueNotification(this, 0, 7L, TimeUnit.DAYS);
        manager.queueNotification(this, 1, 14L, TimeUnit.DAYS);
        manager.queueNotification(this, 2, 21L, TimeUnit.DAYS);
        manager.queueNotification(this, 3, 28L, TimeUnit.DAYS);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown at each start of the activity.
        loadingDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the sound resources held by SoundManager.
        SoundManager.instance().release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once state is saved, user updates are no longer passed to the user listener until one
        // registers again.
        setUserListener(null);
    }

    /**
     * Receives the extra data that bigListener forwards from onAdditionalData.
     */
    abstract void onAdditionalData(String additionalData);


    @Override
    public void onConnectivityChange(int status) {
        // Without a connection the alert is shown once. Otherwise it is closed, the empty text
        // hidden and the Api started again, which also resumes it after onPause stopped it.
        if (status == ConnectivityChangeReceiver.NO_CONNECTION) {
            if (alert != null && !alert.isShowing()) {
                alert.show();
            }
        } else {
            if (alert != null && alert.isShowing()) {
                alert.cancel();
            }
            emptyText.setVisibility(View.GONE);
            api.start();
        }
    }

    /**
     * Before serialising, each question is stripped of the opponent's answer and explanations, the
     * scores and the categories, keeping the user's answers. gameData must not be null here.
     */
    private void clearGameData() {
        for (GameData.Question question : gameData.getQuestions()) {
            question.setExplanationLabelOpponent(null);
            question.setExplanationLabelUser(null);
            question.setAnswerOpponent(null);
            question.setCategory(null);
            question.setCategoryLocalized(null);
            question.setExplanationOpponent(null);
            question.setExplanationUser(null);
            question.setScoreOpponent(null);
            question.setScoreUser(null);
        }
    }

    @Override
    public void onFinish() {
        // gameRunning is cleared first, so navigation works again even when there is no current
        // game to send.
        gameRunning = false;
        final Game game = api.gameApi().gameManager().current();
        if (game == null) {
            return;
        }
        final Move move = new Move();
        // The move carries the string game id, while handleMove gets the numeric game.id() used to
        // store the move and find the result.
        move.setGameId(game.getGameId());

        clearGameData();
        gameData.setGameId(game.getGameId());
        Gson gson = new Gson();
        String moveString = gson.toJson(gameData);
        Log.i("moveString", moveString);

        move.setMoveString(moveString);
        // Goes back to the games page before the move is sent.
        viewPager.setCurrentItem(MainActivitySlf.MENU_GAMES);
        handleMove(move, game.id());
    }

    /**
     * Sends a finished move. On success it shows the result and drops any stored copy. If the API
     * is stopped, or sendMove throws during the call, the move and game id are stored instead, and
     * startWithUser retries them at the next login. A gameId below 0 is the "nothing stored" value
     * that loadCurrent returns by default.
     */
    private void handleMove(Move move, final long gameId) {
        if (move == null) {
            return;
        }
        if (gameId < 0) {
            return;
        }
        // A stopped API drops the request without calling the listener.
        if (!api.gameApi().requestManager().started()) {
            saveMove(move, gameId);
            return;
        }

        try {
            sendMove(move, new ServerResponseListenerImplementation() {
                @Override
                public void onSendMove() {
                    showResult(gameId);
                    clearMove();
                }

            });
        } catch (Exception e) {
            saveMove(move, gameId);
        }
    }

    private void clearMove() {
        // commit writes synchronously, and both keys are removed together so a move is never left
        // without its game id.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().remove("move").remove("current").commit();
    }

    private void saveMove(Move move, long gameId) {
        Gson gson = new Gson();
        String json = gson.toJson(move);
        // The move as JSON and its game id are stored together with a synchronous commit.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("move", json).putLong("current", gameId).commit();
    }

    private Move loadMove() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Null when nothing is stored, which makes handleMove return without doing anything.
        if (!prefs.contains("move")) {
            return null;
        }
        String json = prefs.getString("move", "");
        Gson gson = new Gson();
        return gson.fromJson(json, Move.class);
    }

    private long loadCurrent() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // -1 when nothing is stored, which handleMove treats as no move.
        return prefs.getLong("current", -1);
    }

    private void sendMove(Move move, ServerResponseListenerImplementation listener) {
        api.sendMove(move, listener);
    }

    @Override
    public GameData.Question question(int position) {
        return gameData.getQuestions().get(position);
    }

    @Override
    public int next(int position) {

        // Finds the next unanswered question, one whose answer is "" ignoring case, searching
        // forward from position and then wrapping to the start, where position itself is checked
        // last. For example, with 5 questions, position 2 and answers a, "", b, "", c, it returns
        // 3. At position 4, the last one, the start is reset to -1 so the first loop checks 0 to 4
        // and the second loop checks nothing. It returns -1 when every answer is filled.
        int currentPosition = position;
        int count = gameData.getQuestions().size();
        if (currentPosition + 1 == count) {
            currentPosition = -1;
        }
        for (int i = currentPosition + 1; i < count; i++) {
            if (gameData.getQuestions().get(i).getAnswerUser().equalsIgnoreCase("")) {
                return i;
            }
        }
        for (int i = 0; i < currentPosition + 1; i++) {
            if (gameData.getQuestions().get(i).getAnswerUser().equalsIgnoreCase("")) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onSkip(int position) {
        // Resetting the answer to "" makes next treat this question as open again.
        List<GameData.Question> questions = gameData.getQuestions();
        GameData.Question question = questions.get(position);
        Log.i("Skipping Answer " + position, "old : " + question.getAnswerUser());
        questions.get(position).setAnswerUser("");
    }

    @Override
    public void onSubmit(int position, String answer) {


        // Stores the answer at that position; an empty answer counts as unanswered for next.
        List<GameData.Question> questions = gameData.getQuestions();
        GameData.Question question = questions.get(position);
        Log.i("Setting Answer " + position, answer + "/ old : " + question.getAnswerUser());
        questions.get(position).setAnswerUser(answer);
    }

    @Override
    public String letter() {
        // Letter of the current game, read from gameData.
        return gameData.getLetter();
    }

    @Override
    public GameApiAsyncGamesListener getAsyncGamesListener() {
        return this.asyncGamesListener;
    }

    @Override
    public GameApiChatListener getChatListener() {
        return this.chatListener;
    }

    /**
     * These user action callbacks do nothing here; the profile menu handles edits through the
     * PreEditDialog listener in onOptionsItemSelected.
     */
    @Override
    public void onEditName(User user) {

    }

    @Override
    public void onLogin(User user) {

    }

    @Override
    public void onChangePassword(User user) {

    }
}
