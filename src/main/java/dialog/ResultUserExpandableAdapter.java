/*
 * Configures the shared user list adapter for a results view: the menu for other users is shown,
 * while the user's own menu, stats and rank are hidden. After the base class fills each row, the
 * head and body lose their background.
 */
package dialog;

import android.content.Context;

import de.torvivex.stadtlandfluss.R;

import profile.UserAction;
import profile.UserExpandableAdapter;

import user.User;

public class ResultUserExpandableAdapter extends UserExpandableAdapter
	{
	
	public ResultUserExpandableAdapter (Context context, UserAction action)
		{
		super(context, R.layout.adapter_user_head, R.layout.adapter_user_body, action);
		}
	
	@Override
	public boolean isShowOtherUserMenu ()
		{
		return true;
		}
	
	@Override
	public boolean isShowUserMenu ()
		{
		return false;
		}
	
	@Override
	public boolean isShowUserStats ()
		{
		return false;
		}
	
	@Override
	public boolean isShowRank ()
		{
		return false;
		}
	
	@Override
	public void fillHolderHead (ViewHolderHead holderHead, User user, boolean isExpanded)
		{
		super.fillHolderHead(holderHead, user, isExpanded);
		// This runs after the base fill so the base class cannot set the background again
		// afterwards; resource id 0 means no background.
		holderHead.rlHead.setBackgroundResource(0);
		}
	
	@Override
	public void fillHolderBody (ViewHolderBody holderBody, User user)
		{
		super.fillHolderBody(holderBody, user);
		holderBody.rlBody.setBackgroundResource(0);
		}
	}
