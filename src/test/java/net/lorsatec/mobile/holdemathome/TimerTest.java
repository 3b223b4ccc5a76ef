/*
 * Runs the quick game or a short custom tournament through TimerService and checks what the timer
 * view and the service's notification show: first ticks, the last level holding, pause and resume
 * by tap, a new tournament after a paused one, a recreated activity over a paused clock, and a
 * theme picked through ImageSelectionActivity. The helpers read private fields of the timer view
 * by reflection and the text of the first posted notification. Tests pair Thread.sleep with
 * Host.idle so wall-clock time passes as well as looper time.
 */
package net.lorsatec.mobile.holdemathome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ListView;

import net.lorsatec.mobile.commonutils.activity.ImageSelectionActivity;
import net.lorsatec.mobile.holdemathome.profiles.Blind;
import net.lorsatec.mobile.holdemathome.profiles.GameProfile;
import net.lorsatec.mobile.holdemathome.services.TimerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

	@After
	public void stopped() {
		Host.stop();
	}

	static Object shown(HoldemAtHome app, String name) throws Exception {
		return Host.field(app.findViewById(R.id.timer_view), name);
	}

	static String notificationText() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(manager).getAllNotifications().get(0);
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void ticksReachTheTimerAndTheNotification() throws Exception {
		HoldemAtHome app = Robolectric.buildActivity(HoldemAtHome.class).setup().get();
		app.findViewById(R.id.buttonQuick).performClick();
		Host.runStartedService();
		Host.idle(1);
		// One second into the quick game, round 1 shows 25/50 with 50/100 next.
		assertEquals("25/50", shown(app, "blinds"));
		assertEquals("50/100", shown(app, "nextBlinds"));
		assertEquals(1, shown(app, "round"));
		assertTrue(notificationText().endsWith("Blinds 25/50, next 50/100"));
	}

	@Test
	public void roundsEndAndTheLevelStopsAtTheLast() throws Exception {
		HoldemAtHome app = Robolectric.buildActivity(HoldemAtHome.class).setup().get();
		GameProfile profile = new GameProfile();
		profile.setBlindsLength(1000);
		profile.setWarningTime(500);
		// Blind(50) shows as 25/50 and Blind(100) as 50/100; rounds last 1000 ms with a 500 ms
		// warning.
		profile.getBlinds().add(new Blind(50));
		profile.getBlinds().add(new Blind(100));
		app.startTournament(profile);
		TimerService service = Host.runStartedService().get();
		// At most 100 passes of a 100 ms sleep and one idle second wait for round 3, which lies
		// past both levels.
		for (int i = 0; i < 100 && ((Integer) shown(app, "round")) < 3; i++) {
			Thread.sleep(100);
			Host.idle(1);
		}
		// With no third level the last one holds for both blinds and next blinds.
		assertEquals("50/100", shown(app, "blinds"));
		assertEquals("50/100", shown(app, "nextBlinds"));
		assertEquals("00:01", shown(app, "time"));
	}

	@Test
	public void aTapPausesAndResumesTheClock() throws Exception {
		ActivityController<HoldemAtHome> controller = Robolectric.buildActivity(HoldemAtHome.class).setup();
		HoldemAtHome app = controller.get();
		app.findViewById(R.id.buttonQuick).performClick();
		Host.runStartedService();
		View pause = app.findViewById(R.id.pause_image);

		app.findViewById(R.id.timer_view).performClick();
		Host.idle(0);
		assertEquals(View.VISIBLE, pause.getVisibility());
		assertNotNull(pause.getAnimation());
		// After 1.5 s paused the notification still reads 15:00.
		Thread.sleep(1500);
		Host.idle(1);
		assertEquals("PAUSED 15:00 - Blinds 25/50, next 50/100", notificationText());

		app.findViewById(R.id.timer_view).performClick();
		Host.idle(0);
		assertEquals(View.GONE, pause.getVisibility());
		Thread.sleep(1500);
		Host.idle(1);
		// After 1.5 s running, 15:00 has dropped into 14:5x.
		assertTrue(notificationText().startsWith("14:5"));

		// Paused, Back, Quick again: the new tournament shows a running clock; one tap pauses it.
		app.findViewById(R.id.timer_view).performClick();
		app.onBackPressed();
		Host.idle(0);
		app.findViewById(R.id.buttonQuick).performClick();
		// Quick stopped the old service; Host.stop ends its controller and runStartedService runs
		// the new tournament's intent.
		Host.stop();
		Host.runStartedService();
		Host.idle(0);
		// TimerService.running set before the start and a fresh timer fragment leave the pause
		// image hidden.
		assertEquals(View.GONE, app.findViewById(R.id.pause_image).getVisibility());
		app.findViewById(R.id.timer_view).performClick();
		Host.idle(0);
		assertEquals(View.VISIBLE, app.findViewById(R.id.pause_image).getVisibility());
		Thread.sleep(1500);
		Host.idle(1);
		assertTrue(notificationText().startsWith("PAUSED"));

		// Made anew over the paused clock, as on a configuration change: Resume shows the pause,
		// and one tap resumes.
		app = controller.recreate().get();
		// The recreated activity built new fragments; Resume reaches the timer without a new
		// tournament, so the service's paused clock is what shows.
		app.findViewById(R.id.buttonResume).performClick();
		Host.idle(0);
		assertEquals(View.VISIBLE, app.findViewById(R.id.pause_image).getVisibility());
		app.findViewById(R.id.timer_view).performClick();
		Host.idle(0);
		Thread.sleep(1500);
		Host.idle(1);
		assertTrue(notificationText().startsWith("14:5"));
	}

	@Test
	public void thePickedThemeIsSavedAndShown() {
		HoldemAtHome app = Robolectric.buildActivity(HoldemAtHome.class).setup().get();
		app.findViewById(R.id.buttonQuick).performClick();
		Host.idle(0);
		// The theme item starts ImageSelectionActivity for a result with 28 theme drawables.
		assertTrue(shadowOf(app).clickMenuItem(R.id.menu_theme));
		IntentForResult request = shadowOf(app).getNextStartedActivityForResult();
		int[] themes = request.intent.getIntArrayExtra("images");
		assertEquals(28, themes.length);

		ImageSelectionActivity picker = Robolectric.buildActivity(ImageSelectionActivity.class,
				request.intent).setup().get();
		// Picking row 3 and tapping the preview returns themes[3]; receiveResult hands the
		// picker's code and intent to the activity.
		shadowOf((ListView) picker.findViewById(R.id.imageList)).performItemClick(3);
		picker.findViewById(R.id.imagePreview).performClick();
		shadowOf(app).receiveResult(request.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		// The pick is stored under theme in the HoldemAtHome preferences, and the timer background
		// becomes a TransitionDrawable.
		assertEquals(themes[3], app.getSharedPreferences("HoldemAtHome", Context.MODE_PRIVATE)
				.getInt("theme", 0));
		assertTrue(app.findViewById(R.id.timer_layout_parent).getBackground() instanceof TransitionDrawable);

		// A new activity reads the stored theme, so its timer background is built from themes[3].
		HoldemAtHome again = Robolectric.buildActivity(HoldemAtHome.class).setup().get();
		again.findViewById(R.id.buttonQuick).performClick();
		Host.idle(0);
		assertEquals(themes[3], shadowOf(again.findViewById(R.id.timer_layout_parent).getBackground())
				.getCreatedFromResId());
	}
}
