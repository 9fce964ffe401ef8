// Stand-in for the MoPub ad SDK's banner view, which no registry serves: only the type that
// OfflineAds names in its signatures.
package com.mopub.mobileads;

/**
 * Empty, unlike MoPub's FrameLayout banner view.
 */
public class MoPubView {
}
