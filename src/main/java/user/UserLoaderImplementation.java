/*
 * Loads the stored users from the preferences file named after the package, where
 * UserSaverImplementation writes them as one JSON array under pref_user. If that key is absent it
 * falls back to OldUserLoaderImplementation and the older per-index format.
 */
package user;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserLoaderImplementation implements UserLoader<User> {

	private static final String PREF_USER = "pref_user";

	/*
	 * (non-Javadoc)
	 * 
	 * @see user.UserLoader#load(android.content.Context)
	 */
	@Override
	public List<User> load(Context c) {
		List<User> users = new ArrayList<User>();
		SharedPreferences prefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);

		Map<String, ?> map = prefs.getAll();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			Log.d("shared prefs map values", entry.getKey());
		}

		// Presence of the key decides the format; once a save has happened, the old entries are no
		// longer read.
		if (prefs.contains(PREF_USER)) {
			Log.i("Loading from new", PREF_USER);
			String json = prefs.getString(PREF_USER, "");
			Log.i("Loading User JSON", PREF_USER);
			Type listType = new TypeToken<ArrayList<User>>() {
			}.getType();
			Gson gson = new Gson();
			// The TypeToken gives Gson the element type, so entries become User objects rather
			// than maps.
			users = gson.fromJson(json, listType);
		} else {
			UserLoader<User> oldLoader = new OldUserLoaderImplementation();
			users = oldLoader.load(c);
		}
		Log.i("Loaded List with users", "" + users.size());
		return users;
	}

}
