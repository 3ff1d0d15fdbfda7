// Stand-in for the maker's news service: not the real thing. There is no news server here, so it
// never has news.
package de.torvivex.news;

import android.content.Context;
import android.util.Log;

public class News {

    private static final String TAG = "News";

    public enum TestMode {
        OFF,
        ON
    }

    public enum NewsError {
        NO_NEWS
    }

    public interface NewsListener {

        void onInternalID(InternalID id);

        boolean allowNews();

        void onNewsData(NewsData newsData);

        void onError(NewsError newsError);
    }

    public static class NewsData {
        public String title;
        public String message;
        public String positive;
        public String negative;
    }

    public static class InternalID {
        public final String id;

        public InternalID(String id) {
            this.id = id;
        }
    }

    private final TestMode mode;

    public News(TestMode mode) {
        this.mode = mode;
    }

    /** Reports {@link NewsError#NO_NEWS} when news is allowed; does nothing otherwise. */
    public void getNewsData(Context context, String market, NewsListener listener) {
        if (!listener.allowNews()) {
            return;
        }
        Log.d(TAG, "no news for " + market + " (test mode " + mode + ")");
        listener.onError(NewsError.NO_NEWS);
    }

    /** No news can arrive here, so there is nothing to act on. */
    public void handleNewsData(Context context, NewsData data, NewsListener listener) {
        Log.d(TAG, "handleNewsData: " + (data == null ? "null" : data.title));
    }
}
