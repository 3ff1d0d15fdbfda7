/*
 * Configures the shared user adapter for the signed-in user's own profile, with fixed head and
 * body layouts, statistics and user menu on, and the rank text and other-user button row off.
 */
package profile;

import android.content.Context;

import de.torvivex.stadtlandfluss.R;

public class CurrentUserExpandableAdapter extends UserExpandableAdapter {

    public CurrentUserExpandableAdapter(Context con, UserAction ua) {
        super(con, R.layout.adapter_user_head, R.layout.adapter_user_body, ua);
    }

    @Override
    public boolean isShowUserStats() {
        return true;
    }

    @Override
    public boolean isShowUserMenu() {
        return true;
    }

    @Override
    public boolean isShowRank() {
        return false;
    }

    @Override
    public boolean isShowOtherUserMenu() {
        return false;
    }
}
