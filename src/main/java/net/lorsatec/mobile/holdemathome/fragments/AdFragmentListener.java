/*
 * Callbacks for ad display, ad-free purchase status and upgrading.
 */
package net.lorsatec.mobile.holdemathome.fragments;

import android.view.View;

public interface AdFragmentListener {
	void configureAds(View adView, int ad_id);
	boolean isAdFreePurchased();
	void upgrade();
}
