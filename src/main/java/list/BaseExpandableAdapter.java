/*
 * Shows a list of items in an expandable list where each item is both a group header and its one
 * child row. It inflates the group and child layouts given to the constructor and keeps a view
 * holder in each view's tag, so recycled views are filled again without a new lookup. Subclasses
 * create and fill holders through the four abstract methods. The items sit in one list that set,
 * add and remove change before calling notifyDataSetChanged. Until set or add runs, the list is
 * null and the group count is zero.
 */
package list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandableAdapter<Data,ViewHolderHead, ViewHolderBody > extends
        AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context ctx;
    private List<Data> data;
    private int groupRes, childRes;

    public BaseExpandableAdapter(Context ctx, int groupRes, int childRes) {
        super();
        this.ctx = ctx;
        this.groupRes = groupRes;
        this.childRes = childRes;
    }

    // Each group has a single child that shows the group's own item.
    @Override
    public Data getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With a single child per group, the child position is 0, so every child id is 0.
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ViewHolderBody holder;
        // The parent is passed so the layout params resolve, but with false the row is not
        // attached; the list view adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(childRes, viewGroup, false);
            holder = getHolderBody(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view came from this branch earlier, so its tag already holds a body
            // holder.
            holder = (ViewHolderBody) convertView.getTag();
        }
        fillHolderBody(holder, getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public Data getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position doubles as the group id.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup group) {
        ViewHolderHead holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(groupRes, group, false);
            holder = getHolderHead(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderHead) convertView.getTag();
        }
        Data item = getGroup(groupPosition);
        fillHolderHead(holder,item,isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public abstract ViewHolderHead getHolderHead(View header);
    public abstract ViewHolderBody getHolderBody(View rowView);
    public abstract void fillHolderHead(ViewHolderHead holder, Data data,boolean isExpanded);
    public abstract void fillHolderBody(ViewHolderBody holder, Data data);
    public Context getContext() {
        return ctx;
    }


    public void set(List<Data> items) {
        // The caller's list itself is kept, so later add and remove calls also change that list.
        data = items;
        notifyDataSetChanged();
    }



    @Override
    public void remove(Object o) {
        if (data == null)
            return;
        // List.remove(Object) drops only the first element equal to o.
        data.remove(o);
        notifyDataSetChanged();
    }

    public void add(List<Data> items) {
        if(items == null)
            return;
        // The list is created on first use so add works before set.
        if(data == null)
            data = new ArrayList<>();
        for(Data item : items)
            this.data.add(item);
        notifyDataSetChanged();
    }

    public void add(Data item) {
        if(item == null)
            return;
        if(data == null)
            data = new ArrayList<>();
        this.data.add(item);
        notifyDataSetChanged();
    }

    /**
     * The held list itself is returned; changes made through it do not call notifyDataSetChanged.
     */
    public List<Data> data() {
        return data;
    }
}
