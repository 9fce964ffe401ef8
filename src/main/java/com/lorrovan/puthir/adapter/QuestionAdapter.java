/*
 * Lists the entries of a JSON array in a ListView, converting each item_title from Unicode Tamil
 * to Bamini codes and drawing it in the Bamini font from assets.
 */
package com.lorrovan.puthir.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovan.puthir.util.TamilConverter;

import org.json.JSONArray;

/**
 * One row per entry, showing its item_title in the Bamini font.
 */
public class QuestionAdapter extends BaseAdapter {

	private final Context context;
	private final JSONArray questions;
	private final Typeface font;

	public QuestionAdapter(Context context, JSONArray questions) {
		this.context = context;
		this.questions = questions;
		// Loaded once per adapter and shared by every row, not per getView.
		font = Typeface.createFromAsset(context.getAssets(), "fonts/Bamini.ttf");
	}

	@Override
	public int getCount() {
		return questions.length();
	}

	@Override
	public Object getItem(int position) {
		// Gives null for an entry that is not a JSON object.
		return questions.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		// Only new rows get padding and font; recycled rows were made here and already carry them.
		if (row == null) {
			row = new TextView(context);
			row.setPadding(24, 24, 24, 24);
			row.setTypeface(font);
		}
		// optString gives an empty string when item_title is missing.
		row.setText(TamilConverter.convertToTamil("Bamini",
				questions.optJSONObject(position).optString("item_title")));
		return row;
	}
}
