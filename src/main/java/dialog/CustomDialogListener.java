/*
 * Callbacks BaseCustomDialog uses to fetch its OK and cancel buttons, fill its views, and react to
 * OK.
 */
package dialog;

import android.widget.Button;

public interface CustomDialogListener
{

	public void onOk(BaseCustomDialog dialog);

	public void onInit(BaseCustomDialog dialog);

	public Button cancelButton(BaseCustomDialog dialog);

	public Button okButton(BaseCustomDialog dialog);
}
