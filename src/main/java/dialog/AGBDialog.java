/*
 * Shows a blocking terms dialog whose text embeds a link string, and records acceptance in the
 * app's private preferences under AGBS_OK. The OK button dismisses the dialog and stores the flag,
 * while the cancel button ends the process. showIfNeeded reads the same flag, so once it is stored
 * later calls no longer show the dialog.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

public class AGBDialog extends Dialog
{
	private Context ctx;
	private static final String AGBS_OK = "AGBS_OK";

	public AGBDialog(Context context)
	{
		super(context, R.style.Stadt_Dialog);
		this.ctx = context;
		// The context is cast to Activity, so passing any other Context type throws
		// ClassCastException here.
		setOwnerActivity((Activity) context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog cannot be cancelled with back or an outside touch, so the user must choose OK
		// or cancel.
		setCancelable(false);
		setContentView(R.layout.dialog_agb);

		((TextView) findViewById(R.id.tvText)).setText(ctx.getString(R.string.agb_text, ctx.getString(R.string.terms_of_link)));

		findViewById(R.id.btnOk).setOnClickListener(v -> {
			dismiss();
			setAgbOk();
		});

		// Cancel ends the whole process with System.exit(0), and the flag stays unset, so the
		// dialog shows again on the next showIfNeeded call.
		findViewById(R.id.btnCancel).setOnClickListener(v -> System.exit(0));
	}

	/**
	 * Show dialog, if the AGBs have not been accepted before
	 */
	public void showIfNeeded()
	{
		// A missing key reads as false, so on first run the dialog is shown.
		if (!ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getBoolean(AGBS_OK, false))
		{
			show();
		}
	}

	private void setAgbOk()
	{
		// apply() writes the flag to disk asynchronously, but later reads in this process already
		// see true.
		ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(AGBS_OK, true).apply();
	}
}
