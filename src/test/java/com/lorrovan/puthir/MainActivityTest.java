/*
 * Robolectric test of the launcher. Its pick helper, shared by the other screen tests, starts
 * MainActivity, taps a row and returns the intent that the tap started.
 */
package com.lorrovan.puthir;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrovan.crosspromote.HouseApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the launcher as a user does, picks a row and gives the intent it starts. */
	public static Intent pick(int row) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setContentView placed the list as the only child of the content frame.
		ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// Fires the item listener as a tap does; row and id are both the position.
		list.performItemClick(null, row, row);
		// Robolectric records each started intent instead of starting the activity.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void collectionsOpenTheReadingScreenAndTheLastRowTheOtherApps() {
		Intent intent = pick(2);
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ponmozhi.json", intent.getStringExtra("file_name"));
		assertEquals("ponmozhi", intent.getStringExtra("img_name"));
		assertEquals("பொன்மொழி", intent.getStringExtra("title_name"));
		assertEquals(HouseApps.class.getName(), pick(3).getComponent().getClassName());
	}
}
