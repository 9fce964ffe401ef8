/*
 * Sizes a showAd call asks for; each selects its own ad image.
 */
package com.lorrovan.ads.enums;

/**
 * Ad sizes: SMALL is the 320x50 banner, MEDIUM 600x90, LARGE 1024x50, INTERSTITIAL 300x250.
 */
public enum AdType {
	SMALL, MEDIUM, LARGE, INTERSTITIAL
}
