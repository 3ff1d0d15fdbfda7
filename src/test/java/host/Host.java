package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.torvivex.stadtlandfluss.R;

import gameapi.Api;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import user.User;

/**
 * The host's part that Android would play: the game server stand-in on the address of
 * R.string.requestURL, the connectivity broadcast, and running the main looper while the app waits
 * for the server.
 */
public final class Host {

    private static final long TIMEOUT_MS = 20000;

    private Host() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static GameServer startServer() {
        GameServer server = new GameServer(Uri.parse(context().getString(R.string.requestURL)).getPort());
        server.start();
        return server;
    }

    /**
     * Marks the terms as accepted, as an earlier start would have.
     */
    public static void acceptTerms() {
        prefs().edit().putBoolean("AGBS_OK", true).commit();
    }

    /**
     * The app's preferences, named after its package, where it keeps options, credits and moves.
     */
    public static SharedPreferences prefs() {
        return context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Starts MainActivity, reports the connection and waits until the user is registered and the
     * pages have their lists.
     */
    public static ActivityController<MainActivity> launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        connect();
        waitFor("user registered", () -> currentUser() != null);
        return controller;
    }

    public static User currentUser() {
        return Api.instance().gameApi().userManager().current();
    }

    /**
     * The page of this class, among the main pager's pages and the pages within them.
     */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        T page = find(activity.getSupportFragmentManager(), type);
        if (page == null) {
            throw new AssertionError("no page " + type.getSimpleName());
        }
        return page;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * The dialog of this class shown last, or null.
     */
    public static <T extends Dialog> T lastShown(Class<T> type) {
        T last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                last = type.cast(dialog);
            }
        }
        return last;
    }

    /**
     * The help credits stored on the device.
     */
    public static int credits() {
        return prefs().getInt("pref_credits", -1);
    }

    /**
     * Pulls this page's list down, as the user does to refresh it.
     */
    public static void pullToRefresh(Fragment page) {
        SwipeRefreshLayout layout = page.getView().findViewById(R.id.swipe_container);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void connect() {
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, where Volley delivers the server's replies, until the condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
        }
    }

    /**
     * Runs the main looper for about this many milliseconds of real time.
     */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Lets this much time pass on the main looper's clock at once, running what falls due.
     */
    public static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Lets 10 ms pass on the main looper's clock, so animations and timers move on too.
     */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
