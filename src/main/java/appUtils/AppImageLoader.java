/*
 * Builds the ImageLoader configuration the adapters pass to init: in-memory and on-disk caching by
 * default, bound to the application context.
 */
package appUtils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppImageLoader {

    /**
     * The configuration the shared ImageLoader is initialised with; its default downloader also
     * reads "drawable://" addresses.
     */
    public static ImageLoaderConfiguration getImageLoaderconfig(Context context, ImageLoader imageLoader) {
        // Every displayImage call without explicit options caches in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The application context keeps the long-lived loader from holding an Activity.
        return new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build();
    }
}
