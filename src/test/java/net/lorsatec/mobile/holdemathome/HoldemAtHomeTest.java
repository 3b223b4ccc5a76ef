/*
 * Checks the launcher activity under Robolectric: the menu's buttons and ad, Quick starting
 * TimerService and the timer screen with the screen kept on, Resume and Back, the exit dialog
 * while a tournament runs, and the ad-free purchase through the Google and Amazon billing paths.
 * Host sets the running-service list that isServiceRunning reads. The After method stops any
 * service and empties that list, so no test leaves a running tournament for the next.
 */
package net.lorsatec.mobile.holdemathome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseResponse.PurchaseRequestStatus;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

import net.lorsatec.mobile.billing.AmazonBillingObserver;
import net.lorsatec.mobile.billing.google.IabHelper;
import net.lorsatec.mobile.holdemathome.profiles.GameProfile;
import net.lorsatec.mobile.holdemathome.services.TimerService;
import net.lorsatec.mobile.holdemathome.util.HoldemAdRequestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class HoldemAtHomeTest {

	private HoldemAtHome start() {
		return Robolectric.buildActivity(HoldemAtHome.class).setup().get();
	}

	private boolean keepsScreenOn(HoldemAtHome app) {
		// FLAG_KEEP_SCREEN_ON is one bit of the window flags, so the mask is nonzero only while
		// the screen is held awake.
		return (app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@After
	public void stopped() {
		Host.stop();
	}

	@Test
	public void opensOnTheMenuWithAnAdRequest() {
		HoldemAtHome app = start();
		assertEquals(View.VISIBLE, app.findViewById(R.id.buttonQuick).getVisibility());
		assertEquals(View.VISIBLE, app.findViewById(R.id.buttonCustom).getVisibility());
		// No service is listed as running, so Resume is hidden.
		assertEquals(View.GONE, app.findViewById(R.id.buttonResume).getVisibility());
		AdView ad = (AdView) app.findViewById(R.id.menuAdView);
		assertEquals("adView", ad.getTag());
		assertEquals(new ArrayList<String>(Arrays.asList(new HoldemAdRequestUtil().getKeywords())),
				new ArrayList<String>(ad.getAdRequest().getKeywords()));
		assertFalse(keepsScreenOn(app));
	}

	@Test
	public void quickStartsTheServiceAndShowsTheTimer() {
		HoldemAtHome app = start();
		app.findViewById(R.id.buttonQuick).performClick();
		Host.idle(0);
		// peek leaves the intent queued, unlike getNextStartedService.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
		assertEquals(TimerService.class.getName(), started.getComponent().getClassName());
		GameProfile profile = (GameProfile) started.getSerializableExtra(TimerService.OPTION_PROFILE);
		// The quick game has 14 levels of 15 minutes, 900,000 ms each.
		assertEquals(14, profile.getBlinds().size());
		assertEquals(15 * 60 * 1000, profile.getBlindsLength());
		assertNotNull(app.findViewById(R.id.timer_view));
		assertTrue(keepsScreenOn(app));

		// Back pops the timer to the menu and clears the keep-screen-on flag.
		app.onBackPressed();
		Host.idle(0);
		assertNotNull(app.findViewById(R.id.buttonQuick));
		assertFalse(keepsScreenOn(app));
	}

	@Test
	public void resumeReturnsToTheRunningTimer() {
		HoldemAtHome app = start();
		app.findViewById(R.id.buttonQuick).performClick();
		// Runs the started service and lists it as running, which makes Resume visible once Back
		// returns to the menu.
		Host.runStartedService();
		app.onBackPressed();
		Host.idle(0);
		View resume = app.findViewById(R.id.buttonResume);
		assertEquals(View.VISIBLE, resume.getVisibility());
		resume.performClick();
		Host.idle(0);
		assertNotNull(app.findViewById(R.id.timer_view));
	}

	@Test
	public void backOnTheMenuAsksToStopTheRunningTournament() {
		HoldemAtHome app = start();
		// Only the running-service list is set; with the empty back stack that is enough for
		// onBackPressed to show the dialog.
		Host.listRunning(true);
		app.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.alert_exit_title), shadowOf(ask).getTitle());
		assertFalse(app.isFinishing());
		// Yes stops TimerService and finishes; until then the activity is not finishing.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(0);
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(TimerService.class.getName(), stopped.getComponent().getClassName());
		assertTrue(app.isFinishing());
	}

	@Test
	public void removeAdsStartsAnUnpaidPurchase() {
		HoldemAtHome app = start();
		app.findViewById(R.id.buttonQuick).performClick();
		Host.idle(0);
		assertNotNull(shadowOf(app).getOptionsMenu().findItem(R.id.menu_removeads));
		// The click starts a purchase that no billing result completes in this test, so the flag
		// stays off and the timer's ad is still requested.
		assertTrue(shadowOf(app).clickMenuItem(R.id.menu_removeads));
		assertFalse(app.isAdFreePurchased());
		assertNotNull(((AdView) app.findViewById(R.id.timerAdView)).getAdRequest());
	}

	@Test
	public void anOwnedAdFreePurchaseRemovesTheAds() {
		// OWNED marks adfree as already bought; clearing it in finally keeps later tests
		// ad-supported even when an assertion fails.
		IabHelper.OWNED.add("adfree");
		try {
			HoldemAtHome app = start();
			AdView ad = (AdView) app.findViewById(R.id.menuAdView);
			assertEquals(View.GONE, ad.getVisibility());
			assertNull(ad.getAdRequest());
			app.findViewById(R.id.buttonQuick).performClick();
			Host.idle(0);
			// setAdfree rebuilt the menu without the remove-ads item, and the timer's ad gets no
			// request.
			assertNull(shadowOf(app).getOptionsMenu().findItem(R.id.menu_removeads));
			assertNull(((AdView) app.findViewById(R.id.timerAdView)).getAdRequest());
		} finally {
			IabHelper.OWNED.clear();
		}
	}

	@Test
	public void aKindleFireAsksAmazonForItsPurchases() {
		// Amazon with model KFTT matches DeviceUtils.isKindleFire through the KF prefix, so
		// purchases are read from Amazon: the Google-owned adfree is ignored until
		// PurchasingManager also owns it.
		ShadowBuild.setManufacturer("Amazon");
		ShadowBuild.setModel("KFTT");
		IabHelper.OWNED.add("adfree");
		try {
			assertFalse(start().isAdFreePurchased());
			PurchasingManager.OWNED.add("adfree");
			HoldemAtHome app = start();
			assertTrue(app.isAdFreePurchased());
			assertEquals(View.GONE, app.findViewById(R.id.menuAdView).getVisibility());
		} finally {
			IabHelper.OWNED.clear();
			PurchasingManager.OWNED.clear();
		}
	}

	@Test
	public void anAmazonPurchaseSetsAdFreeOnlyWhenSuccessful() {
		HoldemAtHome app = start();
		AmazonBillingObserver observer = new AmazonBillingObserver(app, app);
		// Only a SUCCESSFUL purchase response sets adFree; FAILED leaves it off.
		observer.onPurchaseResponse(new PurchaseResponse(PurchaseRequestStatus.FAILED));
		assertFalse(app.isAdFreePurchased());
		observer.onPurchaseResponse(new PurchaseResponse(PurchaseRequestStatus.SUCCESSFUL));
		assertTrue(app.isAdFreePurchased());
	}

	@Test
	public void timerSettingsUpdateReturnsOk() {
		TimerSettings settings = Robolectric.buildActivity(TimerSettings.class).setup().get();
		// Update finishes TimerSettings with RESULT_OK and an ACTION_PICK result intent.
		settings.findViewById(R.id.updateButton).performClick();
		assertEquals(TimerSettings.RESULT_OK, shadowOf(settings).getResultCode());
		assertEquals(Intent.ACTION_PICK, shadowOf(settings).getResultIntent().getAction());
		assertTrue(settings.isFinishing());
	}
}
