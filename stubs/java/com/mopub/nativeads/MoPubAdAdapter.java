// Stand-in for the MoPub ad SDK's list adapter, which no registry serves. There is no ad server
// here, so it inserts no ads: it passes the wrapped adapter's rows through unchanged.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

public class MoPubAdAdapter extends BaseAdapter {

	private final Adapter original;

	/**
	 * positioning is ignored and loadAds does nothing, so, unlike MoPub's adapter, no ad rows
	 * appear.
	 */
	public MoPubAdAdapter(Context context, Adapter original,
			MoPubNativeAdPositioning.MoPubServerPositioning positioning) {
		this.original = original;
	}

	public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
	}

	public void loadAds(String adUnitId, RequestParameters requestParameters) {
	}

	/** The entry's position in the wrapped adapter; with no ad rows it is the list position. */
	public int getOriginalPosition(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return original.getCount();
	}

	@Override
	public Object getItem(int position) {
		return original.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return original.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return original.getView(position, convertView, parent);
	}
}
