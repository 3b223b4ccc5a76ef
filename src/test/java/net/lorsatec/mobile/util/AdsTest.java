/*
 * Tests banner setup for activities and for AdMobUtil, and the sending of ad requests. AdView
 * keeps the last request loaded and drops it on destroy, so getAdRequest shows whether a request
 * was sent and whether teardown ran.
 */
package net.lorsatec.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	public static class BannerActivity extends AdActivity {
		LinearLayout layout;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout must be set before setupAds, since getMainLayout returns this field and
			// it is null until here.
			layout = new LinearLayout(this);
			setContentView(layout);
			setupAds();
		}

		@Override
		LinearLayout getMainLayout() {
			return layout;
		}

		@Override
		String getPublisherId() {
			return "publisher";
		}
	}

	public static class BrokenBannerActivity extends BannerActivity {
		@Override
		String getPublisherId() {
			// The test expects setup to finish with no banner added, so this exception must not
			// escape the activity's creation.
			throw new IllegalStateException("no publisher id");
		}
	}

	@Test
	public void adActivityAddsABannerAndDestroysIt() {
		ActivityController<BannerActivity> controller = Robolectric.buildActivity(BannerActivity.class).setup();
		LinearLayout layout = controller.get().layout;
		assertEquals(1, layout.getChildCount());
		AdView ad = (AdView) layout.getChildAt(0);
		assertEquals("adView", ad.getTag());
		assertNotNull(ad.getAdRequest());
		// Destroying the activity is expected to destroy the banner, which clears its request.
		controller.destroy();
		assertNull(ad.getAdRequest());
	}

	@Test
	public void aFailedAdSetupLeavesTheLayoutUnchanged() {
		ActivityController<BrokenBannerActivity> controller = Robolectric
				.buildActivity(BrokenBannerActivity.class).setup();
		assertEquals(0, controller.get().layout.getChildCount());
		controller.destroy();
	}

	@Test
	public void adMobUtilAddsALoadedBannerWithEitherId() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout layout = new LinearLayout(activity);
		AdView first = AdMobUtil.setupAds(activity, layout);
		// Each call appends its own banner, so the first lands at index 0 and the second at index
		// 1.
		AdView second = AdMobUtil.setupAds(activity, layout, "publisher");
		assertEquals(first, layout.getChildAt(0));
		assertEquals(second, layout.getChildAt(1));
		assertNotNull(first.getAdRequest());
		assertNotNull(second.getAdRequest());
	}

	@Test
	public void aRequestThatFailsIsNotSent() {
		AdView ad = new AdView(Robolectric.buildActivity(Activity.class).get(), null);
		// With null keywords the view is still tagged, but no request is expected to be loaded.
		new AdRequestUtil() {
			@Override
			public String[] getKeywords() {
				return null;
			}
		}.send(ad);
		assertEquals("adView", ad.getTag());
		assertNull(ad.getAdRequest());
		// Sending to a null view is expected to return without throwing, which the test checks
		// simply by finishing.
		new AdRequestUtil() {
			@Override
			public String[] getKeywords() {
				return new String[] { "poker" };
			}
		}.send(null);
	}
}
