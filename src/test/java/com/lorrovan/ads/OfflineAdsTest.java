/*
 * Robolectric tests of OfflineAds through the AndroAds type and of DeviceType. Each ad size shows
 * the image of matching width, a new ad replaces the one shown, a click listener applies from the
 * next image on, destroy empties the container, and the screen-size qualifier decides isMobile.
 */
package com.lorrovan.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrovan.ads.enums.AdType;
import com.lorrovan.ads.mopub.DeviceType;
import com.lorrovan.ads.offline.OfflineAds;
import com.lorrovan.puthir.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OfflineAdsTest {

	Context context = RuntimeEnvironment.getApplication();
	FrameLayout container = new FrameLayout(context);
	AndroAds ads = new OfflineAds();

	{
		// JUnit builds a new instance for each test, so this block registers the images before
		// every test's first showAd.
		OfflineAds.setImageResources(OfflineAds.createOfflineImages(R.drawable.ad_320x50,
				R.drawable.ad_600x90, R.drawable.ad_1024x50, R.drawable.ad_300x250));
	}

	/** The width of the image in the container, which tells the ad size apart. */
	int shownWidth() {
		// Asserting a single child also proves that each showAd replaced the previous image
		// instead of adding another.
		assertEquals(1, container.getChildCount());
		// The drawable's own width identifies the image: 320 for the small banner, 300 for the
		// interstitial.
		return ((ImageView) container.getChildAt(0)).getDrawable().getIntrinsicWidth();
	}

	@Test
	public void theImageFollowsTheAdType() {
		ads.showAd(context, container, AdType.SMALL);
		assertEquals(320, shownWidth());
		ads.showAd(context, container, AdType.MEDIUM);
		assertEquals(600, shownWidth());
		ads.showAd(context, container, AdType.LARGE);
		assertEquals(1024, shownWidth());
		ads.showAd(context, container, AdType.INTERSTITIAL);
		assertEquals(300, shownWidth());
		// With a null listener, showInterstitialAd uses the same 300-wide image as an INTERSTITIAL
		// banner.
		ads.showInterstitialAd(context, container, null);
		assertEquals(300, shownWidth());
	}

	@Test
	public void aClickListenerReachesLaterImagesAndDestroyEmptiesTheContainer() {
		ads.showAd(context, container, AdType.SMALL);
		View before = container.getChildAt(0);
		AtomicBoolean clicked = new AtomicBoolean();
		ads.setClickListner(v -> clicked.set(true));
		// A listener set later is not attached to the image already shown.
		assertFalse(before.hasOnClickListeners());
		ads.showAd(context, container, AdType.SMALL);
		container.getChildAt(0).performClick();
		assertTrue(clicked.get());
		ads.destroy();
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void aPhoneScreenIsMobile() {
		// Robolectric's default configuration is a normal-size screen, below large.
		assertTrue(DeviceType.isMobile(context));
	}

	@Test
	@Config(qualifiers = "large")
	public void aTabletScreenIsNot() {
		assertFalse(DeviceType.isMobile(context));
	}
}
