/*
 * Start screen of the app: it sizes a title and a button from the screen size, opens DrumScreen
 * when the button is tapped, and runs interstitial ads from three networks (AdMob, Audience
 * Network and Unity). onCreate starts the SDKs and loads one interstitial from each. The static
 * show methods then pick whichever ad is ready: showInterstitialAd tries Unity, then Facebook,
 * then AdMob, while showAdThenNavigate tries Facebook, then AdMob, then falls back to
 * showInterstitialAd. The callbacks share static state: currentActivity, the ad references,
 * unityAdLoaded and canShowAd. canShowAd lets the first Unity or AdMob ad that loads at launch
 * show at once, until a show or a 7000 ms timer clears it.
 */
package com.ixterix.dholak;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import display.ScreenScaler;

/**
 * Implements the Unity initialization listener so UnityAds.initialize can report back here, and
 * the click listener for the next button.
 */
public class BeginActivity extends AppCompatActivity
        implements View.OnClickListener, IUnityAdsInitializationListener {
    /**
     * Despite the name, this container holds the AdMob banner built in loadAdMobBanner;
     * initFacebookAds assigns it from R.id.adViewFacebook.
     */
    LinearLayout facebookAdContainer;
    AdView facebookBannerAd;

    /**
     * facebookAdContainer must already be assigned, as initFacebookAds does just before calling
     * this. The try only guards the clearing step, so a null container would still fail at
     * addView.
     */
    private void loadAdMobBanner () {
        BaseAdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));

        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError adError)
            {
            }
        });

        try
        {
            // Clearing first keeps a single banner in the container if this runs more than once.
            facebookAdContainer.removeAllViews();
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        // Construct an AdRequest.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        facebookAdContainer.addView(adView);
    }



    /**
     * Besides the banner, this creates the Facebook interstitial object. It must run before
     * loadFacebookInterstitial and before any show path reads facebookInterstitial.
     */
    private void initFacebookAds() {
        facebookAdContainer = findViewById(R.id.adViewFacebook);

        facebookBannerAd = new AdView(this, getResources().getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        loadAdMobBanner();
        AdSettings.addTestDevice("84d8b55e-8095-4b4d-b35c-3b37ffe510fc");

        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.fb_interstital));
    }
    private void initUnityAds(){
        // The third argument turns Unity test mode off. Loading of the placement waits for
        // onInitializationComplete.
        UnityAds.initialize(this, getResources().getString(R.string.unity_gameid), false, this);
    }


    /**
     * Static so the static ad callbacks can reach an activity; onCreate and onResume set it. The
     * AdMob show calls use this field, not the method parameter of the same name.
     */
    static Activity currentActivity;
    Button nextButton;
    /**
     * Static so ad callbacks and the launch timer can hide the loading label.
     */
    static Button loadingButton;
    ScreenScaler screenScaler;
    // AdMob: Interstitial
    public static com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    // Facebook: Interstitial
    public static InterstitialAd facebookInterstitial;
    /**
     * Starts true, so the Unity or AdMob load callbacks show their ad as soon as it loads. Every
     * show path and the 7000 ms timer set it false, and nothing here sets it back to true, so at
     * most one ad is shown automatically per process.
     */
    static boolean canShowAd = true;

    /**
     * A loading dialog is used only on the AdMob path, where wantToShowLoading keeps it on screen
     * 1500 ms before the show. If no network has an ad ready, nothing happens. Any exception is
     * logged and swallowed; for example, a null facebookInterstitial makes the Facebook check
     * throw, and AdMob is then not tried.
     */
    public static void showInterstitialAd(boolean wantToShowLoading, Activity currentActivity) {
        System.out.println("TRY FOR UNITY");
        try {
            // unityAdLoaded is cleared when a show starts or fails, so a second call before the
            // reload finishes moves on to Facebook.
            if (unityAdLoaded) {
                canShowAd = false;
                UnityAds.show(currentActivity, currentActivity.getResources().getString(R.string.InterstitialUnity), new UnityAdsShowOptions(), unityShowListener);
            } else {
                if (facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated()) {
                    canShowAd = false;
                    facebookInterstitial.show();
                } else {
                    if (adMobInterstitial != null) {
                        if (wantToShowLoading) {
                            showLoadingDialog(currentActivity);
                            // The runnable reads BeginActivity.currentActivity when it fires, so
                            // it shows on whichever activity is current after the delay.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    dismissLoadingDialog();
                                    canShowAd = false;
                                    adMobInterstitial.show(BeginActivity.currentActivity);
                                }
                            }, 1500);
                        } else {
                            canShowAd = false;
                            adMobInterstitial.show(BeginActivity.currentActivity);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the AdMob dismissal callback to queue the next interstitial.
     */
    static void reloadAdMobInterstitial() {
        loadAdMobInterstitial();
    }

    /**
     * The dialog exists only after showLoadingDialog, so the null check covers calls made before
     * any dialog was shown.
     */
    private static void dismissLoadingDialog() {
        if (adProgressDialog != null && adProgressDialog.isShowing()) {
            adProgressDialog.dismiss();
        }
    }

    /**
     * Reads the placement id through currentActivity, so onCreate must set that field before Unity
     * starts, which it does. A failed load only clears the flag; nothing here retries it.
     */
    public static IUnityAdsLoadListener unityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            if (placementId.equals(currentActivity.getResources().getString(R.string.InterstitialUnity))) {
                unityAdLoaded = true;
                // The flag is cleared before showInterstitialAd runs. That call sees unityAdLoaded
                // as true and takes the Unity path without a dialog.
                if (canShowAd) {
                        canShowAd = false;
                        BeginActivity.showInterstitialAd(false, currentActivity);
                        System.out.println("UNITY SHOW 0 ");
                }
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            unityAdLoaded = false;
        }

    };

    /**
     * True only between a successful Unity load and the start or failure of its show.
     */
    private static boolean unityAdLoaded = false;

    /**
     * Failure and start both clear unityAdLoaded for the interstitial placement, so the same
     * loaded ad is never offered twice; only failure and completion request a new load.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            if (placementId.equals(currentActivity.getResources().getString(R.string.InterstitialUnity))) {
                BeginActivity.unityAdLoaded = false;
                UnityAds.load(placementId, unityLoadListener);
            }
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
            if (placementId.equals(currentActivity.getResources().getString(R.string.InterstitialUnity))) {
                BeginActivity.unityAdLoaded = false;
            }
            // Cleared for any placement, ending the automatic-show window.
            canShowAd = false;
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }

        // A completed show, or a failed one, of the interstitial placement triggers a reload.
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
            System.out.println("UNITY SHOW 2 " + state);
            // Hidden on completion of any placement, not only the interstitial.
            loadingButton.setVisibility(View.GONE);
            canShowAd = false;
            if (placementId.equals(currentActivity.getResources().getString(R.string.InterstitialUnity))) {

                UnityAds.load(currentActivity.getResources().getString(R.string.InterstitialUnity), unityLoadListener);
            }
        }
    };


    /**
     * Loads into the object created by initFacebookAds, so that must run first. The listener acts
     * only on dismissal, so readiness is checked through isAdLoaded and isAdInvalidated in the
     * show methods. The only reload after launch is in the invalidated branch of
     * showAdThenNavigate.
     */
    public static void loadFacebookInterstitial() {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadingButton.setVisibility(View.GONE);
                canShowAd = false;
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig()
                .withAdListener(interstitialAdListener).build());
    }

    /**
     * Shared by showLoadingDialog and dismissLoadingDialog; each showLoadingDialog call replaces
     * the reference.
     */
    private static ProgressDialog adProgressDialog;

    /**
     * ScreenScaler needs the screen size set first, as onCreate does. The casts assume FrameLayout
     * parents in activity_begin. The layout params are changed in place, which takes effect
     * because this runs in onCreate before the first layout pass.
     */
    private void setupViews() {
        titleText = findViewById(R.id.txt);
        nextButton = findViewById(R.id.nxt_btn);
        loadingButton = findViewById(R.id.loading);

        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleText.getLayoutParams();
            layoutParams.height = screenScaler.scaleHeight(720);
        }
        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nextButton.getLayoutParams();
            layoutParams.bottomMargin = screenScaler.scaleHeight(95);
            layoutParams.height = screenScaler.scaleHeight(100);
            layoutParams.width = screenScaler.scaleWidth(200);
        }

        // These sizes are raw scaled pixels, not sp.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(34));
        loadingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(45));
        nextButton.setOnClickListener(this);
    }

    /**
     * ProgressDialog.show already displays the indeterminate dialog; the isShowing check only
     * shows it again if it is not on screen.
     */
    private static void showLoadingDialog(Activity currentActivity) {
        adProgressDialog =
                ProgressDialog.show(currentActivity, "", "Ads Loading.. Please wait...", true);
        if (adProgressDialog.isShowing() == false) {
            adProgressDialog.show();
        }
    }

    /**
     * Checks Facebook before AdMob. Trace with no Facebook ad loaded and AdMob null: a load
     * starts, AdMob is still null in this call, and showInterstitialAd ends up showing Unity if it
     * is ready, or nothing.
     */
    public static void showAdThenNavigate(boolean wantToShowLoading, Activity currentActivity) {

        // Clearing the flag first means an AdMob ad loaded by the call below is only stored for a
        // later call, not shown on arrival.
        canShowAd = false;

        if (adMobInterstitial == null) {
            loadAdMobInterstitial();
        }
        // The null check comes first so isAdLoaded is never called on a missing object.
        if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {

            if (adMobInterstitial != null) {
                if (wantToShowLoading) {
                    showLoadingDialog(currentActivity);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dismissLoadingDialog();
                            canShowAd = false;
                            adMobInterstitial.show(BeginActivity.currentActivity);
                        }
                    }, 1500);
                } else {
                    canShowAd = false;
                    adMobInterstitial.show(BeginActivity.currentActivity);
                }
            } else {
                showInterstitialAd(wantToShowLoading, currentActivity);
            }

            return;
        }
        // An invalidated ad can no longer be shown, so another network is used and a fresh
        // Facebook load is started for later calls.
        if (facebookInterstitial.isAdInvalidated()) {
            canShowAd = false;
            if (adMobInterstitial != null) {
                if (wantToShowLoading) {
                    showLoadingDialog(currentActivity);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dismissLoadingDialog();
                            adMobInterstitial.show(BeginActivity.currentActivity);
                        }
                    }, 1500);
                } else {
                    adMobInterstitial.show(BeginActivity.currentActivity);

                }

            } else {
                showInterstitialAd(wantToShowLoading, currentActivity);
            }
            loadFacebookInterstitial();
        } else {
            canShowAd = false;
            facebookInterstitial.show();

        }
    }

    /**
     * currentActivity must be non-null, as both the context and the unit id lookup use it. Only
     * dismissal reloads; after a load or show failure the reference stays null until
     * showAdThenNavigate starts a new load.
     */
    private static void loadAdMobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                currentActivity,
                currentActivity.getApplicationContext().getString(R.string.admob_interstad),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // Stored before the auto-show check so show paths can use it even when
                        // canShowAd is already false.
                        adMobInterstitial = interstitialAd;
                        Log.i("FBAudienceNetwork", "onAdLoaded");
                        if (canShowAd) {
                            canShowAd = false;
                            try {
                                adMobInterstitial.show(currentActivity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("FBAudienceNetwork", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.d("FBAudienceNetwork", "Ad dismissed fullscreen content.");
                                // Nulling before the reload makes the show paths treat AdMob as
                                // not ready until the new load succeeds.
                                adMobInterstitial = null;
                                reloadAdMobInterstitial();
                                loadingButton.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e("FBAudienceNetwork", "Ad failed to show fullscreen content.");
                                adMobInterstitial = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("FBAudienceNetwork", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("FBAudienceNetwork", "Ad showed fullscreen content.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("FBAudienceNetwork", loadAdError.toString());
                        adMobInterstitial = null;
                    }
                });
    }


    /**
     * Replaces the default back action with a three-way dialog: exit, cancel or rate.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder
                = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure want to Exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    BeginActivity.this.finish();
                    System.gc();
                    // finish alone would leave the process and its static ad state alive;
                    // System.exit ends the process.
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.setNeutralButton("Rate Us", (dialog, which) -> {
            try {
                // Uses the Play Store app URI first and falls back to the web page when no app can
                // handle it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixterix.dholak")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ixterix.dholak")));
            }
            dialog.dismiss();
        });
        builder.show();
    }

    TextView titleText;

    @Override
    public void onClick(View v) {
        // Compared by identity; this listener is only registered on nextButton.
        if (v == this.nextButton) {
            startActivity(new Intent(this, DrumScreen.class));
        }

    }
    /**
     * Order matters: the screen size is set before setupViews, currentActivity is set before any
     * load whose callbacks read it, and initFacebookAds runs before loadFacebookInterstitial. The
     * Unity load waits for its initialization callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AudienceNetworkAds.initialize(this);

        this.screenScaler = new ScreenScaler();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenScaler.screenHeight = metrics.heightPixels;
        this.screenScaler.screenWidth = metrics.widthPixels;
        currentActivity = this;
        setupViews();
        initUnityAds();
        initFacebookAds();
        loadFacebookInterstitial();
        // AdMob
        loadAdMobInterstitial();

        // Stop auto-showing ads and hide the loading label after a timeout
        new Handler().postDelayed(new Runnable() {
            // After 7000 ms, interstitials that load later are only stored, and the loading label
            // is hidden even if no ad appeared.
            public void run() {
                canShowAd = false;
                loadingButton.setVisibility(View.GONE);

            }
        }, 7000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the static reference back at the instance in front, for example after the
        // activity is recreated.
        currentActivity = this;
    }

    @Override
    public void onInitializationComplete() {
        // Runs once Unity is ready; the result arrives in unityLoadListener.
        UnityAds.load(getResources().getString(R.string.InterstitialUnity), unityLoadListener);
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
        // No load is attempted, so showInterstitialAd skips Unity and moves on to the other
        // networks.
        unityAdLoaded = false;

    }
}
