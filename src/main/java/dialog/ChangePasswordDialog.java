/*
 * Asks for a password and its confirmation in the two-input layout. On OK the given two-input
 * listener reads both fields and calls onResult(password, confirmation). No comparison of the two
 * values happens here.
 */
package dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

public class ChangePasswordDialog extends BaseCustomDialog
{

	public ChangePasswordDialog(final Context context, final TwoInputCustomListener customDialogListener)
	{
		super(context, R.layout.dialog_two_inputs, new CustomDialogListener()
		{
			@Override
			public void onOk(BaseCustomDialog dialog)
			{
				// A null listener makes OK only close the dialog.
				if (customDialogListener != null)
				{
					customDialogListener.onOk(dialog);
				}
			}

			// Both fields stay visible here, unlike the name dialogs, which hide etInput2.
			@Override
			public void onInit(BaseCustomDialog dialog)
			{
				((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getResources().getString(R.string.change_password));
				((EditText) dialog.findViewById(R.id.etInput1)).setHint(context.getResources().getString(R.string.password));
				((EditText) dialog.findViewById(R.id.etInput2)).setHint(context.getResources().getString(R.string.password_confirm));
			}

			@Override
			public Button cancelButton(BaseCustomDialog dialog)
			{
				return null;
			}

			@Override
			public Button okButton(BaseCustomDialog dialog)
			{
				// The button with id btn serves as OK, and no cancel button is wired.
				return dialog.findViewById(R.id.btn);
			}
		});
	}
}
