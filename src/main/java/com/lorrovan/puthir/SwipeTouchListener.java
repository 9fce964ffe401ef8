/*
 * Base for touch listeners with swipe hooks; subclasses still supply onTouch and decide when each
 * hook fires.
 */
package com.lorrovan.puthir;

import android.view.View;

/**
 * A touch listener with swipe hooks for subclasses to override; each returns whether it handled
 * the swipe.
 */
public abstract class SwipeTouchListener implements View.OnTouchListener {

	public boolean onSwipeRight() {
		return false;
	}

	public boolean onSwipeLeft() {
		return false;
	}

	public boolean onSwipeBottom() {
		return false;
	}
}
