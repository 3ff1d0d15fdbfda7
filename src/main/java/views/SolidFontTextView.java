/*
 * A FontTextView whose fontInAssets answers with the R.string.font string resource, fetched from
 * the context on every call.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

import de.torvivex.stadtlandfluss.R;

public class SolidFontTextView extends FontTextView {

    public SolidFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public SolidFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolidFontTextView(Context context) {
        super(context);
    }

    @Override
    public String fontInAssets() {
        return getContext().getString(R.string.font);
    }

}
