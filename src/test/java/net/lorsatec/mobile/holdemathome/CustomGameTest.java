/*
 * Drives the custom game screen through its dialogs: adding, editing and removing blind levels,
 * setting round and warning times, then saving, which starts TimerService with the built profile
 * and stores it for the next visit. The helpers open the screen, fill one dialog field, and read
 * list rows and labels. Host.idle runs the main looper so posted fragment transactions are carried
 * out before views are looked up.
 */
package net.lorsatec.mobile.holdemathome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.lorsatec.mobile.holdemathome.profiles.GameProfile;
import net.lorsatec.mobile.holdemathome.services.TimerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomGameTest {

	private HoldemAtHome openCustom() {
		HoldemAtHome app = Robolectric.buildActivity(HoldemAtHome.class).setup().get();
		app.findViewById(R.id.buttonCustom).performClick();
		Host.idle(0);
		return app;
	}

	private Dialog fill(View opener, int field, String value) {
		opener.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(field)).setText(value);
		return dialog;
	}

	private void setTime(HoldemAtHome app, int button, String hours, String minutes) {
		Dialog dialog = fill(app.findViewById(button), R.id.hours, hours);
		((EditText) dialog.findViewById(R.id.minutes)).setText(minutes);
		dialog.findViewById(R.id.timeSaveButton).performClick();
	}

	private View row(HoldemAtHome app, int position, int id) {
		ListView list = (ListView) app.findViewById(R.id.blinds_list);
		// populateItems lays out the list's children so getChildAt finds the row at that position.
		shadowOf(list).populateItems();
		return list.getChildAt(position).findViewById(id);
	}

	private String text(HoldemAtHome app, int id) {
		return ((TextView) app.findViewById(id)).getText().toString();
	}

	@Test
	public void editsSavesAndStartsTheCustomGame() {
		HoldemAtHome app = openCustom();
		// Defaults are 15 minutes per round and a 1 minute warning, shown as hours:minutes; save
		// stays disabled while there are no blind levels.
		assertEquals("00:15", text(app, R.id.round_length));
		assertEquals("00:01", text(app, R.id.round_warning));
		View save = app.findViewById(R.id.custom_save);
		assertFalse(save.isEnabled());

		// Each value is a big blind; three levels enable save.
		for (String big : new String[] { "100", "200", "400" }) {
			fill(app.findViewById(R.id.custom_add_level), R.id.edit_blind_text, big)
					.findViewById(R.id.add_blind_button).performClick();
		}
		assertTrue(save.isEnabled());
		// An empty field adds nothing and keeps the dialog open, when adding and when editing.
		Dialog empty = fill(app.findViewById(R.id.custom_add_level), R.id.edit_blind_text, "");
		empty.findViewById(R.id.add_blind_button).performClick();
		assertTrue(empty.isShowing());
		assertEquals(3, ((ListView) app.findViewById(R.id.blinds_list)).getCount());
		// A long click on row 1 opens the edit dialog filled with that level's big blind, 200.
		row(app, 1, R.id.text_blindText).performLongClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		EditText big = (EditText) edit.findViewById(R.id.edit_blind_text);
		assertEquals("200", big.getText().toString());
		big.setText("");
		edit.findViewById(R.id.add_blind_button).performClick();
		assertTrue(edit.isShowing());
		big.setText("300");
		edit.findViewById(R.id.add_blind_button).performClick();
		// A big blind of 300 shows as 150/300, the small blind being half of it.
		assertEquals("150/300", ((TextView) row(app, 1, R.id.text_blindText)).getText().toString());
		// Removing row 0, the 100 level, moves the 300 level to the top.
		row(app, 0, R.id.button_blindRemove).performClick();
		assertEquals("150/300", ((TextView) row(app, 0, R.id.text_blindText)).getText().toString());

		app.findViewById(R.id.button_clear_blinds).performClick();
		assertFalse(save.isEnabled());
		fill(app.findViewById(R.id.custom_add_level), R.id.edit_blind_text, "2000")
				.findViewById(R.id.add_blind_button).performClick();

		// Zero hours and zero minutes are refused: the dialog stays open and the length keeps
		// 00:15.
		setTime(app, R.id.roundLengthButton, "0", "0");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("00:15", text(app, R.id.round_length));
		// An empty hours or minutes field counts as zero.
		setTime(app, R.id.roundLengthButton, "2", "");
		assertEquals("02:00", text(app, R.id.round_length));
		setTime(app, R.id.roundLengthButton, "1", "30");
		setTime(app, R.id.roundWarningButton, "", "5");
		assertEquals("01:30", text(app, R.id.round_length));

		save.performClick();
		Host.idle(0);
		// getNextStartedService takes the intent the save started, carrying the profile as a
		// serializable extra.
		GameProfile started = (GameProfile) shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService().getSerializableExtra(TimerService.OPTION_PROFILE);
		// 01:30 gives 90 * 60 * 1000 = 5,400,000 ms and the 5 minute warning 300,000 ms; the 2000
		// big blind prints as 1K/2K.
		assertEquals(90 * 60 * 1000, started.getBlindsLength());
		assertEquals(5 * 60 * 1000, started.getWarningTime());
		assertEquals("1K/2K", started.getBlinds().get(0).toString());
		assertNotNull(app.findViewById(R.id.timer_view));

		// A new activity reads the saved profile back, so times, blinds and the enabled save
		// button carry over.
		HoldemAtHome again = openCustom();
		assertEquals("01:30", text(again, R.id.round_length));
		assertEquals("00:05", text(again, R.id.round_warning));
		assertEquals("1K/2K", ((TextView) row(again, 0, R.id.text_blindText)).getText().toString());
		assertTrue(again.findViewById(R.id.custom_save).isEnabled());
	}

	@Test
	public void anUnreadableStoredProfileFallsBackToTheDefault() {
		// The value stored under custom_game is not a profile, so loading falls back to the
		// defaults with no levels.
		RuntimeEnvironment.getApplication().getSharedPreferences("HoldemAtHome", Context.MODE_PRIVATE)
				.edit().putString("custom_game", "not a profile").commit();
		HoldemAtHome app = openCustom();
		assertEquals("00:15", text(app, R.id.round_length));
		assertEquals("00:01", text(app, R.id.round_warning));
		assertFalse(app.findViewById(R.id.custom_save).isEnabled());
	}
}
