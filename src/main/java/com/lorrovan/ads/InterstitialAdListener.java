/*
 * Empty type for the listener given when loading or showing an interstitial.
 */
package com.lorrovan.ads;

public interface InterstitialAdListener {
}
