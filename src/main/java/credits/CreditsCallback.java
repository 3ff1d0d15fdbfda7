package credits;

/**
 * The callback type CreditsController requires, which makes its cast safe.
 */
public interface CreditsCallback extends BaseIntCallback {
    /**
     * Called by CreditsController when a check finds fewer credits than requested.
     */
    void onNotEnoughCredits();
}
