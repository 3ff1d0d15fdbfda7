/*
 * Binds games to the head rows of an expandable list. A head row shows the opponent's name, flag
 * and rank, then either the score of a finished game or the time left until the game's end time.
 * getHolderHead looks up the row's views once per row view, and fillHolderHead fills them on each
 * bind. For a running game, calcTime splits the time left into a four-slot array, read through the
 * index fields, and stringForTime formats that array.
 */
package games;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

import game.Game;

import gameapi.Api;

import java.util.Date;

import list.BaseExpandableAdapter;

import user.User;

import views.SquareLayout;

public class GameExpandableAdapter
		extends BaseExpandableAdapter<Game, GameExpandableAdapter.ViewHolderHead, GameExpandableAdapter.ViewHolderBody> {

	/**
	 * Index slots into the array that calcTime returns: days at 0, hours at 1, minutes at 2,
	 * seconds at 3.
	 */
	private int	SECONDS	= 3;
	private int	MINUTES	= 2;
	private int	HOURS	= 1;
	private int	DAYS	= 0;
	/**
	 * Scratch date shared by every calcTime call, which overwrites its time first, so it carries
	 * no meaning between calls.
	 */
	private Date							endDate	= new Date();

	public GameExpandableAdapter(Context context) {
		super(context, R.layout.adapter_games_head, R.layout.adapter_games_body);
	}

	@Override
	public ViewHolderBody getHolderBody(View v) {
		return new ViewHolderBody();
	}

	@Override
	public void fillHolderBody(ViewHolderBody holder, final Game game) {
	}

	@Override
	public ViewHolderHead getHolderHead(View v) {
		ViewHolderHead holder = new ViewHolderHead();
		holder.ivFlag = v.findViewById(R.id.ivFlag);
		holder.ivRank = v.findViewById(R.id.ivRank);
		holder.tvName = v.findViewById(R.id.tvName);
		holder.tvTime = v.findViewById(R.id.tvTime);
		holder.tvPoints = v.findViewById(R.id.tvPoints);
		holder.square = v.findViewById(R.id.bg);
		return holder;
	}

	@Override
	public void fillHolderHead(final ViewHolderHead holder, Game game, boolean isExpanded) {
		int	colorRed 	= getContext().getResources().getColor(R.color.red);
		int	colorYellow = getContext().getResources().getColor(R.color.yellow);
		int	colorDefault= getContext().getResources().getColor(R.color.black);

		User u = game.getOpponent();
		// Each branch sets the visibility of every view it uses both ways, because row views are
		// recycled and may still show the state of the previous game bound to them. INVISIBLE
		// rather than GONE keeps the space, so the row layout does not shift when no opponent is
		// known.
		if (u != null) {
			holder.ivFlag.setVisibility(View.VISIBLE);
			holder.ivRank.setVisibility(View.VISIBLE);
			holder.tvName.setVisibility(View.VISIBLE);
			holder.tvName.setText(u.name());
			holder.ivFlag.setImageResource(Api.imageForCC(getContext(), u.cc()));
			holder.ivRank.setImageResource(Api.imageForRank(getContext(), u.rank()));
		} else {
			holder.ivFlag.setVisibility(View.INVISIBLE);
			holder.ivRank.setVisibility(View.INVISIBLE);
			holder.tvName.setText(getContext().getString(R.string.unknown_user));
		}
		// A result present means the game is over, so the score badge replaces the timer. A score
		// of 0 gives a red circle, 1 gives yellow and any other value green; a score of 2 shows as
		// "+2" on green.
		if (game.getResult() != null) {
			int score = Integer.valueOf(game.getScoreUser());
			holder.square.setBackgroundResource(score == 0 ? R.drawable.circle_red : (score == 1 ? R.drawable.circle_yellow : R.drawable.circle_green));
			holder.tvPoints.setVisibility(View.VISIBLE);
			holder.square.setVisibility(View.VISIBLE);
			holder.tvTime.setVisibility(View.INVISIBLE);
			holder.tvPoints.setText("+" + score);
		} else {
			holder.tvPoints.setVisibility(View.INVISIBLE);
			holder.square.setVisibility(View.INVISIBLE);
			holder.tvTime.setVisibility(View.VISIBLE);
			// The end time is taken as epoch seconds and multiplied by 1000, because calcTime
			// compares against epoch milliseconds.
			long[] diff = calcTime(Long.valueOf(game.getEndTime()) * 1000);
			holder.tvTime.setText(stringForTime(diff));
			// Under 2 hours left is red, 2 to 11 hours yellow, otherwise the default colour. The
			// hour slot counts the days too, so 25 hours left counts as 25 hours.
			holder.tvTime.setTextColor(diff[HOURS] >= 2 ? (diff[HOURS] < 12 ? colorYellow : colorDefault) : colorRed);
		}
	}

	private String stringForTime(long[] diff) {
		// The hours include the days: 25 hours left shows as 25h, 0m, 0s.
		return String.format("%dh\n%dm\n%ds", diff[HOURS], diff[MINUTES], diff[SECONDS]);
	}

	/**
	 * Takes an absolute time in epoch milliseconds and returns the time left, split into days,
	 * hours, minutes and seconds, where the hours count the whole days too. A time already passed
	 * gives all zeros. Example: 90125 s left gives 1 day, 25 h, 2 m, 5 s.
	 */
	private long[] calcTime(long endTimeMillis) {
		long[] diff = new long[] { 0, 0, 0, 0 };
		endDate.setTime(endTimeMillis);
		Date nowDate = new Date();
		long milis2Secs = 1000;
		// Integer division drops the part-second, so 1999 ms left counts as 1 s, and anything
		// under 1000 ms counts as 0 and returns all zeros.
		long diffSecs = (endDate.getTime() - nowDate.getTime()) / milis2Secs;
		if (diffSecs <= 0) {
			return diff;
		}
		int sec2min = 60;
		int min2hour = 60;
		int hour2day = 24;
		// Both ternaries give the same value as a plain modulo. Tracing 90125 s: seconds 90125 %
		// 60 = 5, diffSecs becomes 1502 minutes, minutes 1502 % 60 = 2, then hours 1502 / 60 = 25
		// and days 25 / 24 = 1.
		diff[SECONDS] = diffSecs >= sec2min ?
				(diffSecs % sec2min) : diffSecs;
		diff[MINUTES] = (diffSecs /= sec2min) >= min2hour ?
				(diffSecs % min2hour) : (diffSecs);
		// The hours slot is not reduced modulo 24, which is why the display and the colour
		// thresholds see total hours.
		diff[HOURS] = (diffSecs /= min2hour);
		diff[DAYS] = diffSecs / hour2day;
		return diff;
	}

	/**
	 * Views of one head row, filled once by getHolderHead. square is the background behind the
	 * score and is shown only for finished games.
	 */
	public class ViewHolderHead {
		public ImageView	ivFlag;
		public ImageView	ivRank;
		public TextView 	tvName;
		public TextView 	tvTime;
		public TextView 	tvPoints;
		public SquareLayout	square;
	}

	public class ViewHolderBody {
		public Button	btnChallenge;
		public Button	btnChat;
		public Button	btnBlock;
		public Button	btnFriend;
	}
}
