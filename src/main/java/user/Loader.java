/*
 * Reads a value of type T with the help of an Android Context.
 */
package user;

import android.content.Context;

public interface Loader<T> {
	T load(Context c);
}
