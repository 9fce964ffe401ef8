/*
 * Empty type accepted as the banner listener of AndroAds.showAd; it declares no callbacks.
 */
package com.lorrovan.ads;

public interface AndroAdListener {
}
