/*
 * Animates a view's height between 0 and its measured natural height. The direction is fixed at
 * construction from the view's visibility: a hidden view expands and a visible one collapses. At
 * the end the height returns to WRAP_CONTENT and the final visibility is applied.
 */
package appUtils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expands a collapsed (gone) view to its full height, or collapses a shown one, over the duration.
 */
public class ExpandAnimation extends Animation {
    private final View view;
    private final boolean expand;
    private final int fullHeight;

    public ExpandAnimation(View view, int duration) {
        this.view = view;
        setDuration(duration);
        expand = view.getVisibility() != View.VISIBLE;
        // Measures against the parent's current width, so the parent must already be laid out for
        // fullHeight to be right.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        fullHeight = view.getMeasuredHeight();
        if (expand) {
            // The height drops to 0 before the view is made visible, so it does not flash at full
            // size.
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, collapsing with fullHeight 200 at interpolatedTime 0.25 gives shown 0.75
        // and height 150.
        float shown = expand ? interpolatedTime : 1 - interpolatedTime;
        if (interpolatedTime < 1) {
            view.getLayoutParams().height = (int) (fullHeight * shown);
        } else {
            // At the end the view goes back to its natural height, and a collapsed view becomes
            // GONE.
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setVisibility(expand ? View.VISIBLE : View.GONE);
        }
        view.requestLayout();
    }
}
