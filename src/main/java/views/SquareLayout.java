/*
 * A RelativeLayout forced to be square, with both sides equal to the larger of its normally
 * measured width and height.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures normally; the second measures again with both sides EXACTLY the
        // larger value, so 300 by 200 becomes 300 by 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int max = Math.max(width, height);
        super.onMeasure(MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY), 
                MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
    }
}
