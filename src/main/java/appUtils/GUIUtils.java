package appUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

public class GUIUtils {

    /**
     * The circular reveal run backwards, from radius to 0 around (cx, cy); the view is hidden when
     * it ends, then the listener is told.
     */
    public static void hideRevealEffect(final View view, int cx, int cy, int radius,
                                        Animator.AnimatorListener listener) {
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, radius, 0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        anim.addListener(listener);
        anim.start();
    }
}
