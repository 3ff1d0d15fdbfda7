/*
 * Robolectric tests for the app start: the terms dialog until it is accepted, registration and the
 * first pages while online, and the Wi-Fi alert while offline. One test uses launch() from
 * AppTestCase. The others build MainActivity themselves so they can control the preferences or
 * network state first. Host.connect is called after each change of network or lifecycle so the
 * activity can react to it.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import achievements.AchievementFragment;

import de.torvivex.stadtlandfluss.R;

import dialog.AGBDialog;

import host.AppTestCase;
import host.Host;

import navigation.NavigationDrawer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import profile.UserProfileFragment;

import ranks.RanksFragment;

public class StartTest extends AppTestCase {

    @Test
    public void termsAreAskedUntilAccepted() {
        // Empty preferences mean the terms were never accepted.
        Host.prefs().edit().clear().commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog terms = termsDialog();
        assertTrue(terms.isShowing());
        // Back must not close the terms dialog; only its OK button closes it.
        terms.onBackPressed();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.btnOk).performClick();
        assertFalse(terms.isShowing());

        // Forgets the dialogs of the first start, so termsDialog only sees what the second start
        // shows. Acceptance must persist across starts.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(termsDialog());
    }

    @Test
    public void connectedStartRegistersUserAndLoadsPages() {
        launch();
        ListView ranks = Host.page(activity, RanksFragment.class).getView().findViewById(R.id.listView);
        GridView achievements = Host.page(activity, AchievementFragment.class).getView().findViewById(R.id.grid);
        // The ranks list must show exactly one row and the achievements grid at least one cell
        // before the checks below run.
        Host.waitFor("pages", () -> ranks.getCount() == 1 && achievements.getCount() > 0);

        String name = Host.currentUser().name();
        assertTrue(name.startsWith("Spieler"));
        ListView profile = Host.page(activity, UserProfileFragment.class).getView().findViewById(R.id.listView);
        // The name is trimmed because the view may pad it; the first profile row must show the
        // registered name.
        assertEquals(name, ((TextView) profile.getChildAt(0).findViewById(R.id.tvName)).getText().toString().trim());
        // A new user has 0 unlocked achievements out of the grid's total count.
        assertEquals(activity.getString(R.string.achievements_unlocked, "0", String.valueOf(achievements.getCount())),
                ((TextView) Host.page(activity, AchievementFragment.class).getView().findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void noConnectionShowsWifiAlertUntilConnected() {
        ConnectivityManager manager = (ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is Wi-Fi in the DISCONNECTED state, so the start sees no connection.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Builds the activity directly so that it starts offline.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Host.connect();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        // The alert's positive button must open the Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // No user may be registered while offline.
        assertNull(Host.currentUser());
        // Looking at the ranks, leaving the app and coming back while offline.
        activity.onNavigationSelected(NavigationDrawer.NavigationListItem.items(activity).get(MainActivitySlf.MENU_RANKS));
        controller.pause().resume();
        Host.connect();
        // After navigating away and resuming while offline, the same alert has to be showing
        // again.
        assertTrue(alert.isShowing());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once the network reports CONNECTED, the next connect has to close the alert and let
        // registration finish.
        Host.connect();
        assertFalse(alert.isShowing());
        Host.waitFor("registration", () -> Host.currentUser() != null);
    }

    /**
     * Returns the first AGBDialog among all dialogs shown since the last reset, or null if there
     * is none.
     */
    private static Dialog termsDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AGBDialog) {
                return dialog;
            }
        }
        return null;
    }
}
