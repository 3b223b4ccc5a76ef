package net.lorsatec.mobile.holdemathome;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import net.lorsatec.mobile.holdemathome.services.TimerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does the Android host's part that Robolectric leaves out: it runs the TimerService that the
 * app asked for and lists it among the running services.
 */
public class Host {

	private static ServiceController<TimerService> service;

	public static ServiceController<TimerService> runStartedService() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		Intent intent = shadowOf(app).getNextStartedService();
		service = Robolectric.buildService(TimerService.class, intent)
				.create().startCommand(0, 1);
		listRunning(true);
		return service;
	}

	/**
	 * Ends the service that runStartedService ran, as the host does on stopService.
	 */
	public static void stop() {
		if (service != null) {
			service.destroy();
			service = null;
		}
		listRunning(false);
	}

	public static void listRunning(boolean running) {
		Application app = RuntimeEnvironment.getApplication();
		RunningServiceInfo info = new RunningServiceInfo();
		info.service = new ComponentName(app, TimerService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(running ? Collections.singletonList(info) : Collections.emptyList());
	}

	/**
	 * Reads a private field that the app shows nowhere else.
	 */
	public static Object field(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	public static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
