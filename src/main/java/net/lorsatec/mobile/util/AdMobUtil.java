/*
 * Static helpers that create a smart-banner ad view, add it to a given layout, start loading an ad
 * with a request that has no keywords, and return the view.
 */
package net.lorsatec.mobile.util;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdMobUtil {

	/**
	 * The two-argument setupAds uses this id. It is public and not final, so callers can assign it
	 * first.
	 */
	public static String PUBLISHER_ID = "YOUR_PUBLISHER_ID";

	public static AdView setupAds(Activity parent, LinearLayout layout) {
		return setupAds(parent, layout, PUBLISHER_ID);
	}

	public static AdView setupAds(Activity parent, LinearLayout layout, String publisherId) {
		AdView adView = new AdView(parent, AdSize.SMART_BANNER, publisherId);
		layout.addView(adView);
		
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		
		// The view is returned so the caller keeps a reference to it, for example to destroy it
		// later.
		return adView;
	}
}
