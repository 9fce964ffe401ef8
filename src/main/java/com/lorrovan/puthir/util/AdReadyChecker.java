/*
 * Reports network connectivity through ConnectivityManager.
 */
package com.lorrovan.puthir.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdReadyChecker {

	/**
	 * Ads can only load over a connected network.
	 */
	public static boolean isReadyToShowAd(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, which counts as not
		// ready.
		return network != null && network.isConnected();
	}
}
