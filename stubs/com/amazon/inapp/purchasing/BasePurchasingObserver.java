package com.amazon.inapp.purchasing;

import android.content.Context;

/**
 * Stand-in for Amazon in-app purchasing v1 (see README): the observer that PurchasingManager
 * answers. Every response is ignored unless a subclass overrides it.
 */
public class BasePurchasingObserver {
	public BasePurchasingObserver(Context context) {
	}

	public void onSdkAvailable(boolean isSandboxMode) {
	}

	public void onItemDataResponse(ItemDataResponse itemDataResponse) {
	}

	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
	}

	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
	}
}
