package user;

import java.util.List;

/**
 * Stores the list of users.
 */
public interface UserSaver<T> extends Saver<List<T>> {
}
