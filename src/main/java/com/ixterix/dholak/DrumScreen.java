/*
 * Runs the drum screen: onCreate measures the screen width, fetches the shared DrumEngine, builds
 * and sizes the views, then starts a chain of banner ads. Touching one of six pads plays a sound
 * chosen by the current instrument mode, which the radio group switches, and the four instrument
 * buttons play their own sounds on click. Sizes are given for a 720 pixel wide layout and scaled
 * by screenWidth, so that width must be measured before any sizing runs. Banners fall back from
 * Facebook to AdMob to Unity, all placed in one shared container.
 */
package com.ixterix.dholak;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import engine.DrumEngine;

import java.util.Random;

public class DrumScreen extends Activity implements View.OnTouchListener,
		View.OnClickListener {

	/**
	 * Obtained in onCreate; every sound call and the release on back press go through it.
	 */
	private DrumEngine drumEngine;
	/**
	 * Filled in setupViews so that index i holds the view whose id is named button(i+1); onTouch
	 * compares the touched view against these entries by reference.
	 */
	Button[] drumButtons = new Button[6];

	Animation pressAnimation;

	Button dholButton, jackButton, sitarButton, chimesButton;

	/**
	 * Set by the radio group to 0 or 1; onTouch plays the playPadN sounds for 0 and the
	 * playPadNAlt sounds for 1.
	 */
	int instrumentMode = 0;

	/**
	 * Pixel width read in onCreate; it stays 0 if measuring throws, and then every scaled size is
	 * 0.
	 */
	private int screenWidth;

	LinearLayout buttonMainLayout;
	FrameLayout leftFrame;
	FrameLayout rightFrame;
	LinearLayout upperLayer;

	RadioGroup radioGroup;

	/**
	 * Assigned in loadFacebookBanner; the AdMob and Unity fallbacks reuse it, so it must be set
	 * before they run.
	 */
	LinearLayout adContainer;

	com.facebook.ads.AdView facebookAdView;

	/**
	 * Non-null while a Unity banner is loaded; loadUnityBanner skips a new request while it is
	 * set, and the unload callback clears it.
	 */
	private View unityBannerView;

	private boolean firstRun = true;

	int touchCount = 0;

	private void configureLayout() {
		// Frame sizes come from the 720 pixel reference; on a 1080 pixel screen the left frame
		// becomes 457 square and the right one 352. setupViews must already have found every view
		// used here.
		LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) leftFrame
				.getLayoutParams();
		frameParams.height = frameParams.width = scaleToScreen(305);

		frameParams = (LinearLayout.LayoutParams) rightFrame.getLayoutParams();
		frameParams.height = frameParams.width = scaleToScreen(235);
		frameParams.leftMargin = scaleToScreen(60);
		frameParams.bottomMargin = scaleToScreen(10);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) upperLayer
				.getLayoutParams();
		params.rightMargin = scaleToScreen(15);
		params.topMargin = scaleToScreen(5);

		params = (FrameLayout.LayoutParams) buttonMainLayout.getLayoutParams();
		params.topMargin = scaleToScreen(15);

		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) dholButton
				.getLayoutParams();
		lParams.height = lParams.width = scaleToScreen(50);

		lParams = (LinearLayout.LayoutParams) jackButton.getLayoutParams();
		lParams.height = lParams.width = scaleToScreen(50);

		lParams.leftMargin = scaleToScreen(15);

		// After this, jackButton, chimesButton and sitarButton share one params object, so all
		// three get size 50 and left margin 15, and a later change to that object affects all
		// three. dholButton gets no margin here.
		chimesButton.setLayoutParams(lParams);
		sitarButton.setLayoutParams(lParams);

		FrameLayout.LayoutParams lowerParams = (FrameLayout.LayoutParams) radioGroup
				.getLayoutParams();
		lowerParams.topMargin = scaleToScreen(5);

		// Clicks on the four instrument buttons go to onClick, which tells them apart by
		// reference.
		dholButton.setOnClickListener(this);
		chimesButton.setOnClickListener(this);
		sitarButton.setOnClickListener(this);
		jackButton.setOnClickListener(this);
	}

	/**
	 * Second step of the banner chain, reached when the Facebook banner reports an error; it puts
	 * an AdMob banner in the container and asks Unity if that load fails.
	 */
	private void loadAdMobBanner() {
		final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(
				this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.admob_banner));
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				loadUnityBanner();
			}
		});
		try {
			// Clearing first drops the failed Facebook view, so only the new banner occupies the
			// container.
			adContainer.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		adView.loadAd(new AdRequest.Builder().build());
		adContainer.addView(adView);
	}



	private void loadUnityBanner() {
		// The listener set here is what places a loaded Unity view into adContainer.
		if (unityBannerView == null) {
			UnityBanners.setBannerListener(new BannerListener());
			UnityBanners.loadBanner(this, getResources().getString(
					R.string.unity_banner));
		}
	}

	private void loadFacebookBanner() {
		adContainer = findViewById(R.id.adViewFacebook);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adContainer
				.getLayoutParams();
		// The width is held at 350 or more. On a 480 pixel screen 480*350/720 gives 233, so 350 is
		// used; on a 1080 pixel screen it is 525.
		int adWidth = scaleToScreen(350);
		if (adWidth < 350) {
			params.width = 350;
		} else {
			params.width = adWidth;
		}

		facebookAdView = new com.facebook.ads.AdView(this,
				"YOUR_FACEBOOK_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);


		adContainer.addView(facebookAdView);
		AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
		// Only onError acts: it starts the AdMob fallback, while the other callbacks do nothing.
		com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				loadAdMobBanner();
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

		facebookAdView.loadAd(facebookAdView.buildLoadAdConfig()
				.withAdListener(listener).build());
	}

	private void setupViews() {
		// Views must be found before configureLayout reads their layout params, and screenWidth
		// must already be set for scaleToScreen.
		pressAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);

		dholButton = findViewById(R.id.dhol);
		sitarButton = findViewById(R.id.sitar);
		jackButton = findViewById(R.id.jack);
		chimesButton = findViewById(R.id.chimes);

		upperLayer = findViewById(R.id.uppr_layer);

		for (int i = 0; i < drumButtons.length; i++) {
			drumButtons[i] = findViewById(getResources()
					.getIdentifier("button" + (i + 1), "id", getPackageName()));
			drumButtons[i].setOnTouchListener(this);
			// Of the six pads, index 1 gets 210, index 2 gets 120, index 4 gets 160 and index 5
			// gets 90 reference pixels; indices 0 and 3 keep the sizes from the layout.
			if (i == 0 || i >= 3) {
				if (i != 0) {
					if (i == 4) {
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) drumButtons[i]
								.getLayoutParams();
						params.height = params.width = scaleToScreen(160);
					} else if (i == 5) {
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) drumButtons[i]
								.getLayoutParams();
						params.height = params.width = scaleToScreen(90);
					}
				}
			} else {
				if (i == 1) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) drumButtons[i]
							.getLayoutParams();
					params.height = params.width = scaleToScreen(210);
				} else if (i == 2) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) drumButtons[i]
							.getLayoutParams();
					params.height = params.width = scaleToScreen(120);
				}
			}
		}
		radioGroup = findViewById(R.id.radioGroup1);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
				// radio0 always calls showAdThenNavigate; radio1 calls it only when nextInt(3)
				// returns 1, one chance in three.
				switch (checkedId) {
				case R.id.radio0:
					instrumentMode = 0;
					BeginActivity.showAdThenNavigate(true, DrumScreen.this);
					break;
				case R.id.radio1:
					instrumentMode = 1;
					if (new Random().nextInt(3) == 1) {
						BeginActivity.showAdThenNavigate(true, DrumScreen.this);
					}
					break;
				}
			}
		});

		buttonMainLayout = findViewById(R.id.button_main);
		leftFrame = findViewById(R.id.left_frame);
		rightFrame = findViewById(R.id.right_frame);
		configureLayout();

		Animation pulseScaleAnim = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		pulseScaleAnim.setDuration(500);
		pulseScaleAnim.setRepeatCount(Animation.INFINITE);
		pulseScaleAnim.setRepeatMode(Animation.REVERSE);
	}

	// Scales a size laid out for a 720 px wide screen to the actual screen width.
	private int scaleToScreen(int pix) {
		// Multiplying before dividing keeps integer precision: 1080*305/720 gives 457, with the
		// fraction dropped.
		return (screenWidth * pix) / 720;
	}

	@Override
	public void onBackPressed() {
		// A failure to release is only logged, so finish still runs.
		try {
			drumEngine.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
		System.gc();
	}

	@Override
	public void onClick(View v) {
		// Views other than the four instrument buttons match no branch and play nothing.
		if (v == dholButton) {
			drumEngine.playDhol();
		} else {
			if (v == chimesButton) {
				drumEngine.playChimes();
			} else {
				if (v == sitarButton) {
					drumEngine.playSitar();
				} else {
					if (v == jackButton) {
						drumEngine.playJack();
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.drum_screen);
		BeginActivity.currentActivity = this;

		// The width is read before setupViews and loadFacebookBanner, since both size views from
		// it.
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}

		drumEngine = DrumEngine.getInstance(getApplicationContext());

		BeginActivity.showAdThenNavigate(false, this);
		setupViews();
		loadFacebookBanner();

		// The Handler is created on the UI thread in onCreate, so the Toast shows about 1.5
		// seconds after the screen starts.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Use Earphones for Better Experience",
								Toast.LENGTH_LONG).show();
					}
				});
			}
		}, 1500);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Button clickedButton;
		// Only the down action plays, so a held or moving finger does not retrigger a sound.
		// touchCount counts each such press on any view this listener handles.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchCount++;
			if (v == drumButtons[0]) {
				clickedButton = drumButtons[0];
				clickedButton.startAnimation(pressAnimation);
				if (instrumentMode == 0) {
					drumEngine.playPad1();
				} else if (instrumentMode == 1) {
					drumEngine.playPad1Alt();
				}

			} else if (v == drumButtons[1]) {
				clickedButton = drumButtons[1];
				clickedButton.startAnimation(pressAnimation);
				if (instrumentMode == 0) {
					drumEngine.playPad2();
				} else if (instrumentMode == 1) {
					drumEngine.playPad2Alt();
				}

			} else if (v == drumButtons[2]) {
				clickedButton = drumButtons[2];
				clickedButton.startAnimation(pressAnimation);
				if (instrumentMode == 0) {
					drumEngine.playPad3();
				} else if (instrumentMode == 1) {
					drumEngine.playPad3Alt();
				}
			} else {
				if (v == drumButtons[3]) {
					clickedButton = drumButtons[3];
					clickedButton.startAnimation(pressAnimation);
					if (instrumentMode == 0) {
						drumEngine.playPad4();
					} else if (instrumentMode == 1) {
						drumEngine.playPad4Alt();
					}
				} else {
					if (v == drumButtons[4]) {
						clickedButton = drumButtons[4];
						clickedButton.startAnimation(pressAnimation);
						if (instrumentMode == 0) {
							drumEngine.playPad5();
						} else if (instrumentMode == 1) {
							drumEngine.playPad5Alt();
						}

					} else {
						if (v == drumButtons[5]) {
							clickedButton = drumButtons[5];
							clickedButton.startAnimation(pressAnimation);
							if (instrumentMode == 0) {
								drumEngine.playPad6();
							} else if (instrumentMode == 1) {
								drumEngine.playPad6Alt();
							}

						}
					}
				}
			}
		}

		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}

	/**
	 * Receives Unity banner callbacks; only load and unload act, keeping unityBannerView in step
	 * with what is shown.
	 */
	private class BannerListener implements IUnityBannerListener {

		@Override
		public void onUnityBannerClick(String placementId) {

		}

		@Override
		public void onUnityBannerError(String message) {

		}

		@Override
		public void onUnityBannerHide(String placementId) {

		}

		@Override
		public void onUnityBannerLoaded(String placementId, View view) {
			// Storing the view first stops loadUnityBanner from requesting again; it is then
			// swapped into the shared container in place of the failed AdMob view.
			DrumScreen.this.unityBannerView = view;
			try {
				adContainer.removeAllViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
			adContainer.addView(view);
		}

		@Override
		public void onUnityBannerShow(String placementId) {

		}

		@Override
		public void onUnityBannerUnloaded(String placementId) {
			unityBannerView = null;
		}
	}
}
