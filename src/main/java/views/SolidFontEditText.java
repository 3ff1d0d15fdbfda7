/*
 * A FontEditText that takes its font name from the R.string.font string resource, looked up
 * through the context whenever fontInAssets is called.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

import de.torvivex.stadtlandfluss.R;

public class SolidFontEditText extends FontEditText {

    public SolidFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public SolidFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolidFontEditText(Context context) {
        super(context);
    }

    @Override
    public String fontInAssets() {
        return getContext().getString(R.string.font);
    }

}
