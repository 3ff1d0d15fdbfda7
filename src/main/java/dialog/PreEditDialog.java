/*
 * Offers three choices, editing the name, changing the password or logging in, and routes each to
 * a PreEditListener. No OK or cancel button is wired, so the base class adds no listeners, and a
 * single click listener on the three layout buttons handles everything. PreEditListener adapts
 * UserAction so callers implement only those three actions.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import de.torvivex.stadtlandfluss.R;

import game.Game;

import profile.UserAction;

import user.User;

public class PreEditDialog extends BaseCustomDialog
{
	public PreEditDialog(Context context, final PreEditListener listener)
	{
		super(context, R.layout.dialog_pre_edit, new CustomDialogListener()
		{
			// Empty because okButton returns null, so the base class never calls it.
			@Override
			public void onOk(BaseCustomDialog dialog)
			{
			}

			@Override
			public void onInit(final BaseCustomDialog dialog)
			{
				final Button btnEditName = dialog.findViewById(R.id.btnEditName);
				final Button btnEditPassword = dialog.findViewById(R.id.btnEditPassword);
				final Button btnLogin = dialog.findViewById(R.id.btnLoginUser);

				// One shared listener tells the buttons apart by reference against the views found
				// above.
				View.OnClickListener buttonListener = new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The dialog closes before the callback runs, so a callback that opens
						// another dialog opens it on its own.
						dialog.dismiss();

						if (v == btnEditName)
						{
							// No user is at hand in this dialog, so each action is passed null.
							listener.onEditName(null);
						}

						if (v == btnEditPassword)
						{
							listener.onChangePassword(null);
						}

						if (v == btnLogin)
						{
							listener.onLogin(null);
						}
					}
				};

				btnEditName.setOnClickListener(buttonListener);
				btnEditPassword.setOnClickListener(buttonListener);
				btnLogin.setOnClickListener(buttonListener);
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
		});
	}

	/**
	 * The three edit and login actions stay abstract, and the remaining UserAction callbacks do
	 * nothing, so this dialog never triggers them.
	 */
	public abstract static class PreEditListener implements UserAction
	{

		@Override
		public abstract void onEditName(User user);

		@Override
		public abstract void onChangePassword(User user);

		@Override
		public abstract void onLogin(User user);

		@Override
		public void onStart(Game game)
		{

		}

		@Override
		public void onSend(long receiverId, String message)
		{

		}

		@Override
		public void onStartRandom()
		{

		}

		@Override
		public void onChat(User opponent)
		{

		}

		@Override
		public void onAddFriend(User opponent)
		{

		}

		@Override
		public void onChallenge(User opponent)
		{

		}

		@Override
		public void onShowResult(Game game)
		{

		}

		@Override
		public void onRemoveFriend(User opponent)
		{

		}
	}
}
