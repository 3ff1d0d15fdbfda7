/*
 * A FontButton whose fontInAssets returns the name stored in the R.string.font resource, read from
 * the context each time it is called.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

import de.torvivex.stadtlandfluss.R;

public class SolidFontButton extends FontButton {

    public SolidFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public SolidFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolidFontButton(Context context) {
        super(context);
    }

    @Override
    public String fontInAssets() {
        return getContext().getString(R.string.font);
    }

}
