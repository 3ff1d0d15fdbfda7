// Stand-in for the maker's view library: not the real thing. Keeps the old support package name
// because layouts and code refer to it.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/** A ViewPager whose swiping can be turned off and whose page-change scrolls can be sped up. */
public class StateViewPager extends ViewPager {

    private static final String TAG = "StateViewPager";

    /** Same ease-out curve ViewPager uses for its own page scrolls. */
    private static final Interpolator EASE_OUT = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    private boolean pagingEnabled = true;
    private VelocityScroller scroller;

    public StateViewPager(Context context) {
        super(context);
    }

    public StateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When false the user cannot swipe; {@link #setCurrentItem} still changes pages. */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /** Divides the duration of page-change scrolls by velocity; 1 keeps the default duration. */
    public void setScrollVelocity(int velocity) {
        if (scroller == null) {
            final VelocityScroller newScroller = new VelocityScroller(getContext());
            try {
                final Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(this, newScroller);
                scroller = newScroller;
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w(TAG, "cannot replace the scroller, keeping the default speed", e);
                return;
            }
        }
        scroller.velocity = Math.max(1, velocity);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    private static class VelocityScroller extends Scroller {

        int velocity = 1;

        VelocityScroller(Context context) {
            super(context, EASE_OUT);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, duration / velocity);
        }
    }
}
