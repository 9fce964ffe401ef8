/*
 * Declares the ad calls that screens make, so the ad source behind them can vary. OfflineAds
 * implements it: IAPBaseActivity uses its banner, interstitial and destroy calls, and
 * OfflineAdsTest drives it only through this type. Implementations must accept null callbacks,
 * since callers here pass null for them.
 */
package com.lorrovan.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrovan.ads.enums.AdType;
import com.mopub.mobileads.MoPubView;

/**
 * The calls an ad provider answers: banners shown in a container, interstitials loaded and shown.
 */
public interface AndroAds {

	void log(String message);

	void setDebugMode(boolean mode);

	void pause();

	void destroy();

	void showAd(Context context, ViewGroup adContainer, AdType size);

	void showAd(Context context, ViewGroup adContainer, MoPubView moPubView, AdType size, AndroAdListener adListener);

	void prefetchAds(Activity activity);

	void loadInterstitialAd(Activity activity, InterstitialAdListener adListener);

	void showInterstitialAdOnReady(Activity activity, OnAdDismissed onAdDismissed);

	void showInterstitialAd(Context context, ViewGroup adContainer, InterstitialAdListener onAdDismissed);

	/**
	 * IAPBaseActivity ignores the returned flag and passes a null callback.
	 */
	boolean showInterstitialAdIfAvailable(OnAdDismissed onAdDismissed);

	boolean isInterstitialAdAvailable();

	void setClickListner(View.OnClickListener clickListener);
}
