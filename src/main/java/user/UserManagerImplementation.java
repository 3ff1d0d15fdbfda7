package user;

/**
 * Manager of the users known on this device; the selected one is the logged-in user.
 */
public class UserManagerImplementation<T extends Manageable> extends ManagerImpl<T> {
}
