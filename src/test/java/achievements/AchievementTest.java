package achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

import dialog.AchievementDialog;

import game.Achievement;

import host.AppTestCase;
import host.Host;
import host.Player;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AchievementTest extends AppTestCase {

    @Test
    public void gridCountsUnlockedShowsDetailsRefreshesAndLoadsIcons() {
        Player friend = new Player();
        launch();
        View page = Host.page(activity, AchievementFragment.class).getView();
        GridView grid = page.findViewById(R.id.grid);
        Host.waitFor("achievements", () -> grid.getCount() > 0);
        int all = grid.getCount();
        assertEquals(0, ((ProgressBar) page.findViewById(R.id.pbProgress)).getProgress());

        Player.of(Host.currentUser()).send("addFriend", "friendName", friend.name);
        Host.pullToRefresh(Host.page(activity, AchievementFragment.class));
        TextView count = page.findViewById(R.id.tvCount);
        Host.waitFor("unlocked", () -> activity.getString(R.string.achievements_unlocked, "1", String.valueOf(all)).equals(count.getText().toString()));
        assertEquals(100 / all, ((ProgressBar) page.findViewById(R.id.pbProgress)).getProgress());

        View cell = grid.getChildAt(0);
        Host.waitFor("icon", () -> ((ImageView) cell.findViewById(R.id.ivImage)).getDrawable() instanceof BitmapDrawable);
        cell.findViewById(R.id.rl).performClick();
        AchievementDialog details = (AchievementDialog) ShadowDialog.getLatestDialog();
        Achievement first = (Achievement) grid.getItemAtPosition(0);
        assertEquals(first.getLabel(), ((TextView) details.findViewById(R.id.tvHeadline)).getText().toString());
        assertEquals(first.getDescription(), ((TextView) details.findViewById(R.id.tvText)).getText().toString());
        assertTrue(details.isShowing());
    }
}
