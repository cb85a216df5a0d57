/*
 * Binds each Gallery to a RecyclerView row showing its title and first image, loaded through the
 * shared ImageLoader singleton. Tapping a row resets the shared Constant.position and starts
 * ActSliding with the whole Gallery as an extra. The constructor initialises that singleton with
 * the app's configuration before any row is bound.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appUtils.AppImageLoader;
import appUtils.Constant;

import com.elrono.ActSliding;
import com.elrono.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import model.Gallery;

/**
 * A row per gallery: its title and first image; a tap opens its images in ActSliding.
 */
public class AdpGalleryList extends RecyclerView.Adapter<AdpGalleryList.Holder> {
    private final ArrayList<Gallery> galleries;
    private final Context context;
    /**
     * The library's process-wide instance, the same object the other image adapters hold.
     */
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public AdpGalleryList(ArrayList<Gallery> galleries, Context context) {
        this.galleries = galleries;
        this.context = context;
        // Must run before the first displayImage call, which uses this configuration for caching.
        imageLoader.init(AppImageLoader.getImageLoaderconfig(context, imageLoader));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_image);
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener below captures this row's gallery, not whatever the position
        // holds later.
        final Gallery gallery = galleries.get(position);
        holder.title.setText(gallery.title);
        // Only galleries with at least one image load one; index 0 is the image the row shows.
        if (!gallery.arrImages.isEmpty()) {
            imageLoader.displayImage(gallery.arrImages.get(0), holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row shows the first image, so the pager starts there.
                Constant.position = 0;
                Intent intent = new Intent(context, ActSliding.class);
                // Putting the Gallery object in the Intent requires it to be Serializable or
                // Parcelable.
                intent.putExtra("gallery", gallery);
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleries.size();
    }
}
