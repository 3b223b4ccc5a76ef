package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AdMob SDK's banner view (see README): a plain, empty view that keeps the last
 * request it was given. It shows no ads and uses no network.
 */
public class AdView extends View {
	private AdRequest adRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
		this.adRequest = adRequest;
	}

	/**
	 * The request last loaded, or null when none was loaded or the view was destroyed.
	 */
	public AdRequest getAdRequest() {
		return adRequest;
	}

	public void destroy() {
		adRequest = null;
	}
}
