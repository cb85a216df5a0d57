/*
 * Feeds the home grid: tile n shows menu[n] with the icon and background at index n of two
 * TypedArrays. The String array's length alone sets the tile count, so both arrays need at least
 * that many entries.
 */
package adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrono.R;

/**
 * The home grid's tiles: label, icon and background at each position.
 */
public class AdpHome extends BaseAdapter {
    private final Activity activity;
    private final String[] menu;
    /**
     * Both arrays are read by tile position; getResourceId falls back to 0 for a missing entry.
     */
    private final TypedArray imgs, imgs_bg;

    public AdpHome(Activity activity, String[] menu, TypedArray imgs, TypedArray imgs_bg) {
        this.activity = activity;
        this.menu = menu;
        this.imgs = imgs;
        this.imgs_bg = imgs_bg;
    }

    @Override
    public int getCount() {
        return menu.length;
    }

    @Override
    public Object getItem(int position) {
        return menu[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.row_home, parent, false);
        }
        // Set before the text and icon on every bind, so a recycled tile never keeps the previous
        // tile's background.
        convertView.setBackgroundResource(imgs_bg.getResourceId(position, 0));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(menu[position]);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(imgs.getResourceId(position, 0));
        return convertView;
    }
}
