package user;

/**
 * Anything a Manager keeps: it is stored and found by its id.
 */
public interface Manageable {
	long id();
}
