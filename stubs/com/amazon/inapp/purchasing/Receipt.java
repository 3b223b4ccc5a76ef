package com.amazon.inapp.purchasing;

/**
 * Stand-in for Amazon in-app purchasing v1 (see README): a receipt for an owned SKU.
 */
public class Receipt {
	private final String sku;

	Receipt(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
