/*
 * Robolectric tests for the profile menu: renaming, changing the password and logging in to
 * another account. profileAction opens the menu, picks an action, fills the two input fields and
 * submits. Each test then waits for the server-backed user, or a toast, to show the result. Empty
 * or invalid input is checked by waiting a fixed time and confirming that nothing changed.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import de.torvivex.stadtlandfluss.R;

import host.AppTestCase;
import host.Host;
import host.Player;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import progress.CustomProgressDialog;

import user.HashPassword;

public class ProfileTest extends AppTestCase {

    /**
     * Opens the profile menu, picks one of its actions and fills the dialog that follows.
     */
    private void profileAction(int action, String first, String second) {
        shadowOf(activity).clickMenuItem(R.id.menu_profile);
        // The first latest dialog is the profile menu. After the click, the latest dialog is the
        // input form.
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput1)).setText(first);
        ((EditText) dialog.findViewById(R.id.etInput2)).setText(second);
        dialog.findViewById(R.id.btn).performClick();
    }

    @Test
    public void changeNameTakenNameAndEmptyName() {
        Player other = new Player();
        launch();
        // Renaming uses only the first field.
        profileAction(R.id.btnEditName, "Anna", "");
        Host.waitFor("new name", () -> "Anna".equals(Host.currentUser().name()));

        profileAction(R.id.btnEditName, other.name, "");
        // A name already used by another player must give the "name already exists" toast.
        Host.waitFor("taken name message", () -> activity.getString(R.string.name_already_exists).equals(ShadowToast.getTextOfLatestToast()));
        profileAction(R.id.btnEditName, "", "");
        // An empty name must be ignored, and no progress dialog may be left showing.
        Host.idle(500);
        assertEquals("Anna", Host.currentUser().name());
        assertFalse(Host.lastShown(CustomProgressDialog.class).isShowing());
    }

    @Test
    public void passwordIsSetOnlyWhenBothFieldsMatch() {
        launch();
        String before = Host.currentUser().password();
        // The fields differ, so the password must stay unchanged.
        profileAction(R.id.btnEditPassword, "geheim", "anders");
        Host.idle(500);
        assertEquals(before, Host.currentUser().password());

        profileAction(R.id.btnEditPassword, "", "");
        Host.idle(500);
        assertFalse(Host.lastShown(CustomProgressDialog.class).isShowing());

        profileAction(R.id.btnEditPassword, "geheim", "geheim");
        // The stored password is the hash, not the plain text.
        Host.waitFor("new password", () -> HashPassword.getHashPassword("geheim").equals(Host.currentUser().password()));
    }

    @Test
    public void loginToAnotherAccountAndWrongCredentials() {
        Player other = new Player();
        // Gives the other account a known password, stored as its hash.
        other.send("setPassword", "newPassword", HashPassword.getHashPassword("pw"));
        launch();
        profileAction(R.id.btnLoginUser, other.name, "falsch");
        Host.waitFor("credentials message", () -> activity.getString(R.string.credentials_wrong).equals(ShadowToast.getTextOfLatestToast()));
        profileAction(R.id.btnLoginUser, "Niemand", "pw");
        // Both a wrong password and an unknown name must give the same "credentials wrong" toast,
        // so the count reaches 2.
        Host.waitFor("unknown name message", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.credentials_wrong), ShadowToast.getTextOfLatestToast());

        profileAction(R.id.btnLoginUser, other.name, "pw");
        Host.waitFor("login", () -> other.id.equals(String.valueOf(Host.currentUser().id())));
    }
}
