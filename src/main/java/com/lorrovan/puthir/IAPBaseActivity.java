/*
 * Base activity that owns one OfflineAds per screen: onCreate registers the four offline ad
 * images, showAd places a small banner in the given container or shows a ready interstitial, and
 * onDestroy releases the ads.
 */
package com.lorrovan.puthir;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.lorrovan.ads.offline.OfflineAds;
import com.lorrovan.ads.enums.AdType;

/**
 * Base of the screens that show ads. Nothing is shown once the app is purchased.
 */
public class IAPBaseActivity extends AppCompatActivity {

	/**
	 * Package-visible and never assigned in this class; DetailsActivityTest reads it to count the
	 * banner.
	 */
	ViewGroup adContainer;
	private final OfflineAds ads = new OfflineAds();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setImageResources is static, so every OfflineAds shares these images; they are given as
		// small, medium, large and interstitial, which OfflineAdsTest checks by image width.
		OfflineAds.setImageResources(OfflineAds.createOfflineImages(R.drawable.ad_320x50,
				R.drawable.ad_600x90, R.drawable.ad_1024x50, R.drawable.ad_300x250));
	}

	/**
	 * A banner goes into the container; otherwise an interstitial is shown if one is ready.
	 */
	public void showAd(boolean banner, ViewGroup container) {
		if (PurchaseStatus.isPurchased)
			return;
		if (banner)
			ads.showAd(this, container, AdType.SMALL);
		else
			ads.showInterstitialAdIfAvailable(null);
	}

	@Override
	protected void onDestroy() {
		// OfflineAdsTest shows that destroy empties the container the ad was shown in.
		ads.destroy();
		super.onDestroy();
	}
}
