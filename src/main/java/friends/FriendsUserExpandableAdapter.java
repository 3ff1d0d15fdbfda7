/*
 * Configures the shared user list adapter for the friends list: the user's own menu, the
 * other-user menu and user stats are shown, rank is hidden, and the base row backgrounds are kept.
 */
package friends;

import android.content.Context;

import de.torvivex.stadtlandfluss.R;

import profile.UserAction;
import profile.UserExpandableAdapter;

public class FriendsUserExpandableAdapter extends UserExpandableAdapter
	{
	
	public FriendsUserExpandableAdapter (Context context, UserAction action)
		{
		super(context, R.layout.adapter_user_head, R.layout.adapter_user_body, action);
		}
	
	@Override
	public boolean isShowRank ()
		{
		return false;
		}
	
	@Override
	public boolean isShowUserMenu ()
		{
		return true;
		}
	
	@Override
	public boolean isShowUserStats ()
		{
		return true;
		}
	
	@Override
	public boolean isShowOtherUserMenu ()
		{
		return true;
		}
	}
