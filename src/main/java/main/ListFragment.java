package main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.torvivex.stadtlandfluss.R;

import list.AnimatedExpandableListView;
import list.BaseExpandableAdapter;

/**
 * Base of the list pages: an expandable list with pull to refresh, a text while it is empty and a
 * layout animation for its rows. Subclasses give the layout, adapter, texts and animation, and
 * reload their data in onRefresh.
 */
public abstract class ListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected AnimatedExpandableListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(viewRes(), container, false);
        listView = root.findViewById(R.id.listView);
        TextView empty = root.findViewById(R.id.emptyText);
        empty.setText(emptyText());
        listView.setEmptyView(empty);
        listView.setAdapter(adapter());
        listView.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), animRes()), animDelay()));

        swipeRefreshLayout = root.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        // null keeps the default colours.
        if (refreshColors() != null) {
            swipeRefreshLayout.setColorSchemeResources(refreshColors());
        }
        return root;
    }

    /**
     * Ends the pull-to-refresh indicator once new data has arrived.
     */
    public void hideRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The layout, holding listView, emptyText and swipe_container.
     */
    public abstract int viewRes();

    public abstract BaseExpandableAdapter<?, ?, ?> adapter();

    public abstract String emptyText();

    public abstract int animRes();

    /**
     * Delay between the rows' animations, as a fraction of the animation's length.
     */
    public abstract float animDelay();

    /**
     * Colour resources of the refresh indicator, or null for the default.
     */
    public abstract int[] refreshColors();
}
