/*
 * Lists the current user's friends in an expandable list and lets a row be swiped away to remove
 * that friend. On resume the fragment registers itself with MainActivity to receive friend lists
 * through onFriends, which replaces the adapter's data and hides the refresh indicator; onRefresh
 * requests the list again. The hosting activity must be both a MainActivity and a UserAction,
 * since both casts are made without checks.
 */
package friends;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import de.torvivex.stadtlandfluss.R;

import gameapi.Api;

import java.util.List;

import list.BaseExpandableAdapter;

import main.GameApiDispatcher;
import main.ListFragment;
import main.MainActivity;
import main.SwipeDismissListViewTouchListener;

import profile.UserAction;
import profile.UserExpandableAdapter;

import user.User;

public class FriendsFragment extends ListFragment implements
															 GameApiDispatcher.GameApiFriendsListener
	{
	private UserExpandableAdapter adapter;
	private Button btnAdd;
	
	public static final FriendsFragment instance ()
		{
		return new FriendsFragment ();
		}
	
	@Override
	public int viewRes ()
		{
		return R.layout.frag_list;
		}
	
	@Override
	public void onCreate (Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		adapter = new FriendsUserExpandableAdapter (getActivity(), (UserAction) getActivity());
		}
	
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState)
		{
		super.onViewCreated(view, savedInstanceState);
		
		listView.setAllowSwipeToDismiss(true);
		listView.setSwipeDismissCallback(new SwipeDismissListViewTouchListener.DismissCallbacks ()
			{
			@Override
			public boolean canDismiss (int position)
				{
				User removeUser = adapter.getGroup(position);
				
				// A swipe is refused for the row of the currently logged-in user.
				return !Api.instance().gameApi().userManager().current().is (removeUser);
				}
			
			@Override
			public void onDismiss (ListView listView, int[] reverseSortedPositions)
				{
				// Each removal is handed to the activity, and a toast names the removed user; the
				// adapter's data is not changed here.
				for (int i = 0; i < reverseSortedPositions.length; i++)
					{
					final int position = reverseSortedPositions[i];
					
					User removeUser = adapter.getGroup(position);
					
					Toast.makeText(getActivity(), removeUser.name() + " removed", Toast.LENGTH_SHORT).show();
					((UserAction) getActivity()).onRemoveFriend(removeUser);
					}
				}
			});
		}
	
	@Override
	public void onResume ()
		{
		super.onResume();
		
		MainActivity main = (MainActivity) getActivity();
		main.setFriendsListener(this);
		}
	
	@Override
	public BaseExpandableAdapter<?, ?, ?> adapter ()
		{
		return adapter;
		}
	
	@Override
	public float animDelay ()
		{
		return 0.300f;
		}
	
	@Override
	public int animRes ()
		{
		return R.anim.table_row_appear;
		}
	
	@Override
	public String emptyText ()
		{
		return getActivity().getString(R.string.no_friends_available);
		}
	
	@Override
	public int[] refreshColors ()
		{
		return null;
		}
	
	@Override
	public void onFriends (List<User> friends)
		{
		// Guards against a list that arrives before onCreate has built the adapter; the refresh
		// indicator is hidden either way.
		if (adapter != null)
			{
			adapter.set(friends);
			}
		hideRefresh();
		}
	
	@Override
	public void onRefresh ()
		{
		// No per-call listener is passed, so nothing in this method handles the response directly.
		Api.instance().getFriends (null);
		}
	}
