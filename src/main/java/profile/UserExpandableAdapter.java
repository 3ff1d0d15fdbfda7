/*
 * Base for expandable lists of users, where each user gets a head row and a body row. The head row
 * shows the name with an online marker, a flag, a rank icon and the padded global rank. The body
 * row shows statistics and a button row. The getHolder methods look views up once, and the fill
 * methods bind a user to them. Four abstract flags let subclasses choose what shows. Button
 * actions for challenge, chat and add-friend are passed on to the listener given at construction,
 * always carrying the bound row's user.
 */
package profile;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

import game.Game;

import gameapi.Api;

import list.BaseExpandableAdapter;

import user.User;

import views.ButtonView;

public abstract class UserExpandableAdapter extends BaseExpandableAdapter<User, UserExpandableAdapter.ViewHolderHead, UserExpandableAdapter.ViewHolderBody> {

    /**
     * May be null; every forwarding callback checks it before calling.
     */
    private UserAction listener;

    public UserExpandableAdapter(Context con, int headRes, int bodyRes, UserAction listener) {
        super(con, headRes, bodyRes);
        this.listener = listener;
    }

    @Override
    public ViewHolderHead getHolderHead(View rowView) {
        ViewHolderHead holder = new ViewHolderHead();

        holder.rlHead = rowView.findViewById(R.id.rlHead);
        holder.ivFlag = rowView.findViewById(R.id.ivFlag);
        holder.ivRank = rowView.findViewById(R.id.ivRank);
        holder.tvName = rowView.findViewById(R.id.tvName);
        holder.tvRank = rowView.findViewById(R.id.tvRank);

        // isShowRank is applied once when the head holder is built, not on each fill.
        holder.tvRank.setVisibility(isShowRank() ? View.VISIBLE : View.GONE);
        return holder;
    }

    @Override
    public ViewHolderBody getHolderBody(View rowView) {
        ViewHolderBody holder = new ViewHolderBody();
        holder.rlBody = rowView.findViewById(R.id.rlBody);
        holder.rlStats = rowView.findViewById(R.id.rlStats);

        holder.tvRank = rowView.findViewById(R.id.tvRankValue);
        holder.tvScore = rowView.findViewById(R.id.tvScoreValue);
        holder.tvOS = rowView.findViewById(R.id.tvOSValue);
        holder.tvGames = rowView.findViewById(R.id.tvGamesValue);
        holder.tvWon = rowView.findViewById(R.id.tvWonValue);
        holder.tvLost = rowView.findViewById(R.id.tvLostValue);
        holder.btnView = rowView.findViewById(R.id.btnView);
        return holder;
    }

    @Override
    public void fillHolderHead(ViewHolderHead holder, User data, boolean isExpanded) {
        // A null user gets a placeholder name and returns before the flag, rank icon and rank text
        // are touched.
        if (data == null) {
            holder.tvName.setText("Unknown User");
            return;
        }

        // Any state other than "offline", compared ignoring case, counts as online.
        if (!data.state().equalsIgnoreCase("offline")) {
            final ImageSpan onlineIcon = new ImageSpan(getContext(), R.drawable.icon_online, ImageSpan.ALIGN_BASELINE);
            final String name = data.name();
            SpannableString nameWithIcon = new SpannableString(name + "  ");
            // the online icon replaces the second of the two trailing spaces
            int start = name.length() + 1;
            if (start != -1) {
                // For the name "Ann" the text is "Ann  ", start is 4, and the span covers index 4
                // only, the last character.
                nameWithIcon.setSpan(onlineIcon, start, start + 1, 0);
            }
            holder.tvName.setText(nameWithIcon);
        } else {
            holder.tvName.setText(data.name());
        }
        holder.ivFlag.setImageResource(Api.imageForCC(getContext(), data.cc()));
        holder.ivRank.setImageResource(Api.imageForRank(getContext(), data.rank()));
        // The format right-aligns the rank to width 3: 7 becomes "  7", 42 becomes " 42", and 1234
        // stays "1234".
        holder.tvRank.setText(String.format("%1$3s", String.valueOf(data.globalRank())));
    }

    @Override
    public void fillHolderBody(ViewHolderBody holder,final User data) {

        // True only for a non-null user who matches the current user held by the API's user
        // manager.
        final boolean current = data == null ? false : data.is(Api.instance().gameApi().userManager().current());
        // The button row is hidden for the current user or when the subclass turns off the
        // other-user menu. Visibility is set before the null check, so a null row still gets both
        // visibilities.
        holder.btnView.setVisibility(current || (!isShowOtherUserMenu()) ? View.GONE : View.VISIBLE);
        holder.rlStats.setVisibility(!isShowUserStats() ? View.GONE : View.VISIBLE);

        if (data == null) {
            return;
        }

        // The add-friend button shows only when the user is not already a friend.
        holder.btnView.setAddFriendVisibility(!data.isFriendWithUser());

        // A new listener on each bind captures this row's user, so a recycled button view acts on
        // the newly bound user. The user argument passed in by the button is ignored.
        holder.btnView.setUserActionListener(new UserAction() {
            @Override
            public void onChallenge(User user) {
                if (listener != null) {
                    listener.onChallenge(data);
                }
            }

            @Override
            public void onStart(Game game) {}

            @Override
            public void onStartRandom() {}

            @Override
            public void onShowResult(Game game) {}

            @Override
            public void onChangePassword(User user) {}

            @Override
            public void onLogin(User user) {}

            @Override
            public void onChat(User user) {
                if (listener != null) {
                    listener.onChat(data);
                }
            }

            @Override
            public void onSend(long receiverId, String message) { }

            @Override
            public void onAddFriend(User user) {
                if (listener != null) {
                    listener.onAddFriend(data);
                }
            }

            @Override
            public void onRemoveFriend(User user) { }

            @Override
            public void onEditName(User user) { }
        });

        // The text is written only when stats are shown; otherwise rlStats was already hidden
        // above.
        if (isShowUserStats()) {
            holder.tvScore.setText(String.valueOf(data.score()));
            holder.tvRank.setText(String.valueOf(data.globalRank()));
            holder.tvOS.setText(data.os());
            holder.tvGames.setText(String.valueOf(data.games()));
            holder.tvWon.setText(String.valueOf(data.victories()));
            holder.tvLost.setText(String.valueOf(data.defeats()));
        }
    }

    public class ViewHolderHead {
        public RelativeLayout rlHead;
        public TextView tvName;
        public TextView tvRank;
        public ImageView ivFlag;
        public ImageView ivRank;
    }

    public class ViewHolderBody {
        public RelativeLayout rlBody;
        public RelativeLayout rlStats;
        public TextView tvRank;
        public TextView tvScore;
        public TextView tvOS;
        public TextView tvGames;
        public TextView tvWon;
        public TextView tvLost;
        public ButtonView btnView;
    }

    /**
     * isShowRank is read when head holders are built, and isShowUserStats and isShowOtherUserMenu
     * on each body fill.
     */
    public abstract boolean isShowUserStats();
    public abstract boolean isShowUserMenu();
    public abstract boolean isShowRank();
    public abstract boolean isShowOtherUserMenu();
}
