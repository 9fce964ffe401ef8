/*
 * Shows fixed drawable resources in place of network ads. setImageResources stores a set of four
 * image IDs, and after that showAd and showInterstitialAd each put one ImageView into the caller's
 * container, replacing whatever it held. The image set and the last container used are static, so
 * every instance shares them, and destroy empties that last container. Interstitial loading,
 * availability checks and the logging and lifecycle hooks do nothing here.
 */
package com.lorrovan.ads.offline;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrovan.ads.AndroAdListener;
import com.lorrovan.ads.AndroAds;
import com.lorrovan.ads.InterstitialAdListener;
import com.lorrovan.ads.OnAdDismissed;
import com.lorrovan.ads.enums.AdType;
import com.mopub.mobileads.MoPubView;

public class OfflineAds implements AndroAds {

	final String TAG = OfflineAds.class.getSimpleName();

	/**
	 * Only ImageViews created after this is set get it; views already shown keep the listener they
	 * were given.
	 */
	private View.OnClickListener clickListener;

	public static class OfflineImages {
		public int ad_320x50;
		public int ad_600x90;
		public int ad_1024x50;
		public int ad_300x250;
	}

	private static OfflineImages offlineImages;
    /**
     * Holds the container most recently filled by either show method, so destroy can empty it;
     * destroy does not reset it to null.
     */
    static ViewGroup adContainer;

    public static OfflineImages createOfflineImages(int ad_320x50, int ad_600x90, int ad_1024x50, int ad_300x250) {

		OfflineImages offlineImages = new OfflineImages();
		offlineImages.ad_320x50 = ad_320x50;
		offlineImages.ad_600x90 = ad_600x90;
		offlineImages.ad_1024x50 = ad_1024x50;
		offlineImages.ad_300x250 = ad_300x250;

		return offlineImages;
	}

	/**
	 * Must be called before either show method, since both read fields of offlineImages straight
	 * away.
	 */
	public static void setImageResources(OfflineImages offlineImages) {
		OfflineAds.offlineImages = offlineImages;
	}

	@Override
	public void log(String message) {

	}

	@Override
	public void setDebugMode(boolean mode) {

	}

	@Override
	public void pause() {
	}

	@Override
	public void destroy() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
	}

	@Override
	public void showAd(Context context, ViewGroup adContainer, AdType size) {
		// Passes null for the MoPubView and the listener, which the five-argument overload never
		// reads.
		showAd(context, adContainer, null, size, null);
	}

	@Override
	public void showAd(Context context, ViewGroup adContainer, MoPubView moPubView, AdType size, AndroAdListener adListener) {

		assert offlineImages != null;
		ImageView imageView = new ImageView(context);

		int imageResource = offlineImages.ad_320x50;
		// Any size other than MEDIUM, LARGE or INTERSTITIAL falls to default and gets ad_320x50;
		// LARGE, for example, picks ad_1024x50. A null size throws NullPointerException at the
		// switch.
		switch (size) {
			default:
				imageResource = offlineImages.ad_320x50;
				break;
			case MEDIUM:
				imageResource = offlineImages.ad_600x90;
				break;
			case LARGE:
				imageResource = offlineImages.ad_1024x50;
				break;
			case INTERSTITIAL:
				imageResource = offlineImages.ad_300x250;
				break;
		}

		imageView.setImageDrawable(context.getResources().getDrawable(imageResource));
		if (clickListener != null) {
			imageView.setOnClickListener(clickListener);
		}

		// Removing the old views first leaves exactly one ad image in the container after each
		// call.
		adContainer.removeAllViews();
		adContainer.addView(imageView);
		OfflineAds.adContainer = adContainer;

	}

    @Override
    public void prefetchAds(Activity activity) {}

    @Override
	public void loadInterstitialAd(Activity activity, final InterstitialAdListener adListener) {
	}

	@Override
	public void showInterstitialAdOnReady(Activity activity, OnAdDismissed onAdDismissed) {

	}

	@Override
	public void showInterstitialAd(Context context, ViewGroup adContainer, InterstitialAdListener adListener) {

		assert offlineImages != null;
		ImageView imageView = new ImageView(context);

		// Always uses the 300x250 image, whatever the size of the container.
		int imageResource = offlineImages.ad_300x250;

		imageView.setImageDrawable(context.getResources().getDrawable(imageResource));
		if (clickListener != null) {
			imageView.setOnClickListener(clickListener);
		}

		adContainer.removeAllViews();
		adContainer.addView(imageView);
		OfflineAds.adContainer = adContainer;

	}

	@Override
	public boolean showInterstitialAdIfAvailable(OnAdDismissed onAdDismissed) {
		// Always false, so this class never invokes onAdDismissed.
		return false;
	}

	@Override
	public boolean isInterstitialAdAvailable() {
		return false;
	}

	@Override
	public void setClickListner(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

}
