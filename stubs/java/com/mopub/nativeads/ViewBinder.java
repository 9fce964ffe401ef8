// Stand-in for the MoPub ad SDK's view binder, which no registry serves: the layout and view ids
// an ad row would be bound to.
package com.mopub.nativeads;

public class ViewBinder {

	/**
	 * Every id is ignored here; MoPub's builder records them.
	 */
	public static class Builder {

		public Builder(int layoutId) {
		}

		public Builder titleId(int titleId) {
			return this;
		}

		public Builder callToActionId(int callToActionId) {
			return this;
		}

		public Builder privacyInformationIconImageId(int iconImageId) {
			return this;
		}

		public ViewBinder build() {
			return new ViewBinder();
		}
	}
}
