/*
 * Drives BeginActivity, the start screen, under Robolectric with the main looper paused, so posted
 * ad loads and timed steps run only when a test idles or advances the clock. Each test sets the
 * fill switches of the three ad networks before or after start to choose which loads succeed. It
 * then checks logs, static fields and dialogs to see which ad was shown and when. The static ad
 * fields and switches are reset before and after every test because they stay set across tests in
 * one JVM; DrumScreenTest uses the same reset.
 */
package com.ixterix.dholak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.ads.UnityAds;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BeginActivityTest {

    /** The stand-ins' switches and BeginActivity's static ad state outlive a test. */
    static void resetAdState() {
        AudienceNetworkAds.fill = false;
        MobileAds.fill = false;
        UnityAds.fill = false;
        BeginActivity.canShowAd = true;
        BeginActivity.adMobInterstitial = null;
        // unityAdLoaded is set through reflection, not by name like the fields above.
        ReflectionHelpers.setStaticField(BeginActivity.class, "unityAdLoaded", false);
    }

    /**
     * Running on both sides also keeps a failed test from leaving state for the next test or test
     * class.
     */
    @Before
    @After
    public void reset() {
        resetAdState();
    }

    private static BeginActivity start() {
        // setup runs create, start and resume and returns the live activity.
        return Robolectric.buildActivity(BeginActivity.class).setup().get();
    }

    private static void advance(long millis) {
        // Moves the paused main looper's clock forward and runs every task due by then; idle below
        // runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int logged(String tag, String message) {
        // Counts log entries for the tag whose message matches exactly; the stream count is a
        // long.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
    }

    /** The README's start command: it prints what the start screen shows. */
    @Test
    public void launcherOpensStartScreenUnderPreferenceManager() {
        Application app = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launcher entry, not a fixed class, so the check
        // follows whatever the launcher names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                ReflectionHelpers.loadClass(app.getClassLoader(), launch.getComponent().getClassName())
                        .asSubclass(Activity.class), launch).setup().get();
        TextView title = activity.findViewById(R.id.txt);
        TextView next = activity.findViewById(R.id.nxt_btn);
        TextView loading = activity.findViewById(R.id.loading);
        System.out.println("Application: " + app.getClass().getName()
                + "\nStarted: " + activity.getClass().getName()
                + "\nTitle: " + title.getText() + " (" + title.getLayoutParams().height + " px high)"
                + "\nButton: " + next.getText()
                + "\nLabel: " + loading.getText());

        // The application object is PreferenceManager, and its static preferences are set by the
        // time the activity is up.
        assertTrue(app instanceof PreferenceManager);
        assertNotNull(PreferenceManager.preferences);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // This is the same integer formula as ScreenScaler: on a 1280 px high screen the title is
        // 720 px high.
        assertEquals(metrics.heightPixels * 720 / 1280, title.getLayoutParams().height);
        assertEquals(metrics.widthPixels * 200 / 720, next.getLayoutParams().width);
        assertEquals(metrics.widthPixels * 45 / 720, (int) loading.getTextSize());
    }

    /** A Unity ad that loads at start is shown at once; a completed one loads the next. */
    @Test
    public void unityAdLoadedAtStartIsShownAtOnceAndReloaded() {
        // Fill is on before start so the Unity load made at start succeeds.
        UnityAds.fill = true;
        BeginActivity activity = start();
        assertEquals(1, logged("UnityAdsExample", "onUnityAdsShowStart: Interstitial_Android"));
        assertEquals(View.GONE, BeginActivity.loadingButton.getVisibility());

        BeginActivity.showInterstitialAd(false, activity);
        idle();
        // A second call after the first ad completed shows the reloaded Unity ad, so the show log
        // count reaches 2.
        assertEquals(2, logged("UnityAdsExample", "onUnityAdsShowStart: Interstitial_Android"));
    }

    /** After 7 s the loading label is gone and a late AdMob ad is not shown. */
    @Test
    public void afterSevenSecondsNothingAutoShows() {
        start();
        // At 6.9 s the label is still visible; the 100 ms after that cross the 7 s mark.
        advance(6900);
        assertEquals(View.VISIBLE, BeginActivity.loadingButton.getVisibility());
        advance(100);
        assertEquals(View.GONE, BeginActivity.loadingButton.getVisibility());

        // An AdMob ad loaded only now is stored in adMobInterstitial, but no show is logged.
        MobileAds.fill = true;
        BeginActivity.reloadAdMobInterstitial();
        idle();
        assertNotNull(BeginActivity.adMobInterstitial);
        assertEquals(0, logged("FBAudienceNetwork", "Ad showed fullscreen content."));
    }

    /** A Unity ad that fails to show is dropped and reloaded, so the next call tries Facebook. */
    @Test
    public void unityAdThatFailsToShowGivesWayToFacebook() {
        // Starting with no fill makes the Unity load at start fail, the first logged failure; 7 s
        // then pass so nothing shows by itself.
        BeginActivity activity = start();
        advance(7000);
        // Both networks fill now, so the Unity load after initialization and the Facebook load
        // both succeed on idle.
        UnityAds.fill = true;
        AudienceNetworkAds.fill = true;
        activity.onInitializationComplete();
        BeginActivity.loadFacebookInterstitial();
        idle();
        // With Unity fill off again, the reload after the failed show ends in the second no-fill
        // failure; the show is made on a finished activity.
        UnityAds.fill = false;
        activity.finish();
        BeginActivity.showInterstitialAd(false, activity);
        idle();
        // The first failed load is the one at start.
        assertEquals(2, logged("UnityAdsExample", "Unity Ads failed to load ad for Interstitial_Android"
                + " with error: [NO_FILL] No fill for Interstitial_Android"));

        // A new activity's show finds the Unity ad gone and uses Facebook, which leaves the
        // Facebook ad no longer loaded.
        BeginActivity.showInterstitialAd(false, start());
        idle();
        assertFalse(BeginActivity.facebookInterstitial.isAdLoaded());
    }

    @Test
    public void nextOpensDrumScreen() {
        BeginActivity activity = start();
        activity.findViewById(R.id.nxt_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrumScreen.class.getName(), started.getComponent().getClassName());
    }

    /** Cancel closes the prompt; Rate Us opens the web page when no store app answers. */
    @Test
    public void backShowsExitPrompt() {
        BeginActivity activity = start();
        // Back opens the exit AlertDialog; its negative button closes it.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.ixterix.dholak");
        // A browser is registered for the Play web page only, and checkActivities(true) makes any
        // start that nothing resolves throw, so only the web page can open.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button is Rate Us; the intent that ends up started carries the web URI, and
        // the prompt closes.
        dialog.getButton(Dialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
    }

    /** A loaded Facebook ad comes first. */
    @Test
    public void showAdThenNavigateShowsLoadedFacebookAd() {
        AudienceNetworkAds.fill = true;
        BeginActivity activity = start();
        assertTrue(BeginActivity.facebookInterstitial.isAdLoaded());
        BeginActivity.showAdThenNavigate(false, activity);
        idle();
        // Showing clears the loaded flag, and the loading label is gone.
        assertFalse(BeginActivity.facebookInterstitial.isAdLoaded());
        assertEquals(View.GONE, BeginActivity.loadingButton.getVisibility());
    }

    /** AdMob after the 1.5 s loading dialog; its dismissal loads the next one. */
    @Test
    public void showAdThenNavigateShowsAdMobAfterLoadingDialog() {
        BeginActivity activity = start();
        advance(7000);
        // AdMob fills only after the 7 s mark, so this ad is loaded but not yet shown.
        MobileAds.fill = true;
        BeginActivity.reloadAdMobInterstitial();
        idle();
        InterstitialAd first = BeginActivity.adMobInterstitial;

        BeginActivity.showAdThenNavigate(true, activity);
        // A ProgressDialog shows at once; at 1.4 s no ad has shown, and at 1.5 s the dialog is
        // closed and the ad has shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        advance(1400);
        assertEquals(0, logged("FBAudienceNetwork", "Ad showed fullscreen content."));
        advance(100);
        assertFalse(loading.isShowing());
        assertEquals(1, logged("FBAudienceNetwork", "Ad showed fullscreen content."));
        assertNotNull(BeginActivity.adMobInterstitial);
        // After the ad closes, a new interstitial replaces the one that was shown.
        assertNotSame(first, BeginActivity.adMobInterstitial);
    }

    /** With no ad anywhere nothing is shown. */
    @Test
    public void showAdThenNavigateWithNoAdShowsNothing() {
        BeginActivity activity = start();
        // With every fill off no dialog is ever made, not even by 2 s, and the label stays because
        // 7 s have not passed.
        BeginActivity.showAdThenNavigate(true, activity);
        advance(2000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(BeginActivity.adMobInterstitial);
        assertEquals(View.VISIBLE, BeginActivity.loadingButton.getVisibility());
    }
}
