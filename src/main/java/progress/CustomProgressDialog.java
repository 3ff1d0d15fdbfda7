/*
 * Builds a title-less, non-cancelable dialog from a layout and style, sized to its content and
 * centered in its window.
 */
package progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

public class CustomProgressDialog extends Dialog {
	public CustomProgressDialog(Context context, int layoutRes, int style) {
		super(context, style);

		// The context must be an Activity, or this cast throws.
		setOwnerActivity((Activity) context);

		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setCancelable(false);

		setContentView(layoutRes);

		Window window = getWindow();

		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		window.setGravity(Gravity.CENTER);
	}
}
