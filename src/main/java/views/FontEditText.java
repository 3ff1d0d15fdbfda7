package views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn in the font file that fontInAssets() names in the assets.
 */
public abstract class FontEditText extends EditText {

    public FontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontInAssets()));
    }

    /**
     * Path of the font file inside the assets, e.g. "fonts/solid.ttf".
     */
    public abstract String fontInAssets();
}
