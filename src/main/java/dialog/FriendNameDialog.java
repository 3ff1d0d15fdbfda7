package dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

/**
 * Reuses the two-input layout with the second field hidden. OneInputCustomListener reads only
 * etInput1.
 */
public class FriendNameDialog extends BaseCustomDialog
{

	public FriendNameDialog(final Context context, final OneInputCustomListener customDialogListener)
	{
		super(context, R.layout.dialog_two_inputs, new CustomDialogListener()
		{
			@Override
			public void onOk(BaseCustomDialog dialog)
			{
				// With a null listener, OK just closes the dialog.
				if (customDialogListener != null)
				{
					customDialogListener.onOk(dialog);
				}
			}

			@Override
			public void onInit(BaseCustomDialog dialog)
			{
				((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getResources().getString(R.string.enter_friend_name));
				((EditText) dialog.findViewById(R.id.etInput1)).setHint(context.getResources().getString(R.string.name));
				dialog.findViewById(R.id.etInput2).setVisibility(View.GONE);
			}

			@Override
			public Button cancelButton(BaseCustomDialog dialog)
			{
				// No cancel button. Back or an outside touch closes the dialog.
				return null;
			}

			@Override
			public Button okButton(BaseCustomDialog dialog)
			{
				return dialog.findViewById(R.id.btn);
			}
		});
	}
}
