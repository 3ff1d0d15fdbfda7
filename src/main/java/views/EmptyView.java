/*
 * A placeholder layout inflated from R.layout.view_empty into this RelativeLayout; at construction
 * it looks up the progress bar and the text view in that layout.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.torvivex.stadtlandfluss.R;

public class EmptyView extends RelativeLayout {

    private ProgressBar progressBar;
    private TextView textView;
    private LoaderView loader;
    
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    public EmptyView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_empty, this);

        // These lookups work only after the inflate above has attached the layout's views as
        // children.
        progressBar = findViewById(R.id.pbProgress);
        textView = findViewById(R.id.tvEmptyText);
    }
}
