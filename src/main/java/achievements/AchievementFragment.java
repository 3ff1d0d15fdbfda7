/*
 * Shows the current user's achievements in a grid, with a count of unlocked ones and a progress
 * bar. On resume the fragment registers with MainActivity to receive achievement lists, and a
 * swipe refresh asks Api for them again by user id. onAchievements replaces the adapter contents,
 * stops the spinner and updates the count. Each cell's icon comes from loadBitmap: a memory-cache
 * hit is shown at once, and a miss starts a DownloadImageTask that fetches the image, scales it to
 * 48 dp, caches it and sets it only if the view still wants that URL.
 */
package achievements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.torvivex.stadtlandfluss.R;

import dialog.AchievementDialog;

import game.Achievement;

import gameapi.Api;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import main.GameApiDispatcher;
import main.MainActivity;

import user.User;

public class AchievementFragment extends Fragment implements GameApiDispatcher.GameApiAchievementListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read on the UI thread by loadBitmap and written by background downloads, so every access
     * goes through BitmapCache's own lock.
     */
    private BitmapCache bitmapCache;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar pbProgress;
    private TextView tvCount;

    public AchievementFragment() {
    }

    public static final AchievementFragment instance() {
        return new AchievementFragment();
    }

    /**
     * Created in onCreate, before onCreateView binds it to the grid, so a recreated view reuses
     * the same list.
     */
    private AchievementAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new AchievementAdapter(getActivity());

        // simplest way to cache bitmaps is to use a LruCache
        // this cache takes a 10th of the maximum heap memory
        bitmapCache = new BitmapCache(10);
    }

    /**
     * The cast requires the host activity to be MainActivity; registering here routes later lists
     * to onAchievements.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity)getActivity()).setAchievementListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        final View layout = inflater.inflate(R.layout.frag_achievement, container, false);

        final GridView  grid    = layout.findViewById(R.id.grid);

        this.swipeRefreshLayout = layout.findViewById(R.id.swipe_container);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setColorScheme(R.color.yellow, R.color.white, R.color.red, R.color.green);
        grid.setAdapter(adapter);

        pbProgress = layout.findViewById(R.id.pbProgress);
        tvCount    = layout.findViewById(R.id.tvCount);
        return layout;
    }

    /**
     * Adds one per unlocked entry, e.g. flags true, false, true give 2.
     */
    private int countUnlockedAchievements(List<Achievement> achievements) {
        int counter = 0;
        for(Achievement a : achievements) {
            counter += a.isUnlocked() ? 1 : 0;
        }
        return counter;
    }

    @Override
    public void onAchievements(List<Achievement> achievements) {
        // Ends the spinner started by a swipe, since the list this refresh asked for has arrived.
        swipeRefreshLayout.setRefreshing(false);
        adapter.set(achievements);

        int count = countUnlockedAchievements(achievements);
        int countAll = achievements.size();
        // Prefers the activity's resources and falls back to the fragment's context when it is
        // detached.
        Resources res = getActivity() == null ? getContext().getResources() : getActivity().getResources();
        tvCount.setText(res.getString(R.string.achievements_unlocked, String.valueOf(count), String.valueOf(countAll)));
        // Float math then truncation: 3 of 8 gives 37.5, shown as 37; an empty list gives 0/0,
        // which is NaN and casts to 0.
        pbProgress.setProgress((int) (100.0f * count / countAll));
    }

    private int pxFromDp(float dps) {
        // At density 2.0, 48 dp becomes 96 px; at 1.5 it becomes 72.
        float density = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dps * density);
    }

    private void loadBitmap(String imgUrl, ImageView imageView) {
        // The view shows the icon of the URL it was bound to last; an older download leaves it.
        imageView.setTag(imgUrl);
        final Bitmap bitmap = bitmapCache.getBitmap(imgUrl);

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Clears a recycled view's previous icon so it doesn't show while the new one
            // downloads.
            imageView.setImageResource(android.R.color.transparent);

            final DownloadImageTask task = new DownloadImageTask(imageView);
            task.execute(imgUrl);
        }
    }

    @Override
    public void onRefresh() {
        // Requests achievements for the signed-in user's id; the spinner keeps turning until
        // onAchievements switches it off.
        User user = Api.instance().gameApi().userManager().current();
        long id = user.id();
        Api.instance().getAchievements(id, null);
    }

    private class AchievementAdapter extends ArrayAdapter<Achievement> {
        public AchievementAdapter(Context context) {
            // Starts from an empty mutable list so that set can clear it and add to it.
            super(context, R.layout.adapter_achievement, new ArrayList<Achievement>());
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates only when the grid has no view to recycle and keeps the child lookups in
            // the view's tag; the URL tag set later belongs to the ImageView, so the two don't
            // clash.
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(getContext());
                convertView = vi.inflate(R.layout.adapter_achievement, null);

                holder = new ViewHolder();
                holder.ivImage = convertView.findViewById(R.id.ivImage);
                holder.tvTitle = convertView.findViewById(R.id.tvTitle);
                holder.rl      = convertView.findViewById(R.id.rl);
                convertView.setTag(holder);
            }
            else
                holder = (ViewHolder)convertView.getTag();

            final Achievement achievement = getItem(position);

            holder.rl.setBackgroundResource(achievement.isUnlocked() ? R.drawable.background_round_button : R.drawable.background_round_button_normal_grayed_out);
            holder.tvTitle.setTextColor(getResources().getColor(achievement.isUnlocked() ? R.color.red : R.color.red_grayed));

            // The listener is replaced on every bind so a recycled cell opens the dialog for the
            // achievement it now shows.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AchievementDialog(AchievementAdapter.this.getContext(), achievement).show();
                }
            });

            loadBitmap(achievement.getImgUrl(), holder.ivImage);
            holder.tvTitle.setText(achievement.getLabel());
            return convertView;
        }

        private class ViewHolder {
            public RelativeLayout rl;
            public ImageView ivImage;
            public TextView tvTitle;
        }

        /**
         * Replaces the whole list rather than merging, so repeated refreshes never duplicate
         * entries.
         */
        public void set(List<Achievement> achievements) {
            clear();
            addAll(achievements);
            notifyDataSetChanged();
        }
    }

    /**
     * This is a AsyncTask to download an image from an URL.
     *
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * A weak reference lets a view that is dropped during the download be collected;
         * onPostExecute then finds null and skips it.
         */
        private final WeakReference<ImageView> imageViewRef;
        /**
         * Set in doInBackground and read in onPostExecute to compare against the view's current
         * tag.
         */
        private String imgUrl;

        public DownloadImageTask(ImageView imageView) {
            this.imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            imgUrl = urls[0];

            Log.i("AchievementFragment", "Url: " + imgUrl);

            Bitmap bitmap = null;
            // The stream is closed by try-with-resources; any exception while fetching, decoding
            // or scaling is printed instead of propagated.
            try (InputStream in = new URL(imgUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);

                // Scales to a 48 dp square with filtering, so every cached icon has the same size.
                bitmap = Bitmap.createScaledBitmap(bitmap, pxFromDp(48), pxFromDp(48), true);

                // Cached before returning so other cells with the same URL hit the cache.
                bitmapCache.addBitmap(imgUrl, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result means the download failed, and the transparent placeholder stays.
            if (imageViewRef != null && result != null) {
                final ImageView imageView = imageViewRef.get();

                // Only sets the image if the view is still bound to this URL, because recycling
                // may have rebound it meanwhile.
                if (imageView != null && imgUrl.equals(imageView.getTag()))
                    imageView.setImageBitmap(result);
            }
        }
    }

    private class BitmapCache extends LruCache<String, Bitmap> {
        /**
         * One lock covers both methods, so the check and the put in addBitmap happen together.
         */
        private final Object threadSynchro = new Object();

        /**
         * With maxMemory of 256 MB, 262144 KB divided by 10 gives a limit of 26214 KB.
         */
        public BitmapCache(int divisor) {
            // Use the given fraction of the max available memory (in kilobytes) for this memory cache.
            super((int) (Runtime.getRuntime().maxMemory() / 1024) / divisor);
        }

        /**
         * A 96 by 96 bitmap at 4 bytes per pixel has 384 row bytes, and 384 times 96 divided by
         * 1024 gives 36 KB; integer division counts bitmaps under 1 KB as 0.
         */
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // The cache size will be measured in kilobytes rather than
            // number of items.
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        }

        /**
         * Keeps the first bitmap stored under a key; later adds for the same URL are ignored.
         */
        public void addBitmap(String key, Bitmap bitmap) {
            synchronized (threadSynchro) {
                if (get(key) == null) {
                    Log.i("Adding Bitmap with Size", "" + sizeOf(key, bitmap));
                    put(key, bitmap);
                }
            }
        }

        /**
         * Returns null on a miss, and a hit also marks the entry as recently used.
         */
        public Bitmap getBitmap(String key) {
            synchronized (threadSynchro) {
                return get(key);
            }
        }
    }
}
