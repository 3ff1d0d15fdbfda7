/*
 * Asks for a name and password in the two-input layout. OK forwards to the given two-input
 * listener, which calls onResult(name, password).
 */
package dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

public class LoginDialog extends BaseCustomDialog
{

	public LoginDialog(final Context context, final TwoInputCustomListener customDialogListener)
	{
		super(context, R.layout.dialog_two_inputs, new CustomDialogListener()
		{
			@Override
			public void onOk(BaseCustomDialog dialog)
			{
				// Without a listener, OK only closes the dialog.
				if (customDialogListener != null)
				{
					customDialogListener.onOk(dialog);
				}
			}

			@Override
			public void onInit(BaseCustomDialog dialog)
			{
				((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getResources().getString(R.string.login_user));
				((EditText) dialog.findViewById(R.id.etInput1)).setHint(context.getResources().getString(R.string.name));
				((EditText) dialog.findViewById(R.id.etInput2)).setHint(context.getResources().getString(R.string.password));
			}

			@Override
			public Button cancelButton(BaseCustomDialog dialog)
			{
				return null;
			}

			@Override
			public Button okButton(BaseCustomDialog dialog)
			{
				// The button with id btn is the only wired button, and back also closes the
				// dialog.
				return dialog.findViewById(R.id.btn);
			}
		});
	}
}
