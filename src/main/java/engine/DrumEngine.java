/*
 * Each named play method passes a fixed index into SOUNDS, so a resource's position there decides
 * which method plays it, and the two must change together. One engine is shared: getInstance makes
 * it on first use, the constructor queues every load, and release frees the pool and clears the
 * shared field so the next getInstance builds a fresh engine. Up to eight sounds can sound at the
 * same time.
 */
package engine;

import android.content.Context;
import android.media.SoundPool;

import com.ixterix.dholak.R;

/**
 * Plays the drum screen's sixteen sounds through one SoundPool, loaded from res/raw when the
 * engine is made. Several sounds may play at once.
 */
public class DrumEngine {
    private static final int[] SOUNDS = {
            R.raw.pad1, R.raw.pad2, R.raw.pad3, R.raw.pad4, R.raw.pad5, R.raw.pad6,
            R.raw.pad1_alt, R.raw.pad2_alt, R.raw.pad3_alt, R.raw.pad4_alt, R.raw.pad5_alt,
            R.raw.pad6_alt, R.raw.dhol, R.raw.jack, R.raw.sitar, R.raw.chimes};

    private static DrumEngine instance;

    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(8).build();
    private final int[] soundIds = new int[SOUNDS.length];

    private DrumEngine(Context context) {
        for (int i = 0; i < SOUNDS.length; i++) {
            // load returns an ID at once but decodes in the background, so a play right after the
            // engine is made may be silent.
            soundIds[i] = soundPool.load(context, SOUNDS[i], 1);
        }
    }

    /** The shared engine; a new one once the last was released. */
    public static DrumEngine getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the engine from holding on to the activity that first
            // asked for it.
            instance = new DrumEngine(context.getApplicationContext());
        }
        return instance;
    }

    private void play(int sound) {
        // Full left and right volume, priority 1, no loop and normal rate.
        soundPool.play(soundIds[sound], 1f, 1f, 1, 0, 1f);
    }

    public void playPad1() {
        play(0);
    }

    public void playPad2() {
        play(1);
    }

    public void playPad3() {
        play(2);
    }

    public void playPad4() {
        play(3);
    }

    public void playPad5() {
        play(4);
    }

    public void playPad6() {
        play(5);
    }

    public void playPad1Alt() {
        play(6);
    }

    public void playPad2Alt() {
        play(7);
    }

    public void playPad3Alt() {
        play(8);
    }

    public void playPad4Alt() {
        play(9);
    }

    public void playPad5Alt() {
        play(10);
    }

    public void playPad6Alt() {
        play(11);
    }

    public void playDhol() {
        play(12);
    }

    public void playJack() {
        play(13);
    }

    public void playSitar() {
        play(14);
    }

    public void playChimes() {
        play(15);
    }

    /** Frees the sounds; the next getInstance makes a new engine. */
    public void release() {
        // The shared field is cleared only while it still points here, so releasing an older
        // engine leaves a newer one in place.
        if (instance == this) {
            instance = null;
        }
        soundPool.release();
    }
}
