/*
 * A text cell's view, passed back as the recycled view for an image cell, must not be reused; the
 * adapter has to return an ImageButton instead.
 */
package views;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonGridTest {

    @Test
    public void aRecycledTextCellIsNotReusedForAnImageCell() {
        ButtonGrid grid = new ButtonGrid(Host.context());
        grid.addButton(0, "A", 0, 0);
        // A null label with a drawable makes this an image cell.
        grid.addButton(1, null, android.R.drawable.ic_menu_add, 0);
        ButtonGrid.CellAdapter cells = (ButtonGrid.CellAdapter) grid.getAdapter();
        View text = cells.getView(0, null, grid);
        assertTrue(cells.getView(1, text, grid) instanceof ImageButton);
    }
}
