/*
 * Feeds the course picker's expandable list: each Course's mainCourse is a group and its
 * arrSubCourse strings are the children. Rows come from two platform layouts, and the shared text
 * helper fills android.R.id.text1 in either one. Ids are plain positions and every child is
 * selectable.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import model.Course;

/**
 * The course dialog: courses as groups, their sub-courses as children.
 */
public class ExpandableAdapterCourse extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<Course> courses;

    public ExpandableAdapterCourse(Context context, ArrayList<Course> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getGroupCount() {
        return courses.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's child count is the size of its sub-course list; zero gives a group that
        // expands to nothing.
        return courses.get(groupPosition).arrSubCourse.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courses.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return courses.get(groupPosition).arrSubCourse.get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The platform layout whose root is a TextView with id text1 and room for the expand
        // indicator.
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, courses.get(groupPosition).mainCourse);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children use the plain one-line item layout, which also exposes text1.
        return text(convertView, parent, android.R.layout.simple_list_item_1, courses.get(groupPosition).arrSubCourse.get(childPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Both layouts expose android.R.id.text1, so one lookup serves groups and children alike.
     */
    private View text(View convertView, ViewGroup parent, int layout, String text) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(text);
        // Opaque black in ARGB, set on every bind, so recycled rows stay black too.
        textView.setTextColor(0xFF000000);
        return convertView;
    }
}
