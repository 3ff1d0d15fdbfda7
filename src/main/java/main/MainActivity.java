/*
 * Runs the game's main screen on top of its parent activity and connects billing, credits, ads,
 * news, sharing and the rating prompt. onCreate builds the product manager, credits controller,
 * page fragments, ad manager, news box and share helper. Once billing answers with products or
 * with an error, banners, interstitial loading and the news fetch start. A help request stores its
 * category and letter, opens a solution dialog when a credit is available, and on OK spends one
 * credit and sends a JSON request. Buying the product removes banners, marks ads removed, adds 50
 * credits and reopens any pending help request.
 */
package main;

import achievements.AchievementFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import chat.ChatFragment;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import credits.CreditsCallback;
import credits.CreditsController;

import de.torvivex.ads.BaseAdManager;
import de.torvivex.ads.DefaultBannerConfig;
import de.torvivex.ads.enums.ErrorCode;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdLoadingView;
import de.torvivex.ads.interfaces.BannerConfig;
import de.torvivex.iab.GoogleInAppManager;
import de.torvivex.inapp.InAppError;
import de.torvivex.inapp.InAppManager;
import de.torvivex.inapp.InAppProduct;
import de.torvivex.inapp.InAppPurchase;
import de.torvivex.inapp.ProductListener;
import de.torvivex.inapp.ProductManager;
import de.torvivex.inapp.products.Consumable;
import de.torvivex.news.News;
import de.torvivex.rating.Rating;
import de.torvivex.share.Share;
import de.torvivex.stadtlandfluss.R;

import dialog.InfoDialog;

import friends.FriendsFragment;

import game.Game;

import games.GameFragment;
import games.GamesFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import navigation.NavigationDrawer;

import profile.UserProfileFragment;

import ranks.RanksFragment;

import user.User;

