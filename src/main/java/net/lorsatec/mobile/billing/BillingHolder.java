/*
 * Reports whether the ad-free upgrade has been purchased.
 */
package net.lorsatec.mobile.billing;

public interface BillingHolder {
	
	public boolean isAdFreePurchased();

}
