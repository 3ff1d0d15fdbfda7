/*
 * Shows a dialog that cannot be cancelled, in which a text switcher cycles through the letters A
 * to Z with swoosh animations, one letter every delay milliseconds. onInit stores the switcher in
 * the tv field. show then picks a random start letter and begins the cycle through next, and each
 * next call posts the following call to the shared handler. Dismissing clears every pending post
 * on that handler, which ends the cycle, and then calls the caller's listener if one was given.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import de.torvivex.stadtlandfluss.R;

import java.util.Random;

import views.SolidFontTextView;

public class SLFProgressDialog extends BaseCustomDialog
	{
	private TextSwitcher tv;
	
	/**
	 * Created without a Looper argument, so it posts to the thread that constructs the dialog.
	 */
	private Handler handler = new Handler ();
	private int delay = 500;
	private Random random = new Random ();
	
	public SLFProgressDialog (final Context context, DialogInterface.OnDismissListener listener)
		{
		super(context, R.layout.dialog_progress, new CustomDialogListener ()
			{
			@Override
			public Button okButton (BaseCustomDialog dialog)
				{
				return null;
				}
			
			@Override
			public Button cancelButton (BaseCustomDialog dialog)
				{
				return null;
				}
			
			@Override
			public void onInit (BaseCustomDialog dialog)
				{
				// Keeps the back button from closing the dialog, so only an explicit dismiss ends
				// the letter cycle.
				dialog.setCancelable(false);
				
				final TextSwitcher tv = dialog.findViewById(R.id.tv);
				((SLFProgressDialog) dialog).tv = tv;
				tv.setInAnimation(context, R.anim.swoosh_in);
				tv.setOutAnimation(context, R.anim.swoosh_out);
				tv.setFactory(new ViewSwitcher.ViewFactory ()
					{
					public View makeView ()
						{
						TextView t = new SolidFontTextView (context);
						t.setTextAppearance(context, R.style.Stadt_Text_BigRed);
						t.setGravity(Gravity.CENTER);
						return t;
						}
					});
				}
			
			@Override
			public void onOk (BaseCustomDialog dialog)
				{
				}
			});
		
		setOnDismissListener(new DialogInterface.OnDismissListener ()
			{
			@Override
			public void onDismiss (DialogInterface dialog)
				{
				// Without this, the posted runnables would keep rescheduling each other after the
				// dialog is gone.
				handler.removeCallbacksAndMessages(null);
				if (listener != null)
					{
					listener.onDismiss(dialog);
					}
				}
			});
		}
	
	private void next (final TextSwitcher tv, final char ch)
		{
		tv.setText(String.valueOf(ch));
		handler.postDelayed(new Runnable ()
			{
			@Override
			public void run ()
				{
				int i = ch;
				// Wraps from 90 ('Z') back to 65 ('A'), so a cycle starting at 'Y' shows Y, Z, A,
				// B.
				i = i == 90 ? 65 : i + 1;
				char nextCh = (char) i;
				next(tv, nextCh);
				}
			}, delay);
		}
	
	@Override
	public void show ()
		{
		// random start char
		int i = random.nextInt(26);
		// nextInt(26) returns 0 to 25, so the start letter is one of 'A' to 'Z'.
		char ch = (char) (65 + i);
		next(tv, ch);
		super.show();
		}
	}
