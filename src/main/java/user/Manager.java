package user;

import java.util.List;

/**
 * Holds items by id and remembers one selected item, the current one.
 */
public interface Manager<T extends Manageable> {
	T findById(long id);

	List<T> asList();

	T current();

	boolean add(List<T> items);

	boolean add(T t);

	boolean remove(T t);

	boolean removeById(long id);

	boolean select(T t);
}
