/*
 * Binds each YouTube item to a row with its image, title and publish date, loading the image
 * through the shared ImageLoader. A tap hands the video's link to whichever app answers
 * ACTION_VIEW. The constructor initialises the ImageLoader before any row is bound.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appUtils.AppImageLoader;

import com.elrono.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import model.YouTube;

/**
 * A row per video: image, title and date; a tap opens its link.
 */
public class AdpYoutube extends RecyclerView.Adapter<AdpYoutube.Holder> {
    private final Activity activity;
    private final ArrayList<YouTube> videos;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public AdpYoutube(Activity activity, ArrayList<YouTube> videos) {
        this.activity = activity;
        this.videos = videos;
        // Same configuration as the other image adapters, applied to the one shared instance.
        imageLoader.init(AppImageLoader.getImageLoaderconfig(activity, imageLoader));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, date;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_image);
            title = (TextView) view.findViewById(R.id.tv_title);
            date = (TextView) view.findViewById(R.id.tv_date);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.row_youtube, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final YouTube video = videos.get(position);
        holder.title.setText(video.title);
        holder.date.setText(video.publishedAt);
        // Runs on every bind, so a recycled row's ImageView is pointed at this video's image.
        imageLoader.displayImage(video.image, holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is parsed as a URI and passed to the system, which picks the viewer;
                // video is captured from this bind.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
