/*
 * Robolectric tests for the users stored on the device. GameApiImplementation holds them in its
 * userManager and writes or reads them with saveUser and loadUser. A second instance created after
 * saving must get back the same users and the same selection.
 */
package user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import gameapi.GameApiImplementation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The users kept on the device and the choice of the logged-in one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    /**
     * A plain activity that is only built, not started; the tests only need it as a Context.
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void nothingStoredMeansNoCurrentUser() {
        GameApiImplementation api = new GameApiImplementation(context, "http://127.0.0.1:1/", null);
        api.loadUser(context);
        assertNull(api.userManager().current());
    }

    @Test
    public void savedUsersAndSelectionComeBack() {
        GameApiImplementation api = new GameApiImplementation(context, "http://127.0.0.1:1/", null);
        User anna = User.withNameAndID("7", "Anna");
        User ben = User.withNameAndID("8", "Ben");
        api.userManager().add(List.of(anna, ben));
        // A user with an id that is already stored is refused, even under another name.
        assertFalse(api.userManager().add(User.withNameAndID("7", "Zweite Anna")));
        assertTrue(api.userManager().select(ben));
        // Selecting the user who is already selected returns false.
        assertFalse(api.userManager().select(ben));
        // Saving here is what lets the restarted instance below load both users and the selection
        // of Ben.
        api.saveUser(context);

        GameApiImplementation restarted = new GameApiImplementation(context, "http://127.0.0.1:1/", null);
        restarted.loadUser(context);
        assertEquals(2, restarted.userManager().asList().size());
        assertEquals("Ben", restarted.userManager().current().name());
    }
}
