/*
 * Backs the side drawer list: each row gets the title of the Drawer at its position and the icon
 * at the same index of the TypedArray. Rows are inflated only when the list offers no recycled
 * view.
 */
package adapter;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrono.ActHome;
import com.elrono.R;

import java.util.ArrayList;

import model.Drawer;

/**
 * The side drawer's rows: each Drawer's title with the icon at its position.
 */
public class AdpDrawerlist extends BaseAdapter {
    private final ActHome actHome;
    private final ArrayList<Drawer> drawers;
    /**
     * Index-aligned with drawers: entry n is the icon of drawer n, and a missing entry reads as
     * resource 0.
     */
    private final TypedArray imgs;

    public AdpDrawerlist(ActHome actHome, ArrayList<Drawer> drawers, TypedArray imgs) {
        this.actHome = actHome;
        this.drawers = drawers;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return drawers.size();
    }

    @Override
    public Object getItem(int position) {
        return drawers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row skips inflation; both fields below are rewritten on every call, so no
            // old text or icon survives.
            convertView = actHome.getLayoutInflater().inflate(R.layout.row_drawer, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(drawers.get(position).title);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(imgs.getResourceId(position, 0));
        return convertView;
    }
}
