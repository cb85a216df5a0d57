/*
 * Lists Events_News items as rows with day, month and title. A tap starts ActWebviewEvent with the
 * item under "obj" and the list's type under "name". Recycled rows are rebound in full and get a
 * fresh click listener on each getView call.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrono.ActWebviewEvent;
import com.elrono.R;

import java.util.ArrayList;

import model.Events_News;

/**
 * A row per event or news item: day, month and title; a tap opens it in ActWebviewEvent.
 */
public class AdpNews extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<Events_News> items;
    /**
     * Passed along unchanged as the "name" extra of each opened item.
     */
    private final String type;

    public AdpNews(Activity activity, ArrayList<Events_News> items, String type) {
        this.activity = activity;
        this.items = items;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.row_news, parent, false);
        }
        // Final so the listener created below opens this row's item.
        final Events_News item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_day)).setText(item.day);
        ((TextView) convertView.findViewById(R.id.tv_month)).setText(item.month);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        // Replaced on every bind, so a recycled row never opens the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActWebviewEvent.class);
                // The item is carried in the Intent, so Events_News must be Serializable or
                // Parcelable.
                intent.putExtra("obj", item);
                intent.putExtra("name", type);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
