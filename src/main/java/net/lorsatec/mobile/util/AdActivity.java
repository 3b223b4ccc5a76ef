package net.lorsatec.mobile.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Subclasses supply the layout and publisher id. setupAds should run once that layout exists.
 */
public abstract class AdActivity extends Activity {
	private AdView adView;
	abstract LinearLayout getMainLayout();
	abstract String getPublisherId();

	public void onDestroy() {
		Log.d("activty", "Destroying Activity " + getLocalClassName());
		// adView stays null when setupAds never ran or failed before creating it.
		if (adView != null) {
			adView.destroy();
		}

		super.onDestroy();
	}

	protected void setupAds() {
		/* Ad setup */
		try {
			// Create the adView
			adView = new AdView(this, AdSize.SMART_BANNER, this.getPublisherId());
			adView.setTag("adView");
			adView.refreshDrawableState();
			adView.setVisibility(View.VISIBLE);

			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);

			// Get the main layout and add the ad to the view
			LinearLayout layout = this.getMainLayout();
			// The ad is added last, so any earlier failure leaves the layout unchanged.
			layout.addView(adView);
		} catch (Exception e) {
			// Do nothing; the activity simply runs without ads
		}
	}

}
