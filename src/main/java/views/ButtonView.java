/*
 * Shows a horizontally scrolling row of three image buttons inflated from R.layout.view_buttons:
 * add friend, challenge and chat. Each one can be shown or taken out of the layout on its own, and
 * one shared click listener routes taps to a UserAction.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import de.torvivex.stadtlandfluss.R;

import profile.UserAction;

public class ButtonView extends HorizontalScrollView {

    private ImageButton btnAddFriend;
    private ImageButton btnChallenge;
    private ImageButton btnChat;
    
    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public ButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    public ButtonView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating into this view must come before the lookups below, which search the inflated
        // children.
        inflate(getContext(), R.layout.view_buttons, this);
        
        btnAddFriend = findViewById(R.id.btnAddFriend);
        btnChallenge = findViewById(R.id.btnChallenge);
        btnChat = findViewById(R.id.btnChat);
    }
    
    public void setAddFriendVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button also frees its space in the row; the
        // other two setters work the same way.
        btnAddFriend.setVisibility(visible ? VISIBLE : GONE);
    }
    
    public void setChatVisibility(boolean visible) {
        btnChat.setVisibility(visible ? VISIBLE : GONE);
    }
    
    public void setChallengeVisibility(boolean visible) {
        btnChallenge.setVisibility(visible ? VISIBLE : GONE);
    }
    
    public void setUserActionListener(final UserAction userAction) {
        // A null action leaves any existing listeners in place rather than clearing them.
        if (userAction != null) {
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view is compared by identity to pick the callback, and each
                    // callback receives null as its argument.
                    if (v == btnChallenge)
                        userAction.onChallenge(null);
                    if (v == btnChat)
                        userAction.onChat(null);
                    if (v == btnAddFriend)
                        userAction.onAddFriend(null);
                }
            };
            btnChat.setOnClickListener(clickListener);
            btnChallenge.setOnClickListener(clickListener);
            btnAddFriend.setOnClickListener(clickListener);
        }
    }
}
