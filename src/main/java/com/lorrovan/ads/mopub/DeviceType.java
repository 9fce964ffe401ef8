/*
 * Tells phones from tablets by the screen-size class.
 */
package com.lorrovan.ads.mopub;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceType {

	/**
	 * Phones are the screens below the large (tablet) size class.
	 */
	public static boolean isMobile(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		// An undefined size class (0) also counts as mobile.
		return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
