package credits;

/**
 * Receives every set(), including the one from loading at construction.
 */
public interface ControllerCallback<T> {
    /**
     * Called by controller whenever the value has been changed.
     */
    void onChanged(T newValue);
}
