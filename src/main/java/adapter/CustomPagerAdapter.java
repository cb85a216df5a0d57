/*
 * Pages a list of image addresses for a ViewPager, one ImageView per page, filled by the shared
 * ImageLoader. Each page's view doubles as the key object the pager tracks. destroyItem removes
 * the same view that instantiateItem added.
 */
package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import appUtils.AppImageLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * A page per image address, each an ImageView filled by ImageLoader.
 */
public class CustomPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> images;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public CustomPagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
        imageLoader.init(AppImageLoader.getImageLoaderconfig(context, imageLoader));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the whole page-to-key check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Keeps the whole image visible inside the page, scaled without cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoader.displayImage(images.get(position), imageView);
        // The pager shows only views added to its container; returning the view without adding it
        // would leave the page blank.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
