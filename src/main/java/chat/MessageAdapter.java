/*
 * Renders each chat message as a single head row showing the sender name and the text. The body
 * holder is empty and the body layout id is 0 because rows are never expanded. Each row is
 * compared with the logged-in user's name to decide its alignment and name color.
 */
package chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

import gameapi.Api;

import list.BaseExpandableAdapter;


public class MessageAdapter extends BaseExpandableAdapter<MMessage, MessageAdapter.ViewHolderHead, MessageAdapter.ViewHolderBody>
{
    public MessageAdapter(Context context)
    {
        super(context, R.layout.adapter_chat_head, 0);
    }

    @Override
    public ViewHolderHead getHolderHead(View convertView)
    {
        ViewHolderHead holder = new ViewHolderHead();
        holder.tvText = convertView.findViewById(R.id.tvText);
        holder.tvName = convertView.findViewById(R.id.tvName);
        holder.ll = convertView.findViewById(R.id.llOuter);
        return holder;
    }

    @Override
    public ViewHolderBody getHolderBody(View convertView)
    {
        return new ViewHolderBody();
    }

    @Override
    public void fillHolderHead(ViewHolderHead holder, MMessage item, boolean expanded)
    {
        holder.tvText.setText(item.getMessage());
        holder.tvName.setText(item.getUserName());

        // The match is by name, not id, and ignores case: a sender "anna" counts as the user when
        // the current user is "Anna". A user must be logged in.
        boolean me = item.getUserName().equalsIgnoreCase(Api.instance().gameApi().userManager().current().name());
        // The user's own messages are right-aligned with a green name; messages from others are
        // left-aligned with a red name.
        holder.ll.setGravity(me ? Gravity.RIGHT : Gravity.LEFT);
        holder.tvName.setTextColor(me ? getContext().getResources().getColor(R.color.green) : getContext().getResources().getColor(R.color.red));
    }

    @Override
    public void fillHolderBody(ViewHolderBody holder, MMessage item)
    {

    }

    public class ViewHolderHead
    {
        public TextView tvName;
        public TextView tvText;
        public LinearLayout ll;
    }

    public class ViewHolderBody
    {

    }
}
