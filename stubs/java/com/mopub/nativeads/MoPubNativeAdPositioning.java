// Stand-in for the MoPub ad SDK's ad positioning, which no registry serves: only the types named.
package com.mopub.nativeads;

public class MoPubNativeAdPositioning {

	public static class MoPubServerPositioning {
	}
}
