/*
 * Tests TimerService's time formatting and its round clock. The clock test starts the service with
 * a one-blind profile, takes the running instance and stops the shared clock. It then calls
 * updateRemaining by hand, so every step of the count is set by the test alone.
 */
package net.lorsatec.mobile.holdemathome.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.Ringtone;

import net.lorsatec.mobile.holdemathome.Host;
import net.lorsatec.mobile.holdemathome.profiles.Blind;
import net.lorsatec.mobile.holdemathome.profiles.GameProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {

	@Test
	public void longToTimeDropsZeroHours() {
		// 3725000 ms is 3725 s, or 1 h 2 min 5 s; with no hours, 125000 ms prints only minutes and
		// seconds.
		assertEquals("01:02:05", TimerService.longToTime(3725000));
		assertEquals("02:05", TimerService.longToTime(125000));
		assertEquals("00:00", TimerService.longToTime(0));
	}

	@Test
	public void theWarningSoundsOnceARoundAndAPauseHoldsTheCount() throws Exception {
		GameProfile profile = new GameProfile();
		profile.setBlindsLength(4000);
		profile.setWarningTime(2000);
		profile.getBlinds().add(new Blind(100));
		RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(),
				TimerService.class).putExtra(TimerService.OPTION_PROFILE, profile));
		TimerService service = Host.runStartedService().get();
		// Ends the service's own clock, so that only this test counts.
		Host.stop();
		Ringtone warning = (Ringtone) Host.field(service, "roundWarning");
		Ringtone roundChange = (Ringtone) Host.field(service, "roundChange");

		service.updateRemaining();
		assertFalse(warning.isPlaying());
		service.updateRemaining();
		assertTrue(warning.isPlaying());
		// Lets the warning play to its end.
		Host.idle(6);
		service.updateRemaining();
		assertFalse(warning.isPlaying());

		// The fourth call ends the 4000 ms round: the change sound plays, round goes to 2 and
		// remaining resets, and with only one blind the level is expected to stay at 0.
		service.updateRemaining();
		assertTrue(roundChange.isPlaying());
		assertEquals(2, Host.field(service, "round"));
		assertEquals(0, Host.field(service, "blindLevel"));
		assertEquals(4000L, Host.field(service, "remaining"));

		// While paused, a call must leave remaining at 4000; after resuming, two calls are
		// expected to reach the 2000 ms warning again.
		service.setRunning(false);
		service.updateRemaining();
		assertEquals(4000L, Host.field(service, "remaining"));
		service.setRunning(true);
		service.updateRemaining();
		service.updateRemaining();
		assertTrue(warning.isPlaying());
	}
}
