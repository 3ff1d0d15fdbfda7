/*
 * Robolectric tests for the purchase offer, ad removal, an empty server solution and the rating
 * prompt after a finished game. Each test starts the main activity with launch() and then drives
 * it through menu taps, dialog buttons or new intents. Credits and the ads-removed flag are read
 * back through Host and AdChecker. payWithTestBilling has to run after launch, because it swaps
 * the billing backend inside the live activity. The logged helper checks Robolectric's captured
 * log for lines written under the main activity's tag.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.torvivex.inapp.InAppManager;
import de.torvivex.inapp.InAppProduct;
import de.torvivex.inapp.InAppPurchase;
import de.torvivex.inapp.ProductListener;
import de.torvivex.inapp.ProductManager;
import de.torvivex.stadtlandfluss.R;

import dialog.InfoDialog;

import host.AppTestCase;
import host.Host;
import host.Player;
import host.Rows;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PurchaseTest extends AppTestCase {

    /**
     * A billing backend that completes every purchase. It exists only here, in the tests.
     */
    private static class PaidInAppManager implements InAppManager {
        @Override
        public void setup(List<InAppProduct> products, ProductListener listener) {
            listener.onInAppAvailable(products);
        }

        @Override
        public void purchase(Activity activity, InAppProduct product, ProductListener listener) {
            listener.onInAppConsumable(new InAppPurchase(product.productId(), InAppPurchase.PurchaseState.PURCHASED), product);
        }

        @Override
        public void destroy() {
        }
    }

    /**
     * Reads the activity's private productManager and that object's private managers list, then
     * puts PaidInAppManager at index 0. It needs a launched activity, so call it after launch().
     * If either field is renamed, getDeclaredField throws NoSuchFieldException and the test fails.
     */
    @SuppressWarnings("unchecked")
    private void payWithTestBilling() throws ReflectiveOperationException {
        Field productManager = MainActivity.class.getDeclaredField("productManager");
        productManager.setAccessible(true);
        Field managers = ProductManager.class.getDeclaredField("managers");
        managers.setAccessible(true);
        ((List<InAppManager>) managers.get(productManager.get(activity))).set(0, new PaidInAppManager());
    }

    /**
     * Matches text as a substring of each message logged under MainActivitySlf's canonical class
     * name, and returns false when nothing under that tag matches.
     */
    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivitySlf.class.getCanonicalName())) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void removeAdsPurchaseIsNotPaidByTheStore() {
        launch();
        Rows.tap((ListView) activity.findViewById(R.id.menuList), MainActivitySlf.MENU_IN_APP);
        InfoDialog offer = Host.lastShown(InfoDialog.class);
        assertEquals(activity.getString(R.string.in_app_message_remove_ads), ((TextView) offer.findViewById(R.id.tvText)).getText().toString());
        // No test backend is installed here, so accepting the offer must leave ads on and credits
        // at the asserted 3.
        offer.findViewById(R.id.btnOk).performClick();
        assertFalse(AdChecker.areAdsRemoved(activity));
        assertEquals(3, Host.credits());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlAds).getVisibility());
    }

    @Test
    public void paidPurchaseRemovesAdsAddsCreditsAndOffersPendingHelp() throws ReflectiveOperationException {
        // Credits start at 0 so that the 50 asserted below come only from the purchase.
        Host.prefs().edit().putInt("pref_credits", 0).commit();
        launch();
        payWithTestBilling();
        // Asking for help opens an InfoDialog offer, and its OK button buys through the paid
        // backend. The last InfoDialog shown afterwards must be the pending help offer, whose
        // button names the new credit count of 50.
        activity.showHelp("city", "B");
        Host.lastShown(InfoDialog.class).findViewById(R.id.btnOk).performClick();

        assertTrue(AdChecker.areAdsRemoved(activity));
        assertEquals(50, Host.credits());
        assertEquals(View.GONE, activity.findViewById(R.id.rlAds).getVisibility());
        assertEquals(activity.getString(R.string.in_app_yes_button, "50"), ((Button) Host.lastShown(InfoDialog.class).findViewById(R.id.btnOk)).getText().toString());
    }

    @Test
    public void emptySolutionFromTheServerShowsAnEmptyAnswer() {
        launch();
        // An empty "solution" string must still open the dialog, with empty text.
        activity.onAdditionalData("{\"solution\":\"\"}");
        assertEquals("", ((TextView) Host.lastShown(InfoDialog.class).findViewById(R.id.tvText)).getText().toString());
    }

    @Test
    public void adsAndNewsAreAskedOnlyWhileAdsAreNotRemoved() {
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlAds).getVisibility());
        // With ads active, the start has to try both news and ads; the log lines prove both
        // requests were made.
        assertTrue(logged("News Error NO_NEWS"));
        assertTrue(logged("AdManager ErrorNO_FILL"));
        // Tears down the first activity and clears the log, so the second launch is judged only on
        // its own log lines.
        controller.pause().stop().destroy();
        ShadowLog.clear();

        // The flag is set before the relaunch, so both requests must be skipped from the start.
        AdChecker.setAdsRemoved(Host.context(), true);
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.rlAds).getVisibility());
        assertFalse(logged("News Error"));
        assertFalse(logged("AdManager Error"));
    }

    @Test
    public void ratingPromptAfterAWonGameUntilRated() {
        Player other = new Player();
        launch();
        Player me = Player.of(Host.currentUser());
        String game = other.searchGame();
        String letter = other.letter(game);
        // Only this player fills the first field, with a word that starts with the game's letter;
        // the other submits all blanks.
        me.play(game, letter + "a", "", "", "", "");
        other.play(game, "", "", "", "", "");

        // Acts like a tap on a game-completed notification while the app is running, with the same
        // extras that gameCompleted builds.
        controller.pause().newIntent(gameCompleted(game)).resume();
        Host.connect();
        Host.waitFor("rating prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button has to open the store page, i.e. the market prefix followed by this
        // package name.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(Constants.market + activity.getPackageName()), store.getData());

        // Clears the dialog record so the second round sees only its own dialogs. After rating,
        // the result dialog must come without any AlertDialog.
        ShadowDialog.reset();
        controller.pause().newIntent(gameCompleted(game)).resume();
        Host.connect();
        Host.waitFor("result", () -> ShadowDialog.getLatestDialog() instanceof dialog.ResultDialog);
        Host.idle(300);
        assertNull(Host.lastShown(AlertDialog.class));
    }

    /**
     * Uses the same "mode"/"gameId" extras that PushTest sends through the messaging service.
     */
    private Intent gameCompleted(String game) {
        return new Intent(activity, MainActivity.class).putExtra("mode", "gameCompleted").putExtra("gameId", game);
    }

}
