package net.lorsatec.mobile.util;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/* Subclasses will likely use different keywords by implementing this
 * class they can pass in a customised list
 */
public abstract class AdRequestUtil {

	/**
	 * Sends a request for this AdView with all the keywords specified.
	 */
	public void send(AdView adView) {
		// Any exception, such as a null view or keyword array, leaves the view without a request.
		try {
			adView.setTag("adView");
			
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest();
			
			// Keywords are added in array order. An empty array sends a request with no keywords.
			for (String k : getKeywords()) {
				adRequest.addKeyword(k);
			}
			
			adView.loadAd(adRequest);
		} catch (Exception e) {
			// Just give up at this point!
		}
	}

	/**
	 * Subclasses need to override this with a list of Keywords.
	 * @return Array of keywords to send to AdMob.
	 */
	abstract public String[] getKeywords();
}
