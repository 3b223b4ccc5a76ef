/*
 * Turns purchasing-library callbacks into BillingCallback calls. A SUCCESSFUL purchase response,
 * or a successful purchase-updates response holding a receipt whose SKU equals getAdFreeSku, calls
 * setAdfree. Every purchase-updates response then calls configureAds, so on this path ads are set
 * up after the past purchases are known. Item data and the other purchase outcomes are only
 * logged.
 */
package net.lorsatec.mobile.billing;

import android.app.Activity;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.Receipt;

import java.util.Set;

public class AmazonBillingObserver extends BasePurchasingObserver {

	private BillingCallback callback;

	public AmazonBillingObserver(BillingCallback callback, Activity context) {
		super(context);
		this.callback = callback;
	}

	/* (non-Javadoc)
	 * @see com.amazon.inapp.purchasing.BasePurchasingObserver#onItemDataResponse(com.amazon.inapp.purchasing.ItemDataResponse)
	 */
	@Override
	public void onItemDataResponse(ItemDataResponse itemDataResponse) {
		Log.d("iab","Received item data");
	}

	/* (non-Javadoc)
	 * @see com.amazon.inapp.purchasing.BasePurchasingObserver#onPurchaseResponse(com.amazon.inapp.purchasing.PurchaseResponse)
	 */
	@Override
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
		// Only SUCCESSFUL calls setAdfree, and the response's SKU is not compared with
		// getAdFreeSku here, unlike in onPurchaseUpdatesResponse.
		switch (purchaseResponse.getPurchaseRequestStatus())
		{
		case SUCCESSFUL:
			Log.d("azapi","Success");
			callback.setAdfree();
			
			break;
		case FAILED:
			Log.d("azapi","Failed");
			break;
		case INVALID_SKU:
			Log.d("azapi","Invalid");
			break;
		case ALREADY_ENTITLED:
			Log.d("azapi","Already owned");
			break;
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see com.amazon.inapp.purchasing.BasePurchasingObserver#onPurchaseUpdatesResponse(com.amazon.inapp.purchasing.PurchaseUpdatesResponse)
	 */
	@Override
	public void onPurchaseUpdatesResponse(
			PurchaseUpdatesResponse purchaseUpdatesResponse) {

		Log.d("azapi","Received purchase updates");
		if (purchaseUpdatesResponse.getPurchaseUpdatesRequestStatus() == PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL) {
			Set<Receipt> receipts = purchaseUpdatesResponse.getReceipts();
			for (Receipt receipt : receipts) {
				// equals is called on the receipt's SKU, so a null ad-free SKU matches no receipt.
				// Several matching receipts just call setAdfree more than once.
				if(receipt.getSku().equals(callback.getAdFreeSku())){
					Log.i("ads", "Ad free Purchased");
					callback.setAdfree();
				}
			}
		}
		// This sits outside the status check, so ads are configured even when the updates request
		// did not succeed.
		callback.configureAds();
	}
	
	@Override
	public void onSdkAvailable(boolean isSandboxMode) {
		Log.d("AZAPI","SDK Available");
		super.onSdkAvailable(isSandboxMode);
	}

}
