/*
 * Shows a grid of fixed-size buttons, each either a text Button or an ImageButton, built from Cell
 * records held in a CellAdapter. Each constructor installs a fresh adapter, addButton appends a
 * Cell and refreshes the grid, and getView picks the widget kind for each cell by whether it has
 * text.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import java.util.ArrayList;

public class ButtonGrid extends GridView {

    public ButtonGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    public ButtonGrid(Context context) {
        super(context);
        init();
    }

    private void init() {
        setAdapter(new CellAdapter(getContext()));
    }
    
    public void addButton(int position, String text, int img, int bg) {
        // The cast holds only while the adapter set in init is still installed; a different
        // adapter passed to setAdapter would make it fail.
        CellAdapter adapter = (CellAdapter) getAdapter();
        // The cell is appended at the end of the list; position is stored as the cell id and does
        // not choose where the button appears.
        adapter.add(new Cell(position, text, img, bg));
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Data for one button: its text, where null means image-only, plus image and background
     * resource ids.
     */
    public static class Cell {
        private int id;
        private String name;
        private int img;
        private int bg;
        
        public Cell(int id, String text, int img, int bg) {
            this.id = id;
            this.name = text;
            this.img = img;
            this.bg = bg;
        }
    }
    
    public static class CellAdapter extends ArrayAdapter<Cell> {
        public CellAdapter(Context context) {
            super(context, 0, new ArrayList<Cell>());
        }

        /**
         * Converts density-independent pixels to pixels, truncating; for example 64 dip at density
         * 1.5 gives 96 pixels.
         */
        private int dipToPix(int dip) {
            return (int) (dip * getContext().getResources().getDisplayMetrics().density);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Cell cell = getItem(position);
            // A recycled view of the other kind is not reused.
            if (convertView == null || (cell.name == null) != (convertView instanceof ImageButton)) {
                // A null name picks an ImageButton; any other name, even an empty one, picks a
                // text Button.
                if (cell.name == null)
                    convertView = new ImageButton(getContext());
                else
                    convertView = new Button(getContext());
                // Every newly created cell is 64 by 48 dip.
                convertView.setLayoutParams(new AbsListView.LayoutParams(dipToPix(64), dipToPix(48)));
            }
            
            // Set on every call, because a recycled view may still carry another cell's
            // background.
            convertView.setBackgroundResource(cell.bg);
            if (cell.name == null)
                ((ImageButton)convertView).setImageResource(cell.img);
            else
                ((Button)convertView).setText(cell.name);
            
            return convertView;
        }
    }
}
