package user;

import android.content.Context;

/**
 * Stores the id of the selected user, read back by CurrentUserLoaderImplementation.
 */
public class CurrentUserSaverImplementation implements Saver<Long> {

	@Override
	public boolean save(Context c, Long id) {
		return c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).edit().putLong(CurrentUserLoaderImplementation.PREF_CURRENT_USER, id).commit();
	}
}
