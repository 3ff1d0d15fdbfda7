// Stand-in for the maker's in-app billing library: not the real thing.
package de.torvivex.inapp;

public class InAppError {

    private final int id;
    private final String message;

    public InAppError(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public int id() {
        return id;
    }

    public String message() {
        return message;
    }
}
