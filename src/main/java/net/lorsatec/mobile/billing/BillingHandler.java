/*
 * Chooses one billing path when constructed and routes later calls through it. If isAmazon is set
 * or DeviceUtils.isKindleFire returns true, init registers an AmazonBillingObserver and asks for
 * purchase updates, and purchases go to PurchasingManager. Otherwise an IabHelper is built and set
 * up at once, and after a successful setup checkStatus looks up the ad-free SKU. On that path init
 * only calls configureAds, so ads may be configured once before and once after the inventory
 * check.
 */
package net.lorsatec.mobile.billing;

import android.app.Activity;
import android.util.Log;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchasingManager;

import java.util.ArrayList;
import java.util.List;

import net.lorsatec.mobile.billing.google.IabException;
import net.lorsatec.mobile.billing.google.IabHelper;
import net.lorsatec.mobile.billing.google.IabResult;
import net.lorsatec.mobile.billing.google.Inventory;
import net.lorsatec.mobile.billing.google.Purchase;
import net.lorsatec.mobile.commonutils.DeviceUtils;

public class BillingHandler {

	private IabHelper googleBillingHelper;
	private Activity context;
	private BillingCallback callback;
	private boolean isAmazon;

	public BillingHandler(boolean isAmazon, Activity context, BillingCallback callback, String googleKey) {
		this.isAmazon = isAmazon || DeviceUtils.isKindleFire();
		this.context = context;
		this.callback = callback;
		
		if (!this.isAmazon) {
			this.googleBillingHelper = new IabHelper(context, googleKey);
			this.googleBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						Log.e("billing",
								"Problem setting up In-app Billing: " + result);
					} else {
						checkStatus();
					}
				}
			});
		}
	}

	/**
	 * Runs only from a successful setup callback. configureAds is called whether the query found
	 * the purchase, found none or threw IabException.
	 */
	private void checkStatus() {
		List<String> adSku = new ArrayList<String>();
		adSku.add(callback.getAdFreeSku());
		try {
			Inventory inventory = googleBillingHelper.queryInventory(true,
					adSku);
			Purchase purchase = inventory.getPurchase(callback.getAdFreeSku());
			if (purchase != null) {
				callback.setAdfree();
			}
		} catch (IabException e) {
			Log.e("Billing", "Could not retrieve billing", e);
		}
		callback.configureAds();
	}

	public void destroy() {
		// the Google helper only exists when Google billing was set up
		if (googleBillingHelper != null) {
			googleBillingHelper.dispose();
		}
	}

	public void init() {
		if (isAmazon) {
			PurchasingManager.registerObserver(new AmazonBillingObserver(
					callback, context));
			// Offset.BEGINNING asks for all past updates, so an earlier ad-free receipt can be
			// found.
			PurchasingManager
					.initiatePurchaseUpdatesRequest(Offset.BEGINNING);
		} else {
			callback.configureAds();
		}
	}

	public void initiatePurchase(String sku) {
		if (isAmazon) {
			PurchasingManager.initiatePurchaseRequest(sku);
		} else {
			// 1001 is the request code passed to the helper. A result that is not a success is
			// ignored.
			googleBillingHelper.launchPurchaseFlow(context, sku, 1001,
					new IabHelper.OnIabPurchaseFinishedListener() {
						@Override
						public void onIabPurchaseFinished(IabResult result,
								Purchase info) {
							if (result.isSuccess()) {
								callback.setAdfree();
							}
						}
					});
		}

	}
}