public class MainActivity extends MainActivitySlf implements
        ProductListener, AdListener, CreditsCallback, Share.ShareDelegate, News.NewsListener {

    /**
     * Every interstitial load and show here uses this one placement, so the reload after a show
     * refills the same slot.
     */
    private static final String INTERSTITIAL_PLACEMENT = "interstitial";
    /**
     * Banner layout target returned by config() for every banner request.
     */
    private static final BannerConfig DEFAULTCONFIG = new DefaultBannerConfig(R.id.rlAds);

    /**
     * Set in onCreate, then destroyed and set to null in onDestroy; the null check there keeps a
     * second onDestroy from destroying it twice.
     */
    private ProductManager productManager;
    /**
     * Credits move in three places: purchase adds 50, each confirmed solution request subtracts 1,
     * and showHelp opens the dialog only when hasEnough(1) holds.
     */
    private CreditsController creditsController;
    private BaseAdManager adManager;
    private News newsBox;
    private Share share;

    // Category and letter of the pending help request
    private String question;
    /**
     * Both are set by showHelp and cleared by showSolution, so a purchase completed later reopens
     * the solution dialog only while a help request is still waiting.
     */
    private String letter;

    /**
     * onInAppConsumable matches the bought product by reference (==), so this same instance must
     * be the one in products and the one passed to purchase.
     */
    private final InAppProduct buyRemoveAds = new RemoveAdsProduct();
    /**
     * Filled in the constructor so the list is complete before onCreate hands it to the
     * ProductManager.
     */
    private final List<InAppProduct> products = new ArrayList<>();

    public MainActivity() {
        products.add(buyRemoveAds);
    }

    @Override
    public String storeID() {
        return "com.android.vending";
    }

    /**
     * Starts ads and news after billing has answered, so their allowAds checks see the ads-removed
     * flag; invalidateOptionsMenu then asks for the options menu to be rebuilt.
     */
    private void runNewsBoxAndAds() {
        adManager.resume();
        adManager.showBanner(this);
        loadInterstitial(INTERSTITIAL_PLACEMENT);
        newsBox.getNewsData(this, Constants.market, this);
        invalidateOptionsMenu();
    }

    @Override
    public void onInternalID(News.InternalID id) {

    }

    /**
     * The error path still starts ads and news, so they run even when billing cannot be reached.
     */
    @Override
    public void onInAppError(InAppError e) {
        Log.d(TAG, "InAppError " + e.id() + "/" + e.message());
        runNewsBoxAndAds();
    }

    @Override
    public void onInAppAvailable(Collection<InAppProduct> products) {
        for (final InAppProduct p : products) {
            Log.d(TAG, "Product available : " + p.productId());
        }
        runNewsBoxAndAds();
    }

    /**
     * Only logs; unlike the available and error callbacks, this path does not start ads or news.
     */
    @Override
    public void onInAppUnavailable(Collection<InAppProduct> products) {
        for (final InAppProduct p : products) {
            Log.d(TAG, "Product unavailable : " + p.productId());
        }
    }

    @Override
    public void onInAppSubscription(InAppPurchase purchase, InAppProduct product) {

    }

    @Override
    public void onInAppPremium(InAppPurchase purchase, InAppProduct product) {

    }

    /**
     * Only the PURCHASED state acts; any other state falls through the switch without effect. For
     * example, a user with 0 credits who asked for help gets 50 credits here and the stored
     * question and letter reopen the solution dialog.
     */
    @Override
    public void onInAppConsumable(InAppPurchase purchase, InAppProduct product) {
        Log.e(TAG, "Consumable " + product.productId());
        if (product == buyRemoveAds) {
            switch (purchase.getPurchaseState()) {
                case PURCHASED:
                    Log.d(TAG, "Purchased : " + product.productId());
                    adManager.removeBanner(this);
                    AdChecker.setAdsRemoved(this, true);
                    creditsController.add(50);
                    if (question != null && letter != null) {
                        showSolution(question, letter);
                    }
                    break;
            }
        }
    }

    /**
     * Parses the reply into a Solution and shows it with its first character upper-cased, so
     * "berlin" becomes "Berlin"; a null or empty solution gives an empty message, and OK does
     * nothing further.
     */
    @Override
    void onAdditionalData(final String json) {
        final Solution solution = new Gson().fromJson(json, Solution.class);
        new InfoDialog(this) {
            @Override
            public String title() {
                return MainActivity.this.getString(R.string.in_app_title);
            }

            @Override
            public String message() {
                final String text = solution.getSolution();
                if (text == null || text.isEmpty()) {
                    return "";
                }
                return Character.toString(text.charAt(0)).toUpperCase() + text.substring(1);
            }

            @Override
            public String okText() {
                return MainActivity.this.getString(android.R.string.ok);
            }

            @Override
            public String cancelText() {
                return MainActivity.this.getString(android.R.string.cancel);
            }

            @Override
            public void onOk() {

            }
        }.show();
    }

    /**
     * super.onCreate runs first; the fragment fields assigned here are declared in the parent
     * activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final List<InAppManager> managers = new ArrayList<>();
        // Google Play billing is the only store manager; it gets the key from the baseKey string
        // resource.
        managers.add(new GoogleInAppManager(this, getString(R.string.baseKey)));
        productManager = new ProductManager(this, managers, products, this);
        creditsController = new CreditsController(this, this);
        userProfileFragment = UserProfileFragment.instance();
        friendsFragment = FriendsFragment.instance();
        gamesFragment = GamesFragment.instance();
        ranksFragment = RanksFragment.instance();
        chatFragment = ChatFragment.instance();
        achievementFragment = AchievementFragment.instance();
        gameFragment = GameFragment.instance();
        adManager = new AdManager(this);
        newsBox = new News(News.TestMode.OFF);
        share = new Share(this);
    }

    @Override
    public void onNavigationSelected(final NavigationDrawer.NavigationItem item) {
        // While a game runs, navigation only shows a toast: the page stays, the drawer stays open
        // and no interstitial is tried.
        if (gameRunning) {
            Toast.makeText(this, getString(R.string.game_running), Toast.LENGTH_SHORT).show();
        } else {
            // The in-app item opens the purchase dialog instead of a page. Every other item id is
            // used directly as the pager position.
            if (item.id() == MENU_IN_APP) {
                showInAppDialog();
            } else {
                viewPager.setCurrentItem(item.id(), true);
                // ranksListener may not be set yet, so the scroll to the user's rank happens only
                // when one is registered.
                if (item.id() == MENU_RANKS && ranksListener != null) {
                    ranksListener.scrollToRank();
                }
            }
            drawerLayout.closeDrawers();
            // Every accepted navigation tries to show an interstitial.
            tryShowAndReload(INTERSTITIAL_PLACEMENT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The parent handles the item first; for share the result is forced to true whatever the
        // parent returned.
        boolean result = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_share:
                share.show(this);
                result = true;
                break;
        }
        return result;
    }

    @Override
    protected void showResult(Game game) {
        super.showResult(game);
        // The rating prompt appears only after a result of "won", compared without case, and only
        // while the market reports the app as not yet rated.
        if ("won".equalsIgnoreCase(game.getResult())) {
            final Rating rating = new Rating(Constants.market);
            if (!rating.isRated(this)) {
                final MainActivity ctx = this;
                getRatingDialog(new BooleanDialogCallback() {
                    @Override
                    public void callback(Boolean value) {
                        // rate is called for both yes and no, and only yes also opens the market;
                        // the neutral later button has no listener, so rate is not called then.
                        rating.rate(ctx);
                        if (value) {
                            rating.openMarket(ctx);
                        }
                    }
                }).show();
            }
        }
    }

    /**
     * Three-button rating dialog; yes passes true and no passes false to the callback, and a null
     * callback is allowed.
     */
    public Dialog getRatingDialog(final BooleanDialogCallback callback) {
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.rate_title))
                .setMessage(getString(R.string.rate_message))
                .setPositiveButton(getString(R.string.rate_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.callback(true);
                        }
                    }
                })
                .setNeutralButton(getString(R.string.rate_later), null)
                .setNegativeButton(getString(R.string.rate_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.callback(false);
                        }
                    }
                })
                .create();
    }

    @Override
    public void onPause() {
        super.onPause();
        adManager.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad manager is destroyed unconditionally, while the product manager is guarded by its
        // null check.
        adManager.destroy();
        if (productManager != null) {
            productManager.destroy();
            productManager = null;
        }
    }

    @Override
    public void onConnectivityChange(final int status) {
        super.onConnectivityChange(status);
        // Billing is set up again on every connectivity change except when there is no connection.
        if (status != ConnectivityChangeReceiver.NO_CONNECTION) {
            productManager.setup();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The end of a game is another point where an interstitial is tried.
        tryShowAndReload(INTERSTITIAL_PLACEMENT);
    }

    /**
     * Consumable whose purchase, handled in onInAppConsumable, both removes ads and adds 50
     * credits.
     */
    public class RemoveAdsProduct extends Consumable {
        public RemoveAdsProduct() {
            super("de.torvivex.stadtlandfluss.coins");
        }
    }

    /**
     * A new interstitial is loaded only after one was actually shown; when showing fails nothing
     * is reloaded here.
     */
    private void tryShowAndReload(final String placement) {
        if (showInterstitial(placement)) {
            loadInterstitial(placement);
        }
    }

    public void loadInterstitial(final String placement) {
        Log.e("LOAD INTERSTITIAL", placement);
        adManager.loadInterstitial(this, placement);
    }

    public boolean showInterstitial(final String placement) {
        // The activity is passed both as context and as ad listener; the result is logged together
        // with the placement.
        final boolean show = adManager.showInterstitial(this, this, placement);
        Log.e("SHOW INTERSTITIAL", Boolean.toString(show) + "/" + placement);
        return show;
    }

    @Override
    public String shareSubject() {
        return getString(de.torvivex.share.R.string.share_title, getString(R.string.app_name));
    }

    @Override
    public String shareMessage() {
        // Fills the share text with the app name, the current user's name and the share link, so a
        // current user must be signed in.
        final User user = api.gameApi().userManager().current();
        return getString(de.torvivex.share.R.string.share_message, getString(R.string.app_name), user.name(), getString(R.string.share_link));
    }

    @Override
    public int shareRequestCode() {
        // Share.handleActivityResult recognises its own result by this request code in
        // onActivityResult.
        return 12345;
    }

    @Override
    public void onShared() {

    }

    @Override
    public boolean allowNews() {
        // News follows the same rule as ads: none once ads are marked removed.
        return allowAds();
    }

    /**
     * Same shape as the rating dialog but with caller-supplied texts and no neutral button; a null
     * callback is allowed.
     */
    public Dialog getNewsDialog(final String title, final String message,
                                final String positive, final String negative,
                                final BooleanDialogCallback callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.callback(true);
                }
            }
        });
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.callback(false);
                }
            }
        });

        return builder.create();
    }

    @Override
    public void onNewsData(final News.NewsData newsData) {
        final MainActivity ctx = this;
        // Only the positive answer hands the news data back to the news box; the negative answer
        // does nothing further.
        getNewsDialog(newsData.title, newsData.message, newsData.positive, newsData.negative, new BooleanDialogCallback() {
            @Override
            public void callback(Boolean value) {
                if (value) {
                    MainActivity.this.newsBox.handleNewsData(ctx, newsData, ctx);
                }
            }
        }).show();
    }

    @Override
    public void onError(News.NewsError newsError) {
        Log.d(TAG, "News Error " + newsError.toString());
    }

    @Override
    public void onChanged(Integer newVal) {

    }

    /**
     * True only while AdChecker does not report ads as removed; banners, interstitials and news
     * all go through this check.
     */
    private boolean allowAds() {
        final boolean areAdsRemoved = AdChecker.areAdsRemoved(this);
        final boolean result = !areAdsRemoved;
        Log.e("Ads", Boolean.toString(areAdsRemoved) + "/" + Boolean.toString(true) + "/" + Boolean.toString(result));
        return result;
    }

    /**
     * Hides the page-specific actions, syncs the push, chat and sound check marks, then shows the
     * actions for the current page: profile for the profile page, friends plus share for the
     * friends page, start for the games page.
     */
    @Override
    protected void prepareMenu(final Menu menu) {
        menu.findItem(R.id.menu_start).setVisible(false);
        menu.findItem(R.id.menu_friends).setVisible(false);
        menu.findItem(R.id.menu_profile).setVisible(false);
        menu.findItem(R.id.menu_share).setVisible(false);
        menu.findItem(R.id.menu_game_options_push).setChecked(isPushEnabled());
        menu.findItem(R.id.menu_game_options_chat).setChecked(isChatEnabled());
        menu.findItem(R.id.menu_game_options_sound).setChecked(isSoundEnabled());

        switch (viewPager.getCurrentItem()) {
            case MENU_PROFILE:
                menu.findItem(R.id.menu_profile).setVisible(true);
                break;
            case MENU_FRIENDS:
                menu.findItem(R.id.menu_friends).setVisible(true);
                menu.findItem(R.id.menu_share).setVisible(true);
                break;
            case MENU_GAMES:
                menu.findItem(R.id.menu_start).setVisible(true);
                break;
        }
    }

    @Override
    public BannerConfig config() {
        return DEFAULTCONFIG;
    }

    @Override
    public boolean allowBanner() {
        return allowAds();
    }

    @Override
    public boolean allowInterstitial() {
        return allowAds();
    }

    @Override
    public void onError(ErrorCode errorCode) {
        Log.d(TAG, "AdManager Error" + errorCode.toString());
    }

    @Override
    public AdLoadingView loadingView() {
        // No loading view is supplied to the ad manager.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share helper gets the first chance at the result; the parent sees it only when share
        // does not handle it.
        if (!share.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Drawer's in-app entry; OK starts the purchase of the single product.
     */
    private void showInAppDialog() {
        new InfoDialog(this) {
            @Override
            public String title() {
                return MainActivity.this.getString(R.string.in_app);
            }

            @Override
            public void onOk() {
                MainActivity.this.startInApp();
            }

            @Override
            public String message() {
                return MainActivity.this.getString(R.string.in_app_message_remove_ads);
            }

            @Override
            public String okText() {
                return MainActivity.this.getString(android.R.string.ok);
            }

            @Override
            public String cancelText() {
                return MainActivity.this.getString(android.R.string.cancel);
            }
        }.show();
    }

    @Override
    public void onNotEnoughCredits() {
        // Answers the credits controller's shortage signal with the dialog that offers the
        // purchase.
        showNoCreditsDialog();
    }

    /**
     * Request body for getAdditionalData; category "City" and letter "B" serialise as
     * {"mode":"getSolution","category":"City","letter":"B"}.
     */
    private class SolutionRequest {
        @Expose
        @SerializedName("mode")
        private String mode = "getSolution";
        @Expose
        @SerializedName("category")
        private String category;
        @Expose
        @SerializedName("letter")
        private String letter;

        public SolutionRequest(String category, String letter) {
            this.category = category;
            this.letter = letter;
        }
    }

    /**
     * Reply shape read in onAdditionalData; only the "solution" field is used.
     */
    private class Solution {
        @Expose
        @SerializedName("solution")
        private String solution;

        public String getSolution() {
            return solution;
        }
    }

    /**
     * Clears the pending pair first so a later purchase does not reopen this dialog; OK sends the
     * request with the captured parameters and then subtracts one credit, while cancel spends
     * nothing.
     */
    private void showSolution(final String question, final String letter) {
        this.question = null;
        this.letter = null;

        new InfoDialog(this) {
            @Override
            public String title() {
                return MainActivity.this.getString(R.string.in_app_title);
            }

            @Override
            public void onOk() {
                final SolutionRequest request = new SolutionRequest(question, letter);
                final String json = new Gson().toJson(request);
                MainActivity.this.api.getAdditionalData(json, null);
                creditsController.sub(1);
            }

            @Override
            public String message() {
                return MainActivity.this.getString(R.string.in_app_message);
            }

            @Override
            public String okText() {
                // The OK label shows the current credit count, read when the label is built.
                return MainActivity.this.getString(R.string.in_app_yes_button, String.valueOf(creditsController.get().intValue()));
            }

            @Override
            public String cancelText() {
                return MainActivity.this.getString(android.R.string.cancel);
            }
        }.show();
    }

    /**
     * Stores the pair before the credit check; when hasEnough(1) is false no dialog opens here,
     * and the stored pair lets a completed purchase open the solution.
     */
    public void showHelp(final String question, final String letter) {
        this.question = question;
        this.letter = letter;
        if (creditsController.hasEnough(1)) {
            showSolution(question, letter);
        }
    }

    /**
     * Shown on a credit shortage; OK starts the purchase.
     */
    private void showNoCreditsDialog() {
        new InfoDialog(this) {
            @Override
            public String title() {
                return MainActivity.this.getString(R.string.in_app_title);
            }

            @Override
            public void onOk() {
                MainActivity.this.startInApp();
            }

            @Override
            public String message() {
                return MainActivity.this.getString(R.string.in_app_message_no_credits);
            }

            @Override
            public String okText() {
                return MainActivity.this.getString(android.R.string.ok);
            }

            @Override
            public String cancelText() {
                return MainActivity.this.getString(android.R.string.cancel);
            }
        }.show();
    }

    /**
     * Every purchase path in this activity buys this single product.
     */
    private void startInApp() {
        productManager.purchase(buyRemoveAds);
    }
}
