/*
 * Builds the launcher list in code and turns a tap into an intent. A collection row starts
 * DetailsActivity with that collection's file, image name and title as extras; the last row starts
 * HouseApps. The ListView is the whole content view, which MainActivityTest relies on to find it
 * as the first child of android.R.id.content.
 */
package com.lorrovan.puthir;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorrovan.crosspromote.HouseApps;

/**
 * The launcher: one row per collection, which opens it in DetailsActivity, and a last row that
 * opens the cross-promotion screen.
 */
public class MainActivity extends Activity {

	/** Asset file, image name and Unicode Tamil title of each collection. */
	static final String[][] COLLECTIONS = {
			{ "vidukathai.json", "vidukathai", "விடுகதை" },
			{ "pazhamozhi.json", "pazhamozhi", "பழமொழி" },
			{ "ponmozhi.json", "ponmozhi", "பொன்மொழி" } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first three collections are listed here, so adding a collection means adding
		// its row as well.
		String[] rows = { COLLECTIONS[0][2], COLLECTIONS[1][2], COLLECTIONS[2][2],
				getString(R.string.more_apps) };
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The more-apps row sits at index COLLECTIONS.length, 3 here. Any other position
				// indexes COLLECTIONS, so tapping row 2 sends ponmozhi.json, ponmozhi and its
				// title.
				if (position == COLLECTIONS.length) {
					startActivity(new Intent(MainActivity.this, HouseApps.class));
					return;
				}
				startActivity(new Intent(MainActivity.this, DetailsActivity.class)
						.putExtra("file_name", COLLECTIONS[position][0])
						.putExtra("img_name", COLLECTIONS[position][1])
						.putExtra("title_name", COLLECTIONS[position][2]));
			}
		});
		setContentView(list);
	}
}
