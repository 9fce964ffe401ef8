/*
 * Empty callback type for interstitial dismissal; IAPBaseActivity passes null for it.
 */
package com.lorrovan.ads;

public interface OnAdDismissed {
}
