// Stand-in for the MoPub ad SDK's ad request parameters, which no registry serves: the assets an
// ad request asks for.
package com.mopub.nativeads;

import java.util.EnumSet;

public class RequestParameters {

	public enum NativeAdAsset {
		TITLE, TEXT, MAIN_IMAGE, CALL_TO_ACTION_TEXT
	}

	public static class Builder {

		/**
		 * Assets are ignored; MoPub's builder keeps them for the request.
		 */
		public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
			return this;
		}

		public RequestParameters build() {
			return new RequestParameters();
		}
	}
}
