package com.amazon.inapp.purchasing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Amazon in-app purchasing v1 (see README). No store is reached: it answers unpaid.
 * Purchase updates list only the SKUs in OWNED, which only a test's own call fills, and every
 * purchase request fails.
 */
public class PurchasingManager {
	public static final Set<String> OWNED = new HashSet<String>();

	private static BasePurchasingObserver observer;

	public static void registerObserver(BasePurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	public static void initiatePurchaseUpdatesRequest(Offset offset) {
		Set<Receipt> receipts = new HashSet<Receipt>();
		for (String sku : OWNED) {
			receipts.add(new Receipt(sku));
		}
		observer.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(receipts));
	}

	public static void initiatePurchaseRequest(String sku) {
		observer.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.FAILED));
	}
}
