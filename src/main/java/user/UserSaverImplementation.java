/*
 * Writes the whole user list as one JSON array under pref_user in the package-named preferences,
 * the same key and file that UserLoaderImplementation reads.
 */
package user;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class UserSaverImplementation implements UserSaver<User> {

	private static final String PREF_USER = "pref_user";

	/* (non-Javadoc)
	 * @see user.UserSaver#save(android.content.Context, java.util.List)
	 */
	@Override
	public boolean save(Context c, List<User> users) {
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		String json = gson.toJson(users);
		Log.i("Saving", PREF_USER);
		// commit writes synchronously and replaces any earlier list; its result is ignored and
		// true is returned.
		prefs.edit().putString(PREF_USER, json).commit();

		return true;
	}

}
