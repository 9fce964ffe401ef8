/*
 * Listens to a GestureDetector. It claims every down event so that flings can follow, and it turns
 * each fling into one onSwipe call carrying a direction and the point where the fling ended.
 */
package com.lorrovan.puthir.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports each fling to the callback as a direction: 1 up, 2 down, 3 left, 4 right.
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

	public interface GestureCallback {
		void onDoubleTap();

		void onScroll();

		void onSingleTap();

		void refreshList();

		void onSwipe(int direction, float x, float y);
	}

	private final GestureCallback callback;

	public SwipeGestureListener(Context context, GestureCallback callback) {
		this.callback = callback;
	}

	/**
	 * Taking the down event lets a plain view receive the rest of the gesture.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling can arrive without its start event; it is then left unhandled.
		if (e1 == null)
			return false;
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		int direction;
		// The larger axis wins and a tie counts as vertical. Example: from x 300 to 20 at equal y,
		// dx is -280 and dy 0, so the direction is 3 (left).
		if (Math.abs(dx) > Math.abs(dy))
			direction = dx < 0 ? 3 : 4;
		else
			direction = dy < 0 ? 1 : 2;
		callback.onSwipe(direction, e2.getX(), e2.getY());
		return true;
	}
}
