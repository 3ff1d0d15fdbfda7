package host;

import android.widget.AbsSpinner;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadows without methods, so that the real widgets run where Robolectric's own shadows act
 * differently from a device: its TabHost and TabSpec shadows keep tabs in a list and never build
 * the indicator views that GamesFragment reads back, and its AbsSpinner shadow reports a selection
 * at once, even in an empty spinner.
 */
public final class RealWidgets {

    private RealWidgets() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(AbsSpinner.class)
    public static class RealAbsSpinner extends ShadowAdapterView {
    }
}
