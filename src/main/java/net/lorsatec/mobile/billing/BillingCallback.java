/*
 * Lets billing code mark the app ad-free, configure ads and read the ad-free SKU.
 */
package net.lorsatec.mobile.billing;

public interface BillingCallback {
	void setAdfree();
	void configureAds();
	String getAdFreeSku();
}
