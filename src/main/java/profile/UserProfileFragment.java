/*
 * Shows the signed-in user's profile as a one-entry expandable list. The adapter is made in
 * onCreate with the host activity as its action listener, so that activity must implement
 * UserAction. On resume the fragment registers with MainActivity for user updates. Each delivered
 * user replaces the list and opens its single group. A refresh asks the API to reload the user,
 * and the answer comes back through onUser.
 */
package profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.torvivex.stadtlandfluss.R;

import gameapi.Api;

import java.util.ArrayList;
import java.util.List;

import list.BaseExpandableAdapter;

import main.GameApiDispatcher;
import main.ListFragment;
import main.MainActivity;

import user.User;

public class UserProfileFragment extends ListFragment implements GameApiDispatcher.GameApiUserListener {

    private UserExpandableAdapter adapter;

    public static final UserProfileFragment instance() {
        return new UserProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not implement UserAction.
        adapter = new CurrentUserExpandableAdapter(getActivity(), (UserAction) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Collapse and swipe-dismiss are off so the single profile entry always stays open.
        listView.setAllowCollapse(false);
        listView.setAllowSwipeToDismiss(false);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setUserListener(this);
    }

    // Fragment
    @Override
    public BaseExpandableAdapter<?, ?, ?> adapter() {
        return adapter;
    }

    @Override
    public String emptyText() {
        return getActivity().getString(R.string.connecting_to_server);
    }

    // GameApiUserListener
    @Override
    public void onUser(User user) {
        List<User> users = new ArrayList<>();
        users.add(user);
        adapter.set(users);
        // Group 0 is the only entry, expanded so the stats show without a tap; hideRefresh then
        // ends any running refresh indicator.
        listView.expandGroup(0);
        hideRefresh();
    }

    @Override
    public void onRefresh() {
        Api.instance().updateUser(null);
    }

    @Override
    public float animDelay() {
        return 0.3f;
    }

    @Override
    public int[] refreshColors() {
        return null;
    }

    @Override
    public int animRes() {
        return R.anim.table_row_appear;
    }

    @Override
    public int viewRes() {
        return R.layout.frag_list;
    }
}
