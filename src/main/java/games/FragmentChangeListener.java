/*
 * Defines two callbacks that a page gets when it becomes the shown question and when it stops
 * being shown.
 */
package games;

public interface FragmentChangeListener {

	void onActivated();

	void onDeactivated();
}
