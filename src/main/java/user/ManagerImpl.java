/*
 * Keeps Manageable items in a map keyed by each item's id and tracks one selected id, so current
 * returns the selected item or null. add refuses null and ids already present, removal works by
 * id, and select requires the item to be stored first. The selection is a plain id, not a
 * reference, so it outlives removal of its item.
 */
package user;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManagerImpl<T extends Manageable> implements Manager<T> {

	/**
	 * With no selection, current looks up key -1 and returns null unless an item has id -1.
	 */
	public static final long NO_SELECTION = -1;

	private DataMap<T> data;
	private long selection;

	public ManagerImpl() {
		super();
		selection = NO_SELECTION;
		data = new DataMap<T>();
	}

	public class DataMap<T> extends HashMap<Long, T> {
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see user.Manager#findById(long)
	 */
	@Override
	public T findById(long id) {
		return data.get(id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see user.Manager#asList()
	 */
	@Override
	public List<T> asList() {
		// A fresh list on each call, so callers can change it without touching the map; the order
		// follows the HashMap.
		return new ArrayList<T>(data.values());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see user.Manager#current()
	 */
	@Override
	public T current() {
		return data.get(selection);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see user.Manager#add(java.util.List)
	 */
	@Override
	public boolean add(List<T> items) {
		// Items are added one by one; nulls and duplicate ids are skipped, yet the method still
		// returns true.
		for (T value : items) {
			this.add(value);
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see user.Manager#add(user.Manageable)
	 */
	@Override
	public boolean add(T t) {
		boolean result;
		if (t == null) {
			Log.i("Adding not possible", "t == null");
			result = false;
		} else {
			long id = t.id();
			// The first item for an id wins; a later item with the same id is rejected rather than
			// replacing it.
			if (data.containsKey(id)) {
				Log.i("Adding not possible", "data contains " + id);
				result = false;
			} else {
				Log.i("Added", "" + t.id());
				data.put(id, t);
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean remove(T t) {
		return t == null ? false : removeById(t.id());
	}

	@Override
	public boolean removeById(long id) {
		boolean result;
		if (!data.containsKey(id)) {
			result = false;
		} else {
			// Removing the selected item leaves selection unchanged, so current returns null until
			// another item is selected.
			data.remove(id);
			result = true;
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see user.Manager#select(java.lang.Object)
	 */
	@Override
	public boolean select(T t) {
		boolean result;
		if (t == null) {
			Log.i("Selecting not possible", "t == null");
			result = false;
		} else {
			long id = t.id();
			if (!data.containsKey(id)) {
				Log.i("Selecting not possible", "data not contains t");
				result = false;
			} else {
				// Compares references: selecting a different object with the selected id still
				// succeeds and keeps the same id.
				if (current() == t) {
					Log.i("Selecting not possible", "current == t");
					result = false;
				} else {
					selection = id;
					result = true;
				}
			}
		}
		return result;
	}
}
