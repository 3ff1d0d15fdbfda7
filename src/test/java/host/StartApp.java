package host;

import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

import gameserver.GameServer;

import main.MainActivity;

import ranks.RanksFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the game server stand-in and MainActivity under Robolectric as its host. It accepts
 * the terms, reports a connection, runs until the new user is registered and the pages have loaded,
 * and prints what the screen shows. Run it with
 * {@code mvn -B -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        GameServer server = Host.startServer();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            View accept = ShadowDialog.getShownDialogs().get(0).findViewById(R.id.btnOk);
            if (accept != null) {
                accept.performClick();
            }
            Host.connect();
            ListView ranks = Host.page(activity, RanksFragment.class).getView().findViewById(R.id.listView);
            Host.waitFor("pages loaded", () -> Host.currentUser() != null && ranks.getCount() > 0);

            System.out.println("Title: " + activity.getTitle());
            ListView menu = activity.findViewById(R.id.menuList);
            for (int i = 0; i < menu.getCount(); i++) {
                System.out.println("Drawer: " + ((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.titleText)).getText());
            }
            System.out.println("User: " + Host.currentUser().name());
            TabWidget tabs = activity.findViewById(android.R.id.tabs);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Games tab: " + ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_text)).getText());
            }
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
