/*
 * Runs ImageSelectionActivity under Robolectric with two drawables and checks the preview size,
 * the previewed image and its animation, and the result on a tapped preview and on Back.
 */
package net.lorsatec.mobile.commonutils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import net.lorsatec.commonutils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectionActivityTest {

	private static final int[] IMAGES = { R.drawable.selector, net.lorsatec.mobile.holdemathome.R.drawable.pause };

	private ImageSelectionActivity pick(Intent intent) {
		return Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().get();
	}

	@Test
	public void theTappedImageIsPreviewedAndReturned() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectionActivity.class)
				.putExtra("images", IMAGES).putExtra("pwidth", 450).putExtra("pheight", 350)
				.putExtra("animation", 1);
		ImageSelectionActivity picker = pick(intent);
		ImageView preview = (ImageView) picker.findViewById(R.id.imagePreview);
		// Both pwidth and pheight are given, so the 450 by 350 extras land on the preview's layout
		// params.
		assertEquals(450, preview.getLayoutParams().width);
		assertEquals(350, preview.getLayoutParams().height);

		// performItemClick(1) selects IMAGES[1], which the preview shows and, since animation is
		// 1, animates; the tap then returns that id with RESULT_OK.
		shadowOf((ListView) picker.findViewById(R.id.imageList)).performItemClick(1);
		assertEquals(IMAGES[1], shadowOf(preview.getDrawable()).getCreatedFromResId());
		assertNotNull(preview.getAnimation());
		preview.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(IMAGES[1], shadowOf(picker).getResultIntent().getIntExtra("image", 0));
	}

	@Test
	public void backReturnsNoImage() {
		// No animation extra gives the default 0, so the picked preview is not animated; Back sets
		// no result, leaving RESULT_CANCELED with no data intent.
		ImageSelectionActivity picker = pick(new Intent().putExtra("images", IMAGES));
		shadowOf((ListView) picker.findViewById(R.id.imageList)).performItemClick(0);
		assertNull(((ImageView) picker.findViewById(R.id.imagePreview)).getAnimation());
		picker.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertNull(shadowOf(picker).getResultIntent());
	}
}
