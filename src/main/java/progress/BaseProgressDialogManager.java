/*
 * Keeps a count of pending show calls so the subclass's dialog opens on the first show and closes
 * only once hide calls bring the count back to zero.
 */
package progress;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseProgressDialogManager implements ProgressDialogManager {
	private int count = 0;

	public BaseProgressDialogManager(Context context) {
		super();
	}

	@Override
	public void show() {
		if (++count > 0) {
			Dialog dialog = dialog();

			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	@Override
	public boolean hide() {
		// Returns true when this hide dismissed the dialog, and false while shows remain
		// unmatched.
		if (--count <= 0) {
			Dialog dialog = dialog();

			if (dialog != null) {
				dialog.dismiss();
			}
			return true;
		}
		return false;
	}

	/**
	 * Must be implemented by implementations to get the progress dialog
	 */
	@Override
	public abstract Dialog dialog();

}
