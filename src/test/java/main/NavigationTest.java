/*
 * Drives MainActivity's navigation and options against the server. One test checks that drawer
 * entries switch the pager and title, and that the switch is refused with a toast while a round
 * runs. Another checks the privacy link's browser intent. The last checks that the sound, chat and
 * push toggles survive a relaunch, that push is also switched off on the server, and that a pushed
 * achievement still plays its sound.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import de.torvivex.stadtlandfluss.R;

import host.AppTestCase;
import host.Host;
import host.Player;
import host.Rows;

import messaging.SLFGCMService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class NavigationTest extends AppTestCase {

    /**
     * Asks the server, as the app's own user, whether push is active for that user.
     */
    private boolean pushActivated() {
        Player me = Player.of(Host.currentUser());
        return me.send("getUserData", "userId", me.id).getAsJsonObject("getUserData").getAsJsonObject("user").get("pushActivated").getAsBoolean();
    }

    @Test
    public void drawerEntriesOpenTheirPagesButNotDuringARound() {
        // A second registered user exists before the app starts, ahead of the random game started
        // below.
        new Player();
        launch();
        ListView menu = activity.findViewById(R.id.menuList);
        String[] titles = activity.getResources().getStringArray(R.array.navigation_title);
        // Drawer positions equal pager positions: each tapped entry's index must become the
        // current page, and the title must be the entry's title.
        for (int entry : new int[]{MainActivitySlf.MENU_PROFILE, MainActivitySlf.MENU_ACHIEVEMENTS, MainActivitySlf.MENU_FRIENDS}) {
            Rows.tap(menu, entry);
            assertEquals(entry, currentPage());
            assertEquals(titles[entry], activity.getTitle().toString());
        }

        activity.findViewById(R.id.btnStartRandom).performClick();
        // Starting a random game moves the pager to the in-app page once the server answers.
        Host.waitFor("round", () -> currentPage() == MainActivitySlf.MENU_IN_APP);
        Rows.tap(menu, MainActivitySlf.MENU_RANKS);
        assertEquals(MainActivitySlf.MENU_IN_APP, currentPage());
        // While a round runs, a drawer tap leaves the page unchanged and shows the game_running
        // toast.
        assertEquals(activity.getString(R.string.game_running), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyLinkOpensTheBrowser() {
        launch();
        long time = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent to the link view, and that alone starts the browser.
        activity.findViewById(R.id.menu_link_privacy_policy).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.privacy_link)), browser.getData());
    }

    @Test
    public void optionTogglesAreStoredAndPushTellsTheServer() {
        launch();
        // Push counts as active on the server only after the app has registered. Waiting here
        // keeps the later switch-off check meaningful.
        Host.waitFor("push token", this::pushActivated);
        // Sound starts off and chat starts on, as the asserts after each toggle show.
        assertFalse(activity.isSoundEnabled());
        shadowOf(activity).clickMenuItem(R.id.menu_game_options_sound);
        assertTrue(activity.isSoundEnabled());
        shadowOf(activity).clickMenuItem(R.id.menu_game_options_chat);
        assertFalse(activity.isChatEnabled());

        shadowOf(activity).clickMenuItem(R.id.menu_game_options_push);
        assertFalse(activity.isPushEnabled());
        Host.waitFor("push off on the server", () -> !pushActivated());
        // The first activity is destroyed before relaunching, since launch replaces the controller
        // field and stopAll would tear down only the second one.
        controller.pause().stop().destroy();
        launch();
        assertTrue(activity.isSoundEnabled());
        assertFalse(activity.isChatEnabled());
        assertFalse(activity.isPushEnabled());

        // Sound still plays after the first activity released it.
        Robolectric.buildService(SLFGCMService.class, new Intent(activity, SLFGCMService.class).putExtra("mode", "achievement")).create().startCommand(0, 1);
        // The SoundManager singleton's pool is read by reflection. Reporting the achievement sound
        // as loaded lets the shadow record the play.
        SoundPool sounds = ReflectionHelpers.getField(SoundManager.instance(), "soundPool");
        shadowOf(sounds).notifyResourceLoaded(R.raw.achievement, true);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.achievement));
    }
}
