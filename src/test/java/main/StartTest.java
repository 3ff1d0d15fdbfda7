package main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import dialog.AGBDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.torvivex.stadtlandfluss.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void termsAreAskedUntilAccepted() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog terms = termsDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.btnOk).performClick();
        assertFalse(terms.isShowing());

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(termsDialog());
    }

    private static Dialog termsDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AGBDialog) {
                return dialog;
            }
        }
        return null;
    }
}
