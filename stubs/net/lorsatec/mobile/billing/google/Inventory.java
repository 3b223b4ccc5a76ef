package net.lorsatec.mobile.billing.google;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play's in-app billing helper (see README): the owned purchases by SKU.
 */
public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
