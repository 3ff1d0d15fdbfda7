/*
 * An ImageView that starts its own background frame animation once it is created.
 */
package views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoaderView extends ImageView {

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public LoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    public LoaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The background must already be an AnimationDrawable when the super constructor returns;
        // start() is posted instead of called here, so it runs later from the view's message queue
        // rather than inside the constructor.
        final AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
        post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });
    }
}
