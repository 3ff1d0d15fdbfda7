package host;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * What a user does to the rows of a list: tap, open a row's buttons, swipe it away.
 */
public final class Rows {

    private Rows() {
    }

    /**
     * Taps the row at this position once the list has it, also when it is scrolled out of sight.
     */
    public static void tap(ListView list, int position) {
        Host.waitFor("row " + position, () -> list.getCount() > position);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Host.idle(100);
    }

    /**
     * Taps the group row at this position and returns the body row that opens below it.
     */
    public static View open(ListView list, int position) {
        tap(list, position);
        return row(list, position + 1);
    }

    public static View row(ListView list, int position) {
        Host.waitFor("row " + position, () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Drags the row at this position over most of the list's width to the right and lets go.
     */
    public static void swipe(ListView list, int position) {
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        float width = list.getWidth();
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, width * 0.5f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, width * 0.9f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, width * 0.9f, y, 0));
    }
}
