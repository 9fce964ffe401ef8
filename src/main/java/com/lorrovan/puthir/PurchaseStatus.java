/*
 * A single process-wide flag that the ad code reads before showing anything; tests reset it after
 * use.
 */
package com.lorrovan.puthir;

/**
 * Whether the user has bought the ad-free version. No billing service runs in this build, so it
 * stays false (unpaid); only a test sets it.
 */
public class PurchaseStatus {

	public static boolean isPurchased = false;
}
