/*
 * Backs the main menu's expandable list. Groups are MainMenu entries and children are the entries
 * in each one's menuParulArrayList. Both rows use the same layout through bind, with children
 * indented 24 pixels more. Click handling decides the behaviour: a childless group and every child
 * open ActWebview with the page id and title, while a group with children gives its click back to
 * the list so it expands.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrono.ActWebview;
import com.elrono.R;

import java.util.ArrayList;

import model.MainMenu;

/**
 * A group per menu entry, its children the entry's sub-entries. A child, or a group without
 * children, opens its page in ActWebview; a group with children expands.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final ArrayList<MainMenu> entries;
    private final String title;

    public ExpandableAdapter(Activity activity, ArrayList<MainMenu> entries, String title) {
        this.activity = activity;
        this.entries = entries;
        this.title = title;
    }

    @Override
    public int getGroupCount() {
        return entries.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with zero children is treated as a leaf page in getGroupView.
        return entries.get(groupPosition).menuParulArrayList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return entries.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return entries.get(groupPosition).menuParulArrayList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MainMenu entry = entries.get(groupPosition);
        // Groups get no extra indent, so their left padding is 12.
        View row = bind(entry, convertView, parent, 0);
        if (entry.menuParulArrayList.isEmpty()) {
            // A leaf group has nothing to expand, so its row opens the page itself.
            row.setOnClickListener(openPage(entry));
        } else {
            // setOnClickListener turns clickability back on even when given null, so
            // setClickable(false) must follow. Otherwise the row would swallow the tap and the
            // ExpandableListView would never expand the group.
            row.setOnClickListener(null);
            row.setClickable(false);
        }
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MainMenu entry = entries.get(groupPosition).menuParulArrayList.get(childPosition);
        // Children are indented 24, so their left padding is 36 pixels.
        View row = bind(entry, convertView, parent, 24);
        row.setOnClickListener(openPage(entry));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View bind(MainMenu entry, View convertView, ViewGroup parent, int indent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.row_subcat, parent, false);
        }
        // Reset on every bind because group and child rows may be recycled into each other's role.
        convertView.setPadding(12 + indent, 12, 12, 12);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(entry.menuParul.title);
        return convertView;
    }

    private View.OnClickListener openPage(final MainMenu entry) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActWebview.class);
                // The same two extras are sent for a leaf group and for a child.
                intent.putExtra("page_id", entry.menuParul.page_id);
                intent.putExtra("name", entry.menuParul.title);
                activity.startActivity(intent);
            }
        };
    }
}
