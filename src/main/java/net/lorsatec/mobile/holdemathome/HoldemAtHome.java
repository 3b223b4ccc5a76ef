/*
 * Hosts three fragments in one container and routes their listener calls to the service, billing
 * and ads. A tournament start stops any running TimerService, starts a new one with the chosen
 * GameProfile and shows a fresh timer fragment over the menu on the back stack. Back from the
 * timer or custom screen pops to the menu. Back on the menu while the service runs asks before
 * stopping it and finishing. The screen is kept awake while the timer is shown, and billing
 * reports an owned ad-free purchase through setAdfree, which hides the ad views and rebuilds the
 * options menu.
 */
package net.lorsatec.mobile.holdemathome;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.ads.AdView;

import net.lorsatec.mobile.billing.BillingCallback;
import net.lorsatec.mobile.billing.BillingHandler;
import net.lorsatec.mobile.billing.BillingHolder;
import net.lorsatec.mobile.billing.IABInterface;
import net.lorsatec.mobile.commonutils.ScreenUtils;
import net.lorsatec.mobile.holdemathome.fragments.CustomGameFragment;
import net.lorsatec.mobile.holdemathome.fragments.HoldemTimerFragment;
import net.lorsatec.mobile.holdemathome.fragments.MainMenuFragment;
import net.lorsatec.mobile.holdemathome.profiles.GameProfile;
import net.lorsatec.mobile.holdemathome.services.TimerService;
import net.lorsatec.mobile.holdemathome.util.HoldemAdRequestUtil;

/**
 * The launcher activity: it hosts the menu, custom game and timer fragments, starts and stops
 * the TimerService, and runs billing and ads for them.
 */
public class HoldemAtHome extends FragmentActivity implements MainMenuFragment.Listener,
		CustomGameFragment.Listener, HoldemTimerFragment.Listener, BillingCallback, BillingHolder {

	/**
	 * The Google Play public key. It is public and mutable, so set it before the activity starts.
	 */
	public static String GOOGLE_KEY = "YOUR_GOOGLE_PLAY_KEY";

	private static final String AD_FREE_SKU = "adfree";

	/**
	 * Ad views that configureAds() hides after an ad-free purchase; an id missing from the current
	 * layout gives null and is skipped.
	 */
	private static final int[] AD_VIEWS = { R.id.menuAdView, R.id.timerAdView };

	private MainMenuFragment menuFragment;
	private CustomGameFragment customFragment;
	private HoldemTimerFragment timerFragment;

	private BillingHandler billingHandler;
	private IABInterface iabInterface;
	private boolean adFree = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragments are created anew with their listeners, so none is restored.
		super.onCreate(null);
		setContentView(R.layout.activity_holdem_at_home);

		menuFragment = new MainMenuFragment();
		menuFragment.setListener(this);
		customFragment = new CustomGameFragment();
		customFragment.setListener(this);
		timerFragment = new HoldemTimerFragment();
		timerFragment.setListener(this);

		// GOOGLE_KEY is read at this point, so changing it after onCreate does not reach this
		// handler.
		billingHandler = new BillingHandler(false, this, this, GOOGLE_KEY);
		iabInterface = new IABInterface(billingHandler, AD_FREE_SKU, this);
		billingHandler.init();

		// The menu is added without addToBackStack, so while it shows the back stack is empty,
		// which is what onBackPressed tests for.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, menuFragment)
				.commit();
	}

	@Override
	protected void onDestroy() {
		billingHandler.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// An empty back stack means the menu is showing; with the service listed, finishing would
		// leave the tournament running, so the dialog asks first. Otherwise the super call pops
		// the top fragment, or finishes when the menu shows and no service runs.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0 && isServiceRunning()) {
			new AlertDialog.Builder(this).setTitle(R.string.alert_exit_title)
					.setMessage(R.string.alert_exit)
					.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							stopService();
							finish();
						}
					}).setNegativeButton(R.string.alert_no, null).show();
		} else {
			super.onBackPressed();
			// Undoes disableScreenSleep from switchToTimer; HoldemAtHomeTest expects the
			// keep-screen-on flag to be gone after Back from the timer.
			ScreenUtils.enableScreenSleep(getWindow());
		}
	}

	/**
	 * replace plus addToBackStack lets Back return to the menu; customFragment and timerFragment
	 * are the same instances on each show until startTournament replaces the timer.
	 */
	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
				.addToBackStack(null).commit();
	}

	/* Menu */

	@Override
	public void startService(GameProfile profile) {
		Intent intent = new Intent(this, TimerService.class);
		intent.putExtra(TimerService.OPTION_PROFILE, profile);
		// A new tournament's clock runs, so a timer fragment made before the service starts
		// shows no pause.
		TimerService.running = true;
		// Calls the Activity's startService(Intent) overload, not this method.
		startService(intent);
	}

	@Override
	public void stopService() {
		stopService(new Intent(this, TimerService.class));
	}

	/**
	 * TimerService.running is false while paused, so the running services are asked instead.
	 */
	@Override
	public boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service so the limit cuts none off.
		for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (TimerService.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void startTournament(GameProfile profile) {
		// Stopping first ends the old tournament, so the new profile starts in a fresh service.
		if (isServiceRunning()) {
			stopService();
		}
		startService(profile);
		// A fresh fragment, so the paused state of a stopped tournament is not shown.
		timerFragment = new HoldemTimerFragment();
		timerFragment.setListener(this);
		switchToTimer();
	}

	@Override
	public void switchToTimer() {
		show(timerFragment);
		// Set on every switch to the timer, including Resume from the menu; onBackPressed clears
		// it again.
		ScreenUtils.disableScreenSleep(getWindow());
	}

	@Override
	public void switchToCustom() {
		show(customFragment);
	}

	/* Ads and billing */

	@Override
	public void configureAds(View view, int adId) {
		AdView adView = (AdView) view.findViewById(adId);
		// Fragments pass their own root view, so the ad is looked up there rather than in the
		// activity.
		if (isAdFreePurchased()) {
			adView.setVisibility(View.GONE);
		} else {
			new HoldemAdRequestUtil().send(adView);
		}
	}

	@Override
	public void configureAds() {
		for (int id : AD_VIEWS) {
			View adView = findViewById(id);
			if (adFree && adView != null) {
				adView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setAdfree() {
		adFree = true;
		// Rebuilds the options menu; HoldemAtHomeTest expects the remove-ads item to be absent
		// once the purchase is owned.
		invalidateOptionsMenu();
	}

	@Override
	public String getAdFreeSku() {
		return AD_FREE_SKU;
	}

	@Override
	public boolean isAdFreePurchased() {
		return adFree;
	}

	@Override
	public void upgrade() {
		iabInterface.upgrade();
	}
}
