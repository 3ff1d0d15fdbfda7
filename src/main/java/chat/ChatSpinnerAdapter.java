package chat;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

import java.util.List;

/**
 * Used for both the closed spinner and its drop-down. The closed view shows only the name;
 * drop-down rows add the unread count.
 */
public class ChatSpinnerAdapter extends ArrayAdapter<MChat>
{

    public ChatSpinnerAdapter(Context context, List<MChat> objects)
    {
        super(context, R.layout.adapter_chat_spinner, objects);
        setDropDownViewResource(R.layout.adapter_chat_spinner);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.adapter_chat_spinner, parent, false);
        } else {
            view = convertView;
        }

        // get the item in data set for this position
        MChat item = getItem(position);

        // lookup the views in data to populate it
        TextView tvName = view.findViewById(R.id.tvName);

        // load data into the views
        tvName.setText(item.getUserName());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.adapter_chat_spinner, parent, false);
        } else {
            view = convertView;
        }

        // get the item in data set for this position
        MChat chat = getItem(position);

        // Example: name "ab" with 3 unread gives "ab (3)". The number is found at index 3, so the
        // span covers 4 to 5, which is just the "3".
        int unread = chat.getUnreadCount();
        SpannableString content = new SpannableString(chat.getUserName());
        if (unread > 0) {
            String number = String.format("(%s)", unread);
            String name = String.format("%s %s", chat.getUserName(), number);
            content = new SpannableString(name);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            String unreadText = Integer.toString(unread);
            int index = name.indexOf(number);
            if (index != -1) {
                // color only the digits inside the parentheses
                content.setSpan(span, index + 1, index + 1 + unreadText.length(), 0);
            }
        }

        // lookup the views in data to populate it
        TextView tvName = view.findViewById(R.id.tvName);
        // load data into the views
        tvName.setText(content);

        return view;
    }
}
