/*
 * Builds property animations for one view without starting them: fading alpha, scaling both axes
 * together, and moving by translation through keyframes. Each method sets duration, start delay,
 * interpolator and an optional listener, then returns the ObjectAnimator so the caller can start
 * it or combine it with others.
 */
package views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

public class LayoutAnimator {
    
    /**
     * The single target of every animator built here, fixed at construction.
     */
    private View view;
    
    public LayoutAnimator(View view) {
        super();
        this.view = view;
    }
    
    /**
     * The values are alpha keyframes, so 1f, 0f fades out; the view is made visible when the fade
     * starts and, at the end, is left INVISIBLE only if its alpha ended at exactly 0.
     */
    public ObjectAnimator fade(int duration, int delay, final AnimatorListenerAdapter listener, Interpolator interpolator, float... values) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", values);
        alphaAnim.setDuration(duration);
        alphaAnim.setStartDelay(delay);
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The caller's listener runs first, so it still sees the visibility from before
                // the end adjustment below.
                if (listener != null)
                    listener.onAnimationEnd(animation);
                view.setVisibility(view.getAlpha() == 0 ? View.INVISIBLE : View.VISIBLE);
            };
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null)
                    listener.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            };
        });
        alphaAnim.setInterpolator(interpolator);
        return alphaAnim;
    }
    
    public ObjectAnimator scale(int duration, int delay, AnimatorListenerAdapter listener, Interpolator interpolator, float... values) {
        // The same values drive scaleX and scaleY, so the scaling always stays uniform.
        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat("scaleX", values);
        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat("scaleY", values);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(view, sx, sy);
        scaleAnim.setDuration(duration);
        scaleAnim.setStartDelay(delay);
        if (listener != null)
            scaleAnim.addListener(listener);
        scaleAnim.setInterpolator(interpolator);
        return scaleAnim;
    }
    
    /**
     * Each keyframe is an {x, y} pair of translation pixels; for example {0, 0}, {100, 50} moves
     * the view 100 right and 50 down. Only the first two entries of each pair are read.
     */
    public ObjectAnimator move(int duration, int delay, AnimatorListenerAdapter listener, Interpolator interpolator, int[] ... keyframes) {
        float x[] = new float[keyframes.length];
        float y[] = new float[keyframes.length];
        for (int i=0; i<keyframes.length; i++) {
            x[i] = keyframes[i][0];
            y[i] = keyframes[i][1];
        }
        PropertyValuesHolder tx = PropertyValuesHolder.ofFloat("translationX", x);
        PropertyValuesHolder ty = PropertyValuesHolder.ofFloat("translationY", y);
        ObjectAnimator moveAnim = ObjectAnimator.ofPropertyValuesHolder(view, tx, ty);
        moveAnim.setDuration(duration);
        moveAnim.setStartDelay(delay);
        if (listener != null)
            moveAnim.addListener(listener);
        moveAnim.setInterpolator(interpolator);
        return moveAnim;
    }
}
