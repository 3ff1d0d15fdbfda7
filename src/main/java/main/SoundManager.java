package main;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

/**
 * Process-wide singleton. Sound is off until setSoundEnabled(true) is called.
 */
public class SoundManager {
    private HashMap<Integer, Integer> sounds = new HashMap<>();
    /**
     * At most four sounds play at once.
     */
    private SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    private boolean enabled;

    private static SoundManager instance;

    public static final SoundManager instance() {
        if (instance == null) {
            instance = new SoundManager();
        }

        return instance;
    }

    public void play(final Context context, final int res) {
        Log.e("Enabled Sound", Boolean.toString(enabled));
        if (enabled && res != 0) {
            // A released pool is made again, so sound plays for an activity created later.
            if (soundPool == null) {
                soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            }

            // The pool holds a single load listener, so each new load replaces it. Status 0 means
            // the load succeeded. Later calls play the cached sample directly.
            if (!sounds.containsKey(res)) {
                // Play once loaded and remember the sample id for later calls
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        if (status == 0) {
                            sounds.put(res, sampleId);
                            soundPool.play(sampleId, 0.99f, 0.99f, 0, 0, 1f);
                        }
                    }
                });
                soundPool.load(context, res, 1);
            } else {
                soundPool.play(sounds.get(res), 0.99f, 0.99f, 0, 0, 1f);
            }
        }
    }

    /**
     * Frees the pool; the next play makes a new one.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        sounds.clear();
    }

    public void setSoundEnabled(final boolean enabled) {
        this.enabled = enabled;
        Log.e("Enabled Sound", Boolean.toString(enabled));
    }
}
