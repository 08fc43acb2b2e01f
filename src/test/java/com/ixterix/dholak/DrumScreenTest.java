/*
 * Drives DrumScreen under Robolectric and checks its sounds through the shadow of the SoundPool
 * inside the shared DrumEngine, read by reflection. Pads are struck with a single touch-down
 * event, while the instrument buttons and the radio buttons that switch sound sets are clicked.
 * Further tests cover layout scaling, the earphones toast, the banner fallback chain and release
 * of the engine on back. Static ad state is reset through BeginActivityTest before and after each
 * test.
 */
package com.ixterix.dholak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import engine.DrumEngine;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DrumScreenTest {
    /**
     * Pad IDs in the same order as the pad sounds in the tests below.
     */
    private static final int[] PADS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6};

    @Before
    @After
    public void reset() {
        BeginActivityTest.resetAdState();
    }

    private static DrumScreen open() {
        return Robolectric.buildActivity(DrumScreen.class).setup().get();
    }

    /** What the shared engine, the one DrumScreen plays through, has played. */
    private static ShadowSoundPool played() {
        // getInstance is called each time, so after a release this reads the new engine, making
        // one if none exists.
        SoundPool pool = ReflectionHelpers.getField(
                DrumEngine.getInstance(RuntimeEnvironment.getApplication()), "soundPool");
        return shadowOf(pool);
    }

    private static void touch(DrumScreen screen, int pad) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at (1, 1), so a pad has to react on press, not on release.
        screen.findViewById(pad).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void eachPadPlaysItsSoundAndAnimates() {
        DrumScreen screen = open();
        int[] sounds = {R.raw.pad1, R.raw.pad2, R.raw.pad3, R.raw.pad4, R.raw.pad5, R.raw.pad6};
        for (int i = 0; i < PADS.length; i++) {
            // Clearing first means the check sees only this touch.
            played().clearPlayed();
            touch(screen, PADS[i]);
            assertTrue("pad " + (i + 1), played().wasResourcePlayed(sounds[i]));
            // Every pad runs the one shared pressAnimation object.
            assertSame(screen.pressAnimation, screen.findViewById(PADS[i]).getAnimation());
        }
    }

    /** The instrument buttons play their own sounds whatever the set. */
    @Test
    public void instrumentButtonsPlayTheirSounds() {
        DrumScreen screen = open();
        // Set 1 is chosen first to show that the instrument sounds do not follow the set.
        screen.findViewById(R.id.radio1).performClick();
        int[] buttons = {R.id.dhol, R.id.jack, R.id.sitar, R.id.chimes};
        int[] sounds = {R.raw.dhol, R.raw.jack, R.raw.sitar, R.raw.chimes};
        for (int i = 0; i < buttons.length; i++) {
            played().clearPlayed();
            screen.findViewById(buttons[i]).performClick();
            assertTrue(played().wasResourcePlayed(sounds[i]));
        }
    }

    /** radio1 switches the pads to set 1, radio0 back to set 0 and asks for an ad. */
    @Test
    public void radioGroupSwitchesSoundSet() {
        DrumScreen screen = open();
        screen.findViewById(R.id.radio1).performClick();
        touch(screen, R.id.button3);
        // Set 1 plays the alternate pad 3 sound and not the plain one.
        assertTrue(played().wasResourcePlayed(R.raw.pad3_alt));
        assertFalse(played().wasResourcePlayed(R.raw.pad3));

        MobileAds.fill = true;
        // Going back to set 0 also loads an AdMob interstitial, which is present once the looper
        // idles.
        screen.findViewById(R.id.radio0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(BeginActivity.adMobInterstitial);
        played().clearPlayed();
        touch(screen, R.id.button3);
        assertTrue(played().wasResourcePlayed(R.raw.pad3));
    }

    /** Sized from the screen width; the earphones hint after about 1.5 s. */
    @Test
    public void layoutIsScaledAndHintShows() {
        DrumScreen screen = open();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        // Even heights scale from the width: on a 720 px wide screen these are 305, 210 and 50 px.
        assertEquals(width * 305 / 720, screen.findViewById(R.id.left_frame).getLayoutParams().width);
        assertEquals(width * 210 / 720, screen.findViewById(R.id.button2).getLayoutParams().height);
        assertEquals(width * 50 / 720, screen.findViewById(R.id.dhol).getLayoutParams().width);

        // No toast has shown at first; 1.5 s of looper time brings the earphones hint.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Use Earphones for Better Experience", ShadowToast.getTextOfLatestToast());
    }

    /** Facebook, then AdMob, then Unity; the container is at least 350 px wide. */
    @Test
    public void bannerChainFallsBackToUnity() {
        LinearLayout container = open().findViewById(R.id.adViewFacebook);
        // Robolectric's default screen is 320 px wide, where 350 of 720 px would scale to 155.
        assertEquals(350, container.getLayoutParams().width);
        // With every fill off, the container holds one child, the AdMob banner.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // With Unity filling, the one child is exactly a plain View, not a subclass.
        UnityAds.fill = true;
        container = open().findViewById(R.id.adViewFacebook);
        assertEquals(1, container.getChildCount());
        assertEquals(View.class, container.getChildAt(0).getClass());
    }

    /** Back releases the engine and closes; a screen opened again plays. */
    @Test
    public void backReleasesEngineAndReopenedScreenPlays() {
        DrumScreen screen = open();
        DrumEngine engine = DrumEngine.getInstance(screen);
        // Back finishes the screen and releases the engine, so getInstance now builds a new one.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertNotSame(engine, DrumEngine.getInstance(screen));

        // A freshly opened screen plays through that new engine, which played() reads.
        touch(open(), R.id.button1);
        assertTrue(played().wasResourcePlayed(R.raw.pad1));
    }
}
