/*
 * Builds a side menu view whose constructors all inflate its layout, underline a privacy-policy
 * text that opens its link in a browser, and fill a list from title and icon resource arrays. A
 * row tap sends the item at that position to the selection listener. The chat-count delegate is
 * asked each time a row view is bound, so callers use update after the count changes to redraw the
 * titles. Listener and delegate are read when events and rows happen, not captured at setup, so
 * both may be set later or left null.
 */
package navigation;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

import main.MainActivitySlf;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawer extends RelativeLayout {

    private NavigationMenuAdapter adapter;
    /**
     * Checked for null on every tap, so with no listener set, row taps do nothing.
     */
    private NavigationSelectionListener listener;
    /**
     * Queried only while rows are bound; when it is null, every title is shown as stored.
     */
    private ChatCountDelegate delegate;

    public interface NavigationSelectionListener {
        void onNavigationSelected(NavigationDrawer.NavigationItem item);
    }

    public interface ChatCountDelegate {
        int chatCount();
    }

    public NavigationDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor ends here, so the view is wired the same whether it comes from XML or
        // from code.
        init();
    }

    public NavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationDrawer(Context context) {
        super(context);
        init();
    }

    public void setNavigationSelectionListener(NavigationSelectionListener listener) {
        this.listener = listener;
    }

    public void setChatCountDelegate(ChatCountDelegate del) {
        delegate = del;
    }

    private void init() {
        inflate(getContext(), R.layout.nav_drawer, this);
        ListView lvMain = findViewById(R.id.menuList);

        TextView privacy = findViewById(R.id.menu_link_privacy_policy);
        privacy.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Returning true consumes every touch event, so no click listener or default handling on
        // this view ever sees them.
        privacy.setOnTouchListener((v,e) ->{
            // open the link once per tap, not for every touch event
            if (e.getAction() == MotionEvent.ACTION_UP) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(R.string.privacy_link)));
                getContext().startActivity(browserIntent);
            }
            return true;
        });

        // The same list backs the adapter and is captured by the click handler, so position i in a
        // tap always maps to the item shown at that row.
        final List<NavigationListItem> items = NavigationListItem.items(getContext());
        adapter = new NavigationMenuAdapter(getContext(), R.layout.nav_drawer_row, items);
        lvMain.setAdapter(adapter);

        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    listener.onNavigationSelected(items.get(i));
                }
            }
        });
    }

    /**
     * Forces getView to run again for visible rows, which re-reads the delegate's chat count.
     */
    public void update() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The type handed to the selection listener.
     */
    public interface NavigationItem {
        public int resID();
        public int id();
        public String title();
    }

    private class NavigationMenuAdapter extends ArrayAdapter<NavigationListItem> {
        /**
         * Row layout id, kept for inflating new rows in getView.
         */
        private int resource;

        public NavigationMenuAdapter(Context context, int resource, List<NavigationListItem> objects) {
            super(context, resource, objects);
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ViewHolder holder;

            // A new row is inflated and its holder stored as the view tag, so recycled rows skip
            // the findViewById lookups.
            if (convertView == null) {
                view = View.inflate(getContext(), resource, null);
                holder = new ViewHolder();
                holder.imageView = view.findViewById(R.id.thumbImage);
                holder.textView = view.findViewById(R.id.titleText);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            NavigationListItem item = getItem(position);
            String title = item.title();
            // Only the chat row gets the count appended, and only when a delegate is set
            // and reports more than zero. A count of 3 turns title T into "T(3)".
            if (position == MainActivitySlf.MENU_CHAT && delegate != null && delegate.chatCount() > 0) {
                delegate.chatCount();
                title += "(" + delegate.chatCount() + ")";
            }
            holder.imageView.setImageResource(item.resID());
            holder.textView.setText(title);

            return view;
        }

        private class ViewHolder {
            private ImageView imageView;
            private TextView textView;
        }
    }

    /**
     * Immutable menu entry; the private constructor leaves items as the only way to create one.
     */
    public static class NavigationListItem implements NavigationItem {
        private int id;
        private String title;
        private int res;

        /**
         * Creates menuItemCount entries whose id is their index, so a count of 3 gives ids 0, 1
         * and 2. A missing icon resource yields 0. A count larger than the title array throws
         * ArrayIndexOutOfBoundsException.
         */
        public static List<NavigationListItem> items(Context con) {
            List<NavigationListItem> items = new ArrayList<>();
            final String[] array = con.getResources().getStringArray(R.array.navigation_title);
            final TypedArray arrayIcon = con.getResources().obtainTypedArray(R.array.navigation_icons);
            final int menuItemCount = con.getResources().getInteger(R.integer.menuItemCount);

            for(int i = 0; i < menuItemCount; i++) {
                items.add(new NavigationListItem(i,array[i],arrayIcon.getResourceId(i, 0)));
            }
            // Released after all icon ids are read; the TypedArray must not be used past this
            // point.
            arrayIcon.recycle();
            return items;
        }

        private NavigationListItem(int id, String title, int res) {
            super();
            this.id = id;
            this.res = res;
            this.title = title;
        }

        @Override
        public int id() {
            return id;
        }

        @Override
        public int resID() {
            return res;
        }

        @Override
        public String title() {
            return title;
        }
    }
}
