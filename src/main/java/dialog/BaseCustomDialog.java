/*
 * Builds a cancelable, untitled dialog from a layout and hands its setup to a
 * CustomDialogListener. The listener supplies the OK and cancel buttons and fills the views, and
 * the base class wires both buttons to dismiss. OK also calls the listener's onOk afterwards. The
 * nested abstract listeners read one or two EditTexts on OK and pass their text to onResult.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import de.torvivex.stadtlandfluss.R;

public class BaseCustomDialog extends Dialog
{
	private View btnOK;
	private View btnCancel;


	/**
	 * The context must be an Activity, because it is cast for setOwnerActivity.
	 */
	public BaseCustomDialog(Context context, int layout, CustomDialogListener customDialogListener)
	{
		super(context, R.style.Stadt_Dialog);
		setOwnerActivity((Activity) context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setContentView(layout);

		// The listener is queried only after setContentView, so its findViewById calls can find
		// views from the layout. Buttons are fetched before onInit runs.
		btnOK = customDialogListener.okButton(this);
		btnCancel = customDialogListener.cancelButton(this);
		customDialogListener.onInit(this);

		// A null button is simply left unwired, so a listener can opt out of either button by
		// returning null.
		if (btnCancel != null)
		{
			btnCancel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
				}
			});
		}

		if (btnOK != null)
		{
			btnOK.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The dialog is dismissed before onOk runs, and its views can still be read
					// there, which the input listeners rely on.
					dismiss();
					customDialogListener.onOk(BaseCustomDialog.this);
				}
			});
		}
	}


	/**
	 * Base class for a dialog with two text inputs
	 */
	public static abstract class TwoInputCustomListener implements CustomDialogListener
	{
		/**
		 * Each missing field or null text yields "", so onResult never receives null. For example,
		 * with only etInput1 present and holding "abc", onResult gets ("abc", "").
		 */
		@Override
		public void onOk(BaseCustomDialog dialog)
		{
			String text1 = "";
			String text2 = "";

			EditText et = dialog.findViewById(R.id.etInput1);

			if (et != null && et.getText() != null)
			{
				text1 = et.getText().toString();
			}

			et = dialog.findViewById(R.id.etInput2);

			if (et != null && et.getText() != null)
			{
				text2 = et.getText().toString();
			}

			onResult(text1, text2);
		}

		public abstract void onResult(String result1, String result2);

		@Override
		public void onInit(BaseCustomDialog dialog)
		{

		}

		/**
		 * The default is to wire no buttons, so a dialog built directly with this listener closes
		 * only through back.
		 */
		@Override
		public Button cancelButton(BaseCustomDialog dialog)
		{
			return null;
		}

		@Override
		public Button okButton(BaseCustomDialog dialog)
		{
			return null;
		}
	}


	/**
	 * Works like the two-input listener but reads only etInput1 and passes its text, or "", to
	 * onResult.
	 */
	public static abstract class OneInputCustomListener implements CustomDialogListener
	{
		@Override
		public void onOk(BaseCustomDialog dialog)
		{
			String text = "";

			EditText et = dialog.findViewById(R.id.etInput1);

			if (et != null && et.getText() != null)
			{
				text = et.getText().toString();
			}

			onResult(text);
		}

		public abstract void onResult(String result);

		@Override
		public void onInit(BaseCustomDialog dialog)
		{

		}

		@Override
		public Button cancelButton(BaseCustomDialog dialog)
		{
			return null;
		}

		@Override
		public Button okButton(BaseCustomDialog dialog)
		{
			return null;
		}
	}

}
