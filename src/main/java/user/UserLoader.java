package user;

import java.util.List;

/**
 * Loads the list of stored users.
 */
public interface UserLoader<T> extends Loader<List<T>> {
}
