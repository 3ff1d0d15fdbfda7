/*
 * Animates a ProgressBar's progress to a target value over a given time instead of jumping there,
 * reusing one ObjectAnimator for every call.
 */
package views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

public class AnimatedProgressBar extends ProgressBar {

    /**
     * Created on the first animateToProgress call and reused afterwards; it drives the "progress"
     * property, which goes through setProgress.
     */
    private ObjectAnimator progressAnimator;
    
    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    public AnimatedProgressBar(Context context) {
        super(context);
        init();
    }

    private void init() {

    }
    
    /**
     * Clamps the target into 0..getMax() first, so 150 with max 100 becomes 100 and -5 becomes 0;
     * later calls only replace the end value, so each run starts from the current progress.
     */
    public void animateToProgress(int progress, int duration) {
        if (progress > getMax())
            progress = getMax();
        if (progress < 0)
            progress = 0;
        if (progressAnimator == null) {
            progressAnimator = ObjectAnimator.ofInt(this, "progress", progress);
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else 
            progressAnimator.setIntValues(progress);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }
}
