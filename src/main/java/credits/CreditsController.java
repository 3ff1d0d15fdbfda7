package credits;

import android.content.Context;

public class CreditsController extends BaseIntController {
    private static final String PREF_CREDITS = "pref_credits";

    /**
     * Accepts only CreditsCallback, so the cast in hasEnough always succeeds.
     */
    public CreditsController(Context ctx, CreditsCallback callback) {
        super(ctx, callback);
    }

    /**
     * Checks if the user has enough credits.
     * @param amount The amount of credits which should be tested.
     * @return "true" when there are enough credits. "false" otherwise.
     */
    public boolean hasEnough(int amount) {
        // Only reads the balance; a failed check notifies but changes nothing.
        boolean result = get() >= amount;
        if (!result && callback() != null)
            ((CreditsCallback) callback()).onNotEnoughCredits();
        return result;
    }

    /**
     * Increases the credit amount.
     * @param amount The credits which should be added.
     */
    public void add(int amount) {
        set(get() + amount);
    }

    /**
     * Subtracts from the credit amount.
     * @param amount The credits which should be subtracted.
     */
    public void sub(int amount) {
        set(get() - amount);
    }

    @Override
    public String prefName() {
        return PREF_CREDITS;
    }

    @Override
    public Integer defaultValue() {
        // On first run the balance starts at 3 and is saved immediately.
        return 3;
    }
}
