/*
 * Robolectric tests of the reading screen, each opened from the launcher intent that
 * MainActivityTest.pick builds. They read the screen's package-visible fields (the HTML last
 * loaded into questionView, currentIndex, the answer drawer, the ad container and the entry list)
 * and drive it through buttons, touch events, menu items and back. Collection 0 has four entries,
 * so wrapping shows at both ends.
 */
package com.lorrovan.puthir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorrovan.puthir.adapter.QuestionAdapter;
import com.mopub.nativeads.MoPubAdAdapter;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

	DetailsActivity activity;

	@After
	public void tearDown() {
		// The flag is static and shared by all tests, so it is reset so that later tests run
		// unpaid.
		PurchaseStatus.isPurchased = false;
	}

	/** Opens the collection of the launcher's row. */
	DetailsActivity open(int row) {
		activity = Robolectric.buildActivity(DetailsActivity.class, MainActivityTest.pick(row))
				.setup().get();
		return activity;
	}

	String html() {
		// Robolectric's WebView shadow records the last loadDataWithBaseURL call.
		return shadowOf(activity.questionView).getLastLoadDataWithBaseURL().data;
	}

	void assertShows(int number) {
		// The HTML is the failure message. Entry N is marked "<small>N.</small>" while
		// currentIndex is N-1, so assertShows(4) expects index 3.
		assertTrue(html(), html().contains("<small>" + number + ".</small>"));
		assertEquals(number - 1, activity.currentIndex);
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	void settle() {
		// Runs main-thread work delayed by up to 2 seconds, such as the drawer closing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void showsTheFirstRiddleItsAnswerTheTitleAndABanner() {
		open(0);
		// The text arrives in Bamini codes; nts;is is வெள்ளை, as TamilConverterTest shows.
		assertTrue(html().contains("<p><small>1.</small> nts;is taypy; fUg;G tpij"));
		assertEquals("vOj;J", activity.contentView.getText().toString());
		assertEquals("tpLfij", activity.titleView.getText().toString());
		// When unpaid, the banner is one ImageView in the container.
		assertEquals(1, activity.adContainer.getChildCount());
		assertTrue(activity.adContainer.getChildAt(0) instanceof ImageView);
	}

	@Test
	public void nextAndPreviousWrapAtBothEnds() {
		open(0);
		// Previous from entry 1 wraps to 4, and next from 4 wraps back to 1.
		click(R.id.preBt);
		assertShows(4);
		click(R.id.nextBt);
		assertShows(1);
		click(R.id.nextBt);
		assertShows(2);
	}

	@Test
	public void firstAndLastJumpAndAtTheEndsOnlyCloseTheAnswer() {
		open(0);
		click(R.id.nex1Bt);
		assertShows(4);
		activity.slidingDrawer.open();
		// With the answer open, the same button only closes the drawer and stays on entry 4.
		click(R.id.nex1Bt);
		settle();
		assertFalse(activity.slidingDrawer.isOpened());
		assertShows(4);
		click(R.id.pre1Bt);
		assertShows(1);
	}

	void fling(float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		View area = activity.findViewById(R.id.swipeArea);
		// Down, move and up 10 ms apart along y 100 make a fast horizontal fling.
		area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		area.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		area.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void swipeLeftShowsTheNextEntryAndRightThePrevious() {
		open(0);
		// 300 to 20 is a left swipe, so entry 1 moves to 2; two right swipes then go 2 to 1 and
		// wrap to 4.
		fling(300, 20);
		assertShows(2);
		fling(20, 300);
		fling(20, 300);
		assertShows(4);
	}

	@Test
	public void aTapInTheEntryListLoadsThatEntryThroughTheAdAdapter() {
		open(0);
		ListView list = activity.drawerList;
		// When unpaid, the entry list is wrapped in MoPubAdAdapter, which here adds no rows, so
		// the count stays 4.
		assertTrue(list.getAdapter() instanceof MoPubAdAdapter);
		assertEquals(4, list.getAdapter().getCount());
		// Position 2 is the third entry.
		list.performItemClick(null, 2, 2);
		assertShows(3);
	}

	@Test
	public void purchasedHasNoBannerAndThePlainEntryList() {
		// Set before opening, so the screen is built without a banner and with the plain adapter.
		PurchaseStatus.isPurchased = true;
		open(0);
		assertEquals(0, activity.adContainer.getChildCount());
		assertTrue(activity.drawerList.getAdapter() instanceof QuestionAdapter);
		activity.drawerList.performItemClick(null, 3, 3);
		assertShows(4);
	}

	@Test
	public void sharesTheEntryAndOpensThePrivacyPolicy() {
		open(0);
		shadowOf(activity).clickMenuItem(R.id.shareBt);
		// Sharing starts a chooser, and the SEND intent is read from its EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is Unicode Tamil, not Bamini codes, with the answer after the riddle.
		assertEquals("வெள்ளை வயலில் கருப்பு விதை, கையால் விதைப்பார் வாயால் அறுப்பார். எழுத்து"
				+ " #TamilPuthir - https://goo.gl/adXCIG", send.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(activity).clickMenuItem(R.id.PrivBt);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://privacy.example/PrivacyPolicy.php?app=TP", view.getDataString());
	}

	@Test
	public void backAndATouchCloseAnOpenAnswerFirst() {
		open(0);
		activity.slidingDrawer.open();
		// Back with the answer open only closes it; a second back finishes the screen.
		activity.onBackPressed();
		settle();
		assertFalse(activity.slidingDrawer.isOpened());
		assertFalse(activity.isFinishing());
		activity.slidingDrawer.open();
		long t = SystemClock.uptimeMillis();
		// Any touch on the screen closes an open answer.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		settle();
		assertFalse(activity.slidingDrawer.isOpened());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sayingsShowTheAuthorInBoldRedAndHideTheAnswer() {
		open(2);
		// In collection 2 the entry is red and the author is in bold.
		assertTrue(html(), html().contains("<font color=\"red\"><small>1.</small> "
				+ "fw;wJ ifk;kz; msT, fy;yhjJ cyfsT.<b> - xsitahu;</b></font>"));
		settle();
		// A positive translation means the answer drawer is moved down out of view.
		assertTrue(activity.slidingDrawer.getTranslationY() > 0);
	}
}
