/*
 * Tests the adapter's per-row buttons that reorder and remove blind levels in a profile, and which
 * of those buttons each row shows. Each check inflates the row for a position and clicks or
 * inspects one button, then reads the profile's blind list to see the effect.
 */
package net.lorsatec.mobile.holdemathome.util;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.lorsatec.mobile.holdemathome.R;
import net.lorsatec.mobile.holdemathome.profiles.Blind;
import net.lorsatec.mobile.holdemathome.profiles.GameProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlindListAdapterTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts from an empty profile and a
	 * fresh adapter over it.
	 */
	private final GameProfile profile = new GameProfile();
	private final BlindListAdapter adapter = new BlindListAdapter(profile,
			LayoutInflater.from(RuntimeEnvironment.getApplication()), null);

	private View button(int position, int id) {
		return adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()))
				.findViewById(id);
	}

	private String order() {
		return profile.getBlinds().toString();
	}

	@Test
	public void levelsMoveUpAndDownAndAreRemoved() {
		for (long big : new long[] { 100, 200, 400 }) {
			profile.getBlinds().add(new Blind(big));
		}
		// With 50/100, 100/200 and 200/400, moving row 0 down swaps it with row 1; moving row 2 up
		// then swaps 50/100 back above 200/400; removing row 1 drops 200/400.
		button(0, R.id.button_blindDown).performClick();
		assertEquals("[100/200, 50/100, 200/400]", order());
		button(2, R.id.button_blindUp).performClick();
		assertEquals("[100/200, 200/400, 50/100]", order());
		button(1, R.id.button_blindRemove).performClick();
		assertEquals("[100/200, 50/100]", order());
	}

	@Test
	public void theFirstRowCannotMoveUpNorTheLastDown() {
		for (long big : new long[] { 100, 200, 400 }) {
			profile.getBlinds().add(new Blind(big));
		}
		assertEquals(View.INVISIBLE, button(0, R.id.button_blindUp).getVisibility());
		assertEquals(View.VISIBLE, button(0, R.id.button_blindDown).getVisibility());
		assertEquals(View.VISIBLE, button(1, R.id.button_blindUp).getVisibility());
		assertEquals(View.VISIBLE, button(1, R.id.button_blindDown).getVisibility());
		assertEquals(View.VISIBLE, button(2, R.id.button_blindUp).getVisibility());
		assertEquals(View.INVISIBLE, button(2, R.id.button_blindDown).getVisibility());
	}
}
