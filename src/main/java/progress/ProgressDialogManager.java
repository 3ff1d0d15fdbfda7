package progress;

import android.app.Dialog;

/**
 * Each show() is paired with one hide(). The dialog closes once every show() has been matched.
 */
public interface ProgressDialogManager {

	/**
	 * show that the view is loading. Using self-managed counters to make sure
	 * that the loading stops, when all events have finished.
	 */
	public void show();

	/**
	 * Decrease visual loading counter and return whether showing progress shall
	 * be stopped
	 */
	public boolean hide();

	/**
	 * Gets progress dialogue
	 */
	public Dialog dialog();

}
