/*
 * Supplies header rows for the game result list, one per question, showing the category, both
 * answers and both scores. Tapping a score shows that player's explanation in a toast. The help
 * button asks MainActivity for help on the category with the round's letter. The rows have no
 * body, so the holder and fill methods for bodies are empty.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import de.torvivex.stadtlandfluss.R;

import list.BaseExpandableAdapter;

import main.GameData;
import main.MainActivity;

public class ResultExpandableAdapter extends BaseExpandableAdapter<GameData.Question, ResultExpandableAdapter.ViewHolderHead, ResultExpandableAdapter.ViewHolderBody>
{

	/**
	 * Passed with each help request so the help can refer to this round's letter.
	 */
	private String letter;


	public ResultExpandableAdapter(Context context, String letter)
	{
		// The body layout id is 0 because rows have no expandable body.
		super(context, R.layout.adapter_result_head, 0);

		this.letter = letter;
	}

	@Override
	public ViewHolderHead getHolderHead(View view)
	{
		ViewHolderHead holder = new ViewHolderHead();

		holder.tvQuestion = view.findViewById(R.id.tvQuestion);
		holder.tvAnswerOpponent = view.findViewById(R.id.tvAnswerOpponent);
		holder.tvAnswerUser = view.findViewById(R.id.tvAnswerUser);
		holder.btnPointsOpponent = view.findViewById(R.id.btnPointsOpponent);
		holder.btnPointsUser = view.findViewById(R.id.btnPointsUser);
		holder.ibHelp = view.findViewById(R.id.ibHelp);

		return holder;
	}

	@Override
	public void fillHolderHead(final ViewHolderHead holder, final GameData.Question data, boolean isExpanded)
	{
		holder.tvQuestion.setText(data.getCategoryLocalized());
		// Empty or null answers are shown as "-".
		holder.tvAnswerUser.setText(TextUtils.isEmpty(data.getAnswerUser()) ? "-" : data.getAnswerUser());
		holder.tvAnswerOpponent.setText(TextUtils.isEmpty(data.getAnswerOpponent()) ? "-" : data.getAnswerOpponent());

		// Scores arrive as strings, so a non-numeric score throws NumberFormatException here.
		int pUser = Integer.valueOf(data.getScoreUser());
		int pOpponent = Integer.valueOf(data.getScoreOpponent());

		// A negative score shows " - ", and zero or more shows a plus sign. For example, "0" shows
		// "+0" and "-1" shows " - ".
		holder.btnPointsUser.setText(pUser >= 0 ? "+" + data.getScoreUser() : " - ");
		holder.btnPointsOpponent.setText(pOpponent >= 0 ? "+" + data.getScoreOpponent() : " - ");

		// One listener serves both score buttons and picks the explanation by comparing the
		// clicked view with the user's button.
		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Toast.makeText(getContext(), v == holder.btnPointsUser ? data.getExplanationUser() : data.getExplanationOpponent(), Toast.LENGTH_SHORT).show();
			}
		};

		holder.btnPointsUser.setOnClickListener(listener);
		holder.btnPointsOpponent.setOnClickListener(listener);

		holder.ibHelp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((MainActivity) getContext()).showHelp(data.getCategory(), letter);
			}
		});
	}

	@Override
	public void fillHolderBody(ViewHolderBody body, GameData.Question question)
	{

	}

	@Override
	public ViewHolderBody getHolderBody(View view)
	{
		// No body holder is created, matching the empty body class and the 0 body layout.
		return null;
	}


	public class ViewHolderBody
	{

	}


	/**
	 * Caches the header row's views so each fill reuses them instead of looking them up again.
	 */
	public class ViewHolderHead
	{
		public TextView tvQuestion;
		public TextView tvAnswerUser;
		public Button btnPointsUser;
		public TextView tvAnswerOpponent;
		public Button btnPointsOpponent;
		public ImageButton ibHelp;
	}
}
