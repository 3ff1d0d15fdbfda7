/*
 * A two-button info dialog whose headline, message, button labels and OK action come from abstract
 * methods of the subclass. The anonymous listener casts the dialog back to InfoDialog to reach
 * them. These methods run inside the super constructor, before any subclass field initializer or
 * constructor body, so the values they return cannot come from such fields.
 */
package dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

public abstract class InfoDialog extends BaseCustomDialog
{

	public InfoDialog(Context context)
	{
		super(context, R.layout.dialog_help_info, new CustomDialogListener()
		{
			// The cast always holds, because the dialog passed to the listener is this InfoDialog.
			@Override
			public void onOk(BaseCustomDialog dialog)
			{
				((InfoDialog) dialog).onOk();
			}

			@Override
			public void onInit(BaseCustomDialog dialog)
			{
				TextView tvHeadline = dialog.findViewById(R.id.tvHeadline);
				TextView tvText = dialog.findViewById(R.id.tvText);

				tvHeadline.setText(((InfoDialog) dialog).title());
				tvText.setText(((InfoDialog) dialog).message());
			}

			// The labels are set while each button is fetched, which happens before onInit sets
			// the texts.
			@Override
			public Button cancelButton(BaseCustomDialog dialog)
			{
				Button btnCancel = dialog.findViewById(R.id.btnCancel);
				btnCancel.setText(((InfoDialog) dialog).cancelText());

				return btnCancel;
			}

			@Override
			public Button okButton(BaseCustomDialog dialog)
			{
				Button btnOk = dialog.findViewById(R.id.btnOk);
				btnOk.setText(((InfoDialog) dialog).okText());

				return btnOk;
			}
		});
	}

	public abstract String title();

	public abstract String message();

	public abstract String okText();

	public abstract String cancelText();

	/**
	 * Runs after the dialog has been dismissed by the base OK handler.
	 */
	public abstract void onOk();
}
