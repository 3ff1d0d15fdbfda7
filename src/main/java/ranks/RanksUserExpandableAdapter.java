/*
 * Sets the user adapter's display flags for the ranks list: isShowUserMenu is off, and the
 * other-user menu, rank and user stats flags are on, with the user head and body layouts.
 */
package ranks;

import android.content.Context;

import de.torvivex.stadtlandfluss.R;

import profile.UserAction;
import profile.UserExpandableAdapter;

public class RanksUserExpandableAdapter extends UserExpandableAdapter {

	public RanksUserExpandableAdapter(Context context, UserAction userAction) {
		super(context, R.layout.adapter_user_head, R.layout.adapter_user_body, userAction);
	}

	@Override
	public boolean isShowUserMenu() {
		return false;
	}

	@Override
	public boolean isShowOtherUserMenu() {
		return true;
	}

	@Override
	public boolean isShowRank() {
		return true;
	}

	@Override
	public boolean isShowUserStats() {
		return true;
	}
}
