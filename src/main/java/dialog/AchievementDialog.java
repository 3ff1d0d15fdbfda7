/*
 * Shows an achievement's label and description in a one-button info dialog built on
 * BaseCustomDialog.
 */
package dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

import game.Achievement;

public class AchievementDialog extends BaseCustomDialog
{
	public AchievementDialog(Context context, Achievement achievement)
	{
		super(context, R.layout.dialog_achievement_info, new CustomDialogListener()
		{
			@Override
			public void onInit(BaseCustomDialog dialog)
			{
				TextView tvHeadline = dialog.findViewById(R.id.tvHeadline);
				TextView tvText = dialog.findViewById(R.id.tvText);

				tvHeadline.setText(achievement.getLabel());
				tvText.setText(achievement.getDescription());
			}

			@Override
			public Button cancelButton(BaseCustomDialog dialog)
			{
				// With no cancel button, the dialog closes through OK or, since the base dialog is
				// cancelable, through back.
				return null;
			}

			@Override
			public Button okButton(BaseCustomDialog dialog)
			{
				return dialog.findViewById(R.id.btnOk);
			}

			// OK needs no extra action because the base click handler has already dismissed the
			// dialog.
			@Override
			public void onOk(BaseCustomDialog dialog)
			{

			}
		});
	}
}
