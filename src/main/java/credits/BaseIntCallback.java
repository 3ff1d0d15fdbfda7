/*
 * Fixes the generic change callback to Integer values for integer-backed controllers.
 */
package credits;

public interface BaseIntCallback extends ControllerCallback<Integer> {
}
