/*
 * Extends ExpandableListView with three switches: whether groups may expand, whether they may
 * collapse, and whether rows may be swiped away. Each constructor calls init. init installs a
 * group-click listener that allows the default toggle only when permitted and otherwise forwards
 * the tap to the OnItemClickListener. It also installs a touch listener that hands events to a
 * SwipeDismissListViewTouchListener. setSwipeDismissCallback builds that listener around callbacks
 * that receive group positions instead of flat rows. The nested adapter routes child views and
 * counts through abstract methods.
 */
package list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import main.SwipeDismissListViewTouchListener;

/**
 * ExpandableListView whose groups can be kept from expanding or collapsing and whose rows can be
 * swiped away. A tap on a group that may not expand (or collapse) goes to the OnItemClickListener
 * instead, with the group as its item.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private boolean allowExpand = true;
    private boolean allowCollapse = true;
    private boolean allowSwipeToDismiss = false;
    /**
     * Stays null until setSwipeDismissCallback runs, so swiping does nothing before then even when
     * it is allowed.
     */
    private SwipeDismissListViewTouchListener swipeListener;

    public AnimatedExpandableListView(Context context) {
        super(context);
        init();
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean expanded = isGroupExpanded(groupPosition);
                // Picks the flag for the move this tap would make: an expanded group would
                // collapse and a collapsed one would expand.
                if (expanded ? allowCollapse : allowExpand) {
                    // false lets ExpandableListView toggle the group as usual.
                    return false;
                }
                OnItemClickListener listener = getOnItemClickListener();
                if (listener != null) {
                    // The item listener expects a flat list position, so the group's packed
                    // position is converted to one first.
                    listener.onItemClick(parent, v, getFlatListPosition(getPackedPositionForGroup(groupPosition)), id);
                }
                // true consumes the tap, so the group keeps its current state.
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // When swiping is off or no callback is set, false leaves the event to the list's
                // own scrolling and clicks.
                return allowSwipeToDismiss && swipeListener != null && swipeListener.onTouch(view, event);
            }
        });
    }

    public void setAllowExpand(boolean allowExpand) {
        this.allowExpand = allowExpand;
    }

    public void setAllowCollapse(boolean allowCollapse) {
        this.allowCollapse = allowCollapse;
    }

    public void setAllowSwipeToDismiss(boolean allowSwipeToDismiss) {
        this.allowSwipeToDismiss = allowSwipeToDismiss;
    }

    /**
     * The callbacks get group positions, so an expanded group above a row does not shift them.
     */
    public void setSwipeDismissCallback(final SwipeDismissListViewTouchListener.DismissCallbacks callbacks) {
        swipeListener = new SwipeDismissListViewTouchListener(this, new SwipeDismissListViewTouchListener.DismissCallbacks() {
            @Override
            public boolean canDismiss(int position) {
                // A flat row, whether a group or one of its children, is judged by the group it
                // belongs to.
                return callbacks.canDismiss(groupAt(position));
            }

            @Override
            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                // Group numbers never fall as flat positions rise, so the mapped array keeps the
                // descending order the callbacks expect.
                int[] groups = new int[reverseSortedPositions.length];
                for (int i = 0; i < groups.length; i++) {
                    groups[i] = groupAt(reverseSortedPositions[i]);
                }
                callbacks.onDismiss(listView, groups);
            }
        });
    }

    private int groupAt(int flatPosition) {
        // Example: with group 0 expanded to two children, flat rows 0 to 2 map to group 0 and flat
        // row 3 maps to group 1.
        return getPackedPositionGroup(getExpandableListPosition(flatPosition));
    }

    /**
     * Adapter whose children come from getRealChildView and getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Removes one item from the adapter's data.
         */
        public abstract void remove(Object o);

        /**
         * final so that subclasses can supply children only through getRealChildView.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
