package main;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Touch listener for a ListView that lets the user swipe a row sideways to dismiss it. The row
 * follows the finger; let go past half the list's width, the callbacks are told to dismiss it,
 * otherwise it returns to its place.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        /**
         * Whether the row at this position may be swiped away.
         */
        boolean canDismiss(int position);

        /**
         * The rows at these positions were swiped away; the positions are sorted from the last to
         * the first.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    private final ListView listView;
    private final DismissCallbacks callbacks;
    private final int slop;

    private float downX;
    private int downPosition = ListView.INVALID_POSITION;
    private View downView;
    private boolean swiping;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        this.listView = listView;
        this.callbacks = callbacks;
        this.slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
                downView = null;
                swiping = false;
                if (downPosition != ListView.INVALID_POSITION && callbacks.canDismiss(downPosition)) {
                    downView = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                    downX = event.getRawX();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downView == null) {
                    return false;
                }
                float deltaX = event.getRawX() - downX;
                if (!swiping && Math.abs(deltaX) > slop) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    downView.setTranslationX(deltaX);
                    downView.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / Math.max(1, listView.getWidth())));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downView == null) {
                    return false;
                }
                boolean wasSwiping = swiping;
                boolean dismiss = swiping && event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getRawX() - downX) > listView.getWidth() / 2f;
                downView.setTranslationX(0f);
                downView.setAlpha(1f);
                downView = null;
                swiping = false;
                if (dismiss) {
                    callbacks.onDismiss(listView, new int[]{downPosition});
                }
                return wasSwiping;
            default:
                return false;
        }
    }
}
