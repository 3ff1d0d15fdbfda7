/*
 * An EditText that reports when the back key is pressed while it holds input focus ahead of the
 * soft keyboard, passing its current text to a registered listener.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class PreImeEditText extends EditText {

    private KeyboardDismissListener dismissListener;
    
    public PreImeEditText(Context context) {
        super(context);
    }
    
    public PreImeEditText(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }
    
    public PreImeEditText(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }
    
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is handled, so one press notifies once; the text is sent
        // upper-cased and trimmed, so " berlin " becomes "BERLIN". The event still goes to super,
        // so normal keyboard dismissal carries on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (dismissListener != null)
                dismissListener.onKeyboardDismissed(getText().toString().toUpperCase().trim());
        }    
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * @param dismissListener the dismissListener to set
     */
    public void setKeyboardDismissListener(KeyboardDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
    
    public interface KeyboardDismissListener {
        public void onKeyboardDismissed(String text);
        public boolean getKeyboardStatus();
    }
}
