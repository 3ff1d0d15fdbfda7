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
     * Sample ids still loading, with the sound each one is for.
     */
    private HashMap<Integer, Integer> loading = new HashMap<>();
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

            // The pool holds a single load listener, so each new load replaces it; it finds the
            // sound by the loaded sample's id. Status 0 means the load succeeded. Later calls play
            // the cached sample directly.
            if (!sounds.containsKey(res)) {
                // Play once loaded and remember the sample id for later calls
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        Integer loaded = loading.remove(sampleId);
                        if (status == 0 && loaded != null) {
                            sounds.put(loaded, sampleId);
                            soundPool.play(sampleId, 0.99f, 0.99f, 0, 0, 1f);
                        }
                    }
                });
                loading.put(soundPool.load(context, res, 1), res);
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
        loading.clear();
    }

    public void setSoundEnabled(final boolean enabled) {
        this.enabled = enabled;
        Log.e("Enabled Sound", Boolean.toString(enabled));
    }
}
