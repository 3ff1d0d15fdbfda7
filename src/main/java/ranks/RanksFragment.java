/*
 * Shows the ranking list in an expandable adapter, asks the Api for ranks on refresh, and on each
 * new list scrolls so the current user's row sits at the top. It registers itself with
 * MainActivity on resume, and the ranks come back through onRanks.
 */
package ranks;

import android.os.Bundle;

import de.torvivex.stadtlandfluss.R;

import gameapi.Api;

import java.util.List;

import list.BaseExpandableAdapter;

import main.GameApiDispatcher;
import main.ListFragment;
import main.MainActivity;

import profile.UserAction;
import profile.UserExpandableAdapter;

import user.User;

public class RanksFragment extends ListFragment implements GameApiDispatcher.GameApiRanksListener {
	private UserExpandableAdapter adapter;

	public static final RanksFragment instance() {
		return new RanksFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity must implement UserAction, or this cast throws.
		adapter = new RanksUserExpandableAdapter(getActivity(), (UserAction) getActivity());
	}

	@Override
	public int viewRes() {
		return R.layout.frag_list;
	}

	@Override
	public BaseExpandableAdapter<?, ?, ?> adapter() {
		return adapter;
	}

	@Override
	public String emptyText() {
		return getActivity().getString(R.string.connecting_to_server);
	}

	@Override
	public int animRes() {
		return R.anim.table_row_appear;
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
	public void onResume() {
		super.onResume();

		// Register main ranks listener
		((MainActivity) getActivity()).setRanksListener(this);
	}

	@Override
	public void onRanks(List<User> ranks) {
		if (adapter != null) {
			adapter.set(ranks);
		}

		// Scrolling comes after the adapter update so that it searches the new list.
		scrollToRank();
		hideRefresh();
	}

	@Override
	public void onRefresh() {
		Api.instance().getRanks(null);
	}

	@Override
	public void scrollToRank() {
		// Nothing to scroll to before the first list has arrived.
		if (adapter.data() == null) {
			return;
		}
		User currentUser = Api.instance().gameApi().userManager().current();

		// find user
		int i = 0;

		// If the current user is absent, i ends at the list size; for [A, me, C] the loop stops at
		// 1.
		for (User user : adapter.data()) {
			if (user.is(currentUser)) {
				break;
			}
			i++;
		}

		// Scrolls over 300 ms so that row i lands at offset 0 from the list's top.
		listView.smoothScrollToPositionFromTop(i, 0, 300);
	}
}
