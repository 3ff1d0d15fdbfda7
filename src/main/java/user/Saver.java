/*
 * Stores a value of type T through a Context and reports success as a boolean.
 */
package user;

import android.content.Context;

public interface Saver<T> {
	boolean save(Context c, T t);
}
