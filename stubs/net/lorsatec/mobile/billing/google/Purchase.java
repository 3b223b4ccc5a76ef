package net.lorsatec.mobile.billing.google;

/**
 * Stand-in for Google Play's in-app billing helper (see README): an owned SKU.
 */
public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
