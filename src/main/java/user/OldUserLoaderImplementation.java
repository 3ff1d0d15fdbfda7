/*
 * Reads users saved in the activity's private preferences as a count plus one JSON string per
 * index, turning each into a User with Gson. The resulting list can be empty but is never null.
 */
package user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OldUserLoaderImplementation implements UserLoader<User> {

	private static final String pref_user = "user_";
	private static final String pref_userCount = "userCount";

	/* (non-Javadoc)
	 * @see user.UserLoader#load(android.content.Context)
	 */
	@Override
	public List<User> load(Context c) {
		// The Context must be an Activity, else the cast throws ClassCastException.
		Activity a = (Activity) c;
		SharedPreferences prefs = a.getPreferences(Context.MODE_PRIVATE);
		Map<String, ?> map = prefs.getAll();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			Log.d("shared prefs map values", entry.getKey());
		}
		List<User> users = new ArrayList<User>();
		Gson gson = new Gson();
		// Keys run from user_0 to user_(count-1); e.g. a count of 2 reads user_0 and user_1.
		int counter = prefs.getInt(pref_userCount, 0);
		Log.i("Old User Count", "" + counter);
		if (counter > 0) {
			for (int i = 0; i < counter; i++) {
				String json = prefs.getString(pref_user + i, null);
				Log.i("Old User Json found", pref_user + i);
				// Missing or empty entries are skipped, so the list can be shorter than the count.
				if (json != null && !json.equalsIgnoreCase("")) {
					User u = gson.fromJson(json, User.class);
					users.add(u);
				}
			}
		}
		Log.i("Old User List Size", "" + users.size());
		return users;
	}

}
