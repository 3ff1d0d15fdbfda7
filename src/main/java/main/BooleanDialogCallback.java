package main;

/**
 * Answer of a yes/no dialog: true for the positive button, false for the negative one.
 */
public interface BooleanDialogCallback {
    void callback(Boolean value);
}
