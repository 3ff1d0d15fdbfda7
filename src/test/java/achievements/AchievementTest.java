/*
 * Robolectric tests of the achievement page. Its grid fills from the server, and the unlocked
 * count and progress bar follow a pull to refresh. A tapped cell opens a dialog with that
 * achievement's label and text. Icons load in the background into their own cell. The second test
 * queues every AsyncTask instead of running it, so the test alone decides when each icon download
 * finishes.
 */
package achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class AchievementTest extends AppTestCase {

    @Test
    public void gridCountsUnlockedShowsDetailsRefreshesAndLoadsIcons() {
        // A second user exists so the current user has someone to add as a friend further down.
        Player friend = new Player();
        launch();
        View page = Host.page(activity, AchievementFragment.class).getView();
        GridView grid = page.findViewById(R.id.grid);
        Host.waitFor("achievements", () -> grid.getCount() > 0);
        // all is the number of achievements in the grid; before anything is unlocked the progress
        // bar stands at 0.
        int all = grid.getCount();
        assertEquals(0, ((ProgressBar) page.findViewById(R.id.pbProgress)).getProgress());

        // Adding a friend is the action expected to unlock exactly one achievement, which shows
        // only after the pull to refresh.
        Player.of(Host.currentUser()).send("addFriend", "friendName", friend.name);
        Host.pullToRefresh(Host.page(activity, AchievementFragment.class));
        TextView count = page.findViewById(R.id.tvCount);
        Host.waitFor("unlocked", () -> activity.getString(R.string.achievements_unlocked, "1", String.valueOf(all)).equals(count.getText().toString()));
        // Progress is the integer 100 / all; for example, with 20 achievements one unlock gives 5.
        assertEquals(100 / all, ((ProgressBar) page.findViewById(R.id.pbProgress)).getProgress());

        View cell = grid.getChildAt(0);
        // Waits until the first cell's icon has arrived as a bitmap before opening that cell's
        // details.
        Host.waitFor("icon", () -> ((ImageView) cell.findViewById(R.id.ivImage)).getDrawable() instanceof BitmapDrawable);
        cell.findViewById(R.id.rl).performClick();
        AchievementDialog details = (AchievementDialog) ShadowDialog.getLatestDialog();
        // The dialog must show the label and description of the achievement at position 0, the
        // cell that was clicked.
        Achievement first = (Achievement) grid.getItemAtPosition(0);
        assertEquals(first.getLabel(), ((TextView) details.findViewById(R.id.tvHeadline)).getText().toString());
        assertEquals(first.getDescription(), ((TextView) details.findViewById(R.id.tvText)).getText().toString());
        assertTrue(details.isShowing());
    }

    @Test
    public void recycledCellKeepsTheIconOfItsLatestAchievement() {
        // Icon downloads wait in this list until the test runs them.
        List<Runnable> downloads = new ArrayList<>();
        // Every AsyncTask the app starts is added to downloads instead of being executed.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        launch();
        GridView grid = Host.page(activity, AchievementFragment.class).getView().findViewById(R.id.grid);
        Host.waitFor("cells", () -> grid.getChildCount() > 1);
        Adapter adapter = grid.getAdapter();
        // A fresh cell built for position 1 queues its own icon download, the last entry in the
        // list.
        View cell = adapter.getView(1, null, grid);
        // The cell's download of the icon of achievement 1 is held back; the grid's own ones run.
        Runnable pending = downloads.remove(downloads.size() - 1);
        downloads.forEach(Runnable::run);
        // Idling the main looper delivers the results of the downloads that already ran to the UI
        // thread.
        shadowOf(Looper.getMainLooper()).idle();

        // The cell is reused for achievement 0, whose icon is cached, and then the held download ends.
        adapter.getView(0, cell, grid);
        pending.run();
        shadowOf(Looper.getMainLooper()).idle();
        // Guards the check below: with equal URLs the two icons could not be told apart.
        assertNotEquals(((Achievement) adapter.getItem(0)).getImgUrl(), ((Achievement) adapter.getItem(1)).getImgUrl());
        ImageView shown = cell.findViewById(R.id.ivImage);
        ImageView cached = adapter.getView(0, null, grid).findViewById(R.id.ivImage);
        // The reused cell must show the same bitmap as a fresh cell for achievement 0, not the
        // late icon of achievement 1.
        assertSame(((BitmapDrawable) cached.getDrawable()).getBitmap(), ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
