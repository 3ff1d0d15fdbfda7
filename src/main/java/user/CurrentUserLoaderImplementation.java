package user;

import android.content.Context;

/**
 * Reads the id of the selected user. Without a stored id it returns ManagerImpl.NO_SELECTION, which
 * finds no user, never null.
 */
public class CurrentUserLoaderImplementation implements Loader<Long> {

	static final String PREF_CURRENT_USER = "pref_current_user";

	@Override
	public Long load(Context c) {
		return c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).getLong(PREF_CURRENT_USER, ManagerImpl.NO_SELECTION);
	}
}
