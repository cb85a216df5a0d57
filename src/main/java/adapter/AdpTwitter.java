/*
 * Shows each tweet's text and creation date in a RecyclerView row. A tap opens ActWebviewTwitter,
 * and the extras depend on whether the tweet has an image. Plain tweets send a type flag, the date
 * as title and the text as message. Tweets with an image send its path, the text as title and the
 * tweet id.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrono.ActWebviewTwitter;
import com.elrono.R;

import java.util.ArrayList;

import model.Twitter;

/**
 * A row per tweet: its text and date; a tap shows it in ActWebviewTwitter.
 */
public class AdpTwitter extends RecyclerView.Adapter<AdpTwitter.Holder> {
    private final Activity activity;
    private final ArrayList<Twitter> tweets;

    public AdpTwitter(Activity activity, ArrayList<Twitter> tweets) {
        this.activity = activity;
        this.tweets = tweets;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, date;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            date = (TextView) view.findViewById(R.id.tv_date);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the YouTube row layout; only its tv_title and tv_date views are read here.
        return new Holder(activity.getLayoutInflater().inflate(R.layout.row_youtube, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Twitter tweet = tweets.get(position);
        holder.title.setText(tweet.text);
        holder.date.setText(tweet.created_at);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActWebviewTwitter.class);
                // Null and empty both count as no image. For example, a tweet with image "" sends
                // type 1, title = created_at, msg = text.
                if (tweet.image == null || tweet.image.isEmpty()) {
                    intent.putExtra("type", 1);
                    intent.putExtra("title", tweet.created_at);
                    intent.putExtra("msg", tweet.text);
                } else {
                    // With an image, no "type" extra is set, and the text moves from "msg" to
                    // "title".
                    intent.putExtra("imagePath", tweet.image);
                    intent.putExtra("title", tweet.text);
                    intent.putExtra("id", tweet.id);
                }
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }
}
