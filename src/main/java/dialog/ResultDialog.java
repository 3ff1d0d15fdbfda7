/*
 * Shows the outcome of a game: the state, both player names, and a per-category list of answers
 * and points loaded from the server. onInit fills the static parts at once and shows a loading
 * text, then requests the game data. The reply fills the list adapter and the point totals.
 * Actions from the embedded ButtonView are forwarded to the caller's UserAction, and the
 * opponent-related actions close the dialog first.
 */
package dialog;

import android.content.Context;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import de.torvivex.stadtlandfluss.R;

import game.Game;

import gameapi.Api;

import list.AnimatedExpandableListView;

import main.GameData;

import profile.UserAction;

import response.ServerResponseListenerImplementation;

import user.User;

import views.ButtonView;

public class ResultDialog extends BaseCustomDialog
{

	/**
	 * actionListener may be null, and each forwarded action checks it.
	 */
	public ResultDialog(final Context context, final Game game, final UserAction actionListener)
	{
		super(context, R.layout.dialog_result, new CustomDialogListener()
		{
			@Override
			public void onOk(BaseCustomDialog dialog)
			{

			}

			@Override
			public void onInit(final BaseCustomDialog dialog)
			{
				final TextView tvEmptyResult = dialog.findViewById(R.id.tvEmptyResult);
				final TextView tvPointsUser = dialog.findViewById(R.id.tvPointsUser);
				final TextView tvPointsOpponent = dialog.findViewById(R.id.tvPointsOpponent);

				TextView tvState = dialog.findViewById(R.id.tvState);

				// A null result means the game is still running. "won" and "lost" are matched
				// ignoring case, and anything else is shown as a draw, so "WON" shows won and
				// "tie" shows draw.
				tvState.setText(
					game.getResult() == null ? R.string.running : (game.getResult().equalsIgnoreCase("won") ? R.string.won : game.getResult().equalsIgnoreCase("lost") ? R.string.lost : R.string.draw));
				// This text is the list's empty view, so it stays visible until an adapter with
				// rows is set.
				tvEmptyResult.setText("Loading Result, Please wait...");

				TextView tvNameUser = dialog.findViewById(R.id.tvNameUser);
				TextView tvNameOpponent = dialog.findViewById(R.id.tvNameOpponent);
				tvNameUser.setText(Api.instance().gameApi().userManager().current().name());
				// A game without an opponent shows the unknown-user label.
				tvNameOpponent.setText(game.getOpponent() != null ? game.getOpponent().name() : context.getString(R.string.unknown_user));

				final ButtonView btnView = dialog.findViewById(R.id.btnView);
				final AnimatedExpandableListView listResult = dialog.findViewById(R.id.listViewResult);

				// The list only displays results: swiping, collapsing and expanding are all turned
				// off.
				listResult.setEmptyView(tvEmptyResult);
				listResult.setAllowSwipeToDismiss(false);
				listResult.setAllowCollapse(false);
				listResult.setAllowExpand(false);

				// Each row starts its appear animation after half an animation duration of delay
				// relative to the previous row.
				LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(context, R.anim.table_row_appear), 0.5f);
				listResult.setLayoutAnimation(controller);

				// Most actions pass straight through when a listener exists.
				btnView.setUserActionListener(new UserAction()
				{
					@Override
					public void onEditName(User user)
					{
						if (actionListener != null)
						{
							actionListener.onEditName(user);
						}
					}

					@Override
					public void onChangePassword(User user)
					{
						if (actionListener != null)
						{
							actionListener.onChangePassword(user);
						}
					}

					@Override
					public void onLogin(User user)
					{
						if (actionListener != null)
						{
							actionListener.onLogin(user);
						}
					}

					@Override
					public void onStart(Game game)
					{
						if (actionListener != null)
						{
							actionListener.onStart(game);
						}
					}

					@Override
					public void onSend(long receiverId, String message)
					{
						if (actionListener != null)
						{
							actionListener.onSend(receiverId, message);
						}
					}

					@Override
					public void onStartRandom()
					{
						if (actionListener != null)
						{
							actionListener.onStartRandom();
						}
					}

					@Override
					public void onChat(User opponent)
					{
						// The chat, add-friend and challenge actions dismiss the dialog and pass
						// the game's opponent, not the user given to the callback.
						dialog.dismiss();

						if (actionListener != null)
						{
							actionListener.onChat(game.getOpponent());
						}
					}

					@Override
					public void onAddFriend(User opponent)
					{
						dialog.dismiss();

						if (actionListener != null)
						{
							actionListener.onAddFriend(game.getOpponent());
						}
					}

					@Override
					public void onChallenge(User opponent)
					{
						dialog.dismiss();

						if (actionListener != null)
						{
							actionListener.onChallenge(game.getOpponent());
						}
					}

					@Override
					public void onShowResult(Game game)
					{
						if (actionListener != null)
						{
							actionListener.onShowResult(game);
						}
					}

					@Override
					public void onRemoveFriend(User opponent)
					{
						// Remove-friend neither dismisses the dialog nor swaps in the game's
						// opponent. It passes the argument as received.
						if (actionListener != null)
						{
							actionListener.onRemoveFriend(opponent);
						}
					}
				});

				// The game id is parsed as an integer, so a non-numeric id throws
				// NumberFormatException before any request.
				Api.instance().getGameData(Integer.valueOf(game.getGameId()), new ServerResponseListenerImplementation()
				{
					@Override
					public void onGameData(String result)
					{
						Log.i("GameData json", result);

						int pUser = 0;
						int pOpponent = 0;

						// The JSON is mapped onto GameData by Gson, and the adapter receives the
						// letter of the round along with the questions.
						GameData data = new Gson().fromJson(result, GameData.class);
						Log.i("Converted Questions", "" + data.getQuestions().size());

						ResultExpandableAdapter adapter = new ResultExpandableAdapter(context, data.getLetter());
						adapter.set(data.getQuestions());
						listResult.setAdapter(adapter);

						// The totals are summed from string scores parsed per question. For
						// example, scores 10, -1 and 5 give 14, shown as "+14", and a negative
						// total is shown as " --- ".
						for (GameData.Question q : data.getQuestions())
						{
							pUser += Integer.valueOf(q.getScoreUser());
							pOpponent += Integer.valueOf(q.getScoreOpponent());
						}

						tvPointsUser.setText(pUser >= 0 ? "+" + String.valueOf(pUser) : " --- ");
						tvPointsOpponent.setText(pOpponent >= 0 ? "+" + String.valueOf(pOpponent) : " --- ");
					}
				});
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

		// Logs the dialog's default toString after construction.
		Log.i("Dialog created", toString());
	}
}
