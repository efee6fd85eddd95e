/*
 * Hosts a banner ad over the Qt content and sends an app-view hit to the analytics tracker when
 * the activity is created. The ad unit ID and test device IDs are stored in fields first;
 * createAdMobItem posts createAd to the UI thread, which builds the AdView and loads a request,
 * and the view is attached to the content view only after an ad has loaded. The isVisible flag is
 * shared by switchAdMobItem and createAd, so a rebuilt banner keeps the last requested visibility.
 * Pause, resume and destroy are forwarded to the current AdView, a configuration change rebuilds
 * it, and the volume keys step the music stream by one.
 */
package org.qtproject.qt5.android.bindings;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class SameGameActivity extends QtActivity {

	AdView                      adView = null;
	/**
	 * Read each time createAd builds a request, so an ID added after the ad exists only takes
	 * effect on the next rebuild.
	 */
	final List<String>          testDeviceIDs = new ArrayList<String>();
	boolean                     isVisible = false;
	int                         adSize;
	String                      adUnitID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get a Tracker
		Tracker t = ((SameGameApplication)getApplication()).getTracker(SameGameApplication.TrackerName.APP_TRACKER);
		t.setScreenName("One More SameGame Screen");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public void onPause ()
	{
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (adView != null)
			adView.resume();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	void addAdMobItemTestDeviceID( String testDeviceID ) {
		Log.d(getClass().getName(),"Setting new AdMob testDevice ID: "+testDeviceID);
		testDeviceIDs.add( testDeviceID );
	}

	void createAdMobItem( int size, String adUnitID )
	{
		// Only the first call stores the size and unit ID; later calls are ignored while an AdView
		// exists.
		if (adView == null)
		{
			adSize = size;
			this.adUnitID = adUnitID;
			createAdMobItem();
		}
	}

	void createAdMobItem()
	{
		Log.d(getClass().getName(),"Request to create adMobItem");

		if (adView == null)
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					createAd();
				}});
		}
	}

	void setAdMobItemPos( int x, int y, int width, int height )
	{
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged(newConfig);
		if (adView != null)
			createAd();
	}

	synchronized void createAd()
	{
		final ViewGroup view = getWindow().getDecorView().findViewById( android.R.id.content );
		// Removing and destroying the old banner before building a new one keeps at most one
		// AdView in the content view.
		if (adView != null)
		{
			view.removeView( adView );
			adView.destroy();
		}

		Display display = getWindow().getWindowManager().getDefaultDisplay();

		adView = new AdView(this);
		adView.setAdUnitId(adUnitID);
		adView.setAdSize(AdSize.SMART_BANNER);
		FrameLayout.LayoutParams adViewParams;
		// Landscape, such as 1280x720, anchors the banner to the top; portrait, such as 720x1280,
		// anchors it to the bottom.
		if (display.getWidth() > display.getHeight())
			adViewParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP );
		else
			adViewParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM );
		adView.setLayoutParams(adViewParams);
		adView.setVisibility(isVisible?View.VISIBLE:View.GONE);
		AdRequest.Builder builder = new AdRequest.Builder();
		builder = builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		// The emulator is always a test device; the stored IDs are added after it.
		for (String testDeviceID : testDeviceIDs) builder = builder.addTestDevice(testDeviceID);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded()
			{
				adView.setVisibility(isVisible?View.VISIBLE:View.GONE);
				// onAdLoaded can run again when the banner refreshes, and this check stops the
				// same view from being added twice.
				if (adView.getParent() == null)
				{
					System.out.println("Adding to parent");
					view.addView(adView);
				}
			}
		});
		adView.loadAd(builder.build());

	}

	void switchAdMobItem( final boolean isVisible )
	{
		if (adView == null)
			createAdMobItem();
		// Stored before the UI update so that a banner rebuilt later by onConfigurationChanged or
		// onAdLoaded shows the same state.
		this.isVisible = isVisible;
		Log.d(getClass().getName(),"Switching AdMob Item to: "+isVisible);
		runOnUiThread(new Runnable() {
			@Override public void run() {
				adView.setVisibility(isVisible?View.VISIBLE:View.GONE);
			}});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// With volume 15 and a maximum of 15 the index is 16, so the volume stays unchanged;
			// the down key likewise stops at 0. A flag of 0 sets the volume without showing the
			// system volume UI, and the key event is still passed on to super.
			int index = am.getStreamVolume(AudioManager.STREAM_MUSIC) + 1;
			if(index <= am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
				am.setStreamVolume (AudioManager.STREAM_MUSIC, index, 0);
			}
		}
		if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int index = am.getStreamVolume(AudioManager.STREAM_MUSIC) - 1;
			if(index>= 0) {
				am.setStreamVolume (AudioManager.STREAM_MUSIC, index, 0);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
