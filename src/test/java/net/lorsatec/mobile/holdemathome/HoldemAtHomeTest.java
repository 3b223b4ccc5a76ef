package net.lorsatec.mobile.holdemathome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.google.ads.AdView;

import java.util.Arrays;
import java.util.ArrayList;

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

@RunWith(RobolectricTestRunner.class)
public class HoldemAtHomeTest {

	private HoldemAtHome start() {
		return Robolectric.buildActivity(HoldemAtHome.class).setup().get();
	}

	private boolean keepsScreenOn(HoldemAtHome app) {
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
		assertEquals(View.GONE, app.findViewById(R.id.buttonResume).getVisibility());
		AdView ad = (AdView) app.findViewById(R.id.menuAdView);
		assertEquals(new ArrayList<String>(Arrays.asList(new HoldemAdRequestUtil().getKeywords())),
				new ArrayList<String>(ad.getAdRequest().getKeywords()));
		assertFalse(keepsScreenOn(app));
	}

	@Test
	public void quickStartsTheServiceAndShowsTheTimer() {
		HoldemAtHome app = start();
		app.findViewById(R.id.buttonQuick).performClick();
		Host.idle(0);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
		assertEquals(TimerService.class.getName(), started.getComponent().getClassName());
		GameProfile profile = (GameProfile) started.getSerializableExtra(TimerService.OPTION_PROFILE);
		assertEquals(14, profile.getBlinds().size());
		assertEquals(15 * 60 * 1000, profile.getBlindsLength());
		assertNotNull(app.findViewById(R.id.timer_view));
		assertTrue(keepsScreenOn(app));

		app.onBackPressed();
		Host.idle(0);
		assertNotNull(app.findViewById(R.id.buttonQuick));
		assertFalse(keepsScreenOn(app));
	}
}
