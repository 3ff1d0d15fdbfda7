/*
 * Checks that GameExpandableAdapter can remove a game it does not hold without error. It also
 * checks that removing a held game shrinks the group count and notifies registered observers.
 */
package list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;

import game.Game;

import games.GameExpandableAdapter;

import host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpandableAdapterTest {

    @Test
    public void removingAGroupUpdatesTheList() {
        GameExpandableAdapter adapter = new GameExpandableAdapter(Host.context());
        Game first = new Game();
        // Removing from an empty adapter must not throw.
        adapter.remove(first);
        adapter.set(new ArrayList<>(List.of(first, new Game())));
        AtomicBoolean changed = new AtomicBoolean();
        // Registered after set, so only the notification from the remove below can set the flag.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed.set(true);
            }
        });
        adapter.remove(first);
        assertEquals(1, adapter.getGroupCount());
        assertTrue(changed.get());
    }
}
