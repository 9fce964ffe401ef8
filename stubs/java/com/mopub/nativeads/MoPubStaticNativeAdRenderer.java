// Stand-in for the MoPub ad SDK's native ad renderer, which no registry serves; with no ads
// loaded here it renders nothing.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

	/**
	 * viewBinder is ignored; MoPub's renderer binds ads with it.
	 */
	public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
	}
}
