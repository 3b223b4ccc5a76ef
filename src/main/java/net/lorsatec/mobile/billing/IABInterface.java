/*
 * A small front for the upgrade. upgrade starts a purchase of the stored ad-free SKU through
 * BillingHandler, and isUpgraded asks BillingHolder, which keeps the purchased state.
 */
package net.lorsatec.mobile.billing;

import android.util.Log;

public class IABInterface {

	private String adFreeSku;
	private BillingHandler billingHandler;
	private BillingHolder billingHolder;
	
	public IABInterface(BillingHandler billingHandler, String adFreeSku, BillingHolder billingHolder){
		this.billingHandler = billingHandler;
		this.billingHolder = billingHolder;
		this.adFreeSku = adFreeSku;
	}

	public void upgrade() {
		Log.i("IAB", "Starting purchase for "+adFreeSku);
		billingHandler.initiatePurchase(adFreeSku);	
	}

	public boolean isUpgraded() {
		return billingHolder.isAdFreePurchased();
	}
	
}
