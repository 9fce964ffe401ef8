/*
 * An activity that shows one featured app above a list of other apps and links each one to its
 * market page. onCreate sets up the image loader and display options, wires the close and install
 * buttons, then starts the XML fetch, whose response callback later fills the public fields below.
 */
package com.lorrovan.crosspromote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lorrovan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class HouseApps extends Activity {

	/**
	 * CrossPromoteXml writes these while it handles the response: appList gathers the listed apps
	 * and featured_package_name holds the header's package.
	 */
	public ProgressBar progressBar;
	public ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
	public ListView greatAppsList;
	public String featured_package_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_apps);
		// A second init keeps the first configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// options must be built before the fetch starts, since loadFeaturedIcon reads it for the
		// header icon.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading()
				.cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		Button install = (Button) findViewById(R.id.featuredInstallIcon);
		ImageView closeBt = (ImageView) findViewById(R.id.closeBt);

		greatAppsList = (ListView) findViewById(R.id.greatAppsList);

		closeBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HouseApps.this.finish();
			}
		});

		install.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// featured_package_name stays empty until the XML arrives, so an early tap does
				// nothing.
				if (featured_package_name.length() == 0)
					return;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + featured_package_name)));
				// Finishing closes the promotion screen once the market page is opened.
				finish();
			}
		});

        try {
            CrossPromoteXml.getCPXmlData(this,getString(R.string.cpURL));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * ImageLoader.getInstance returns one shared loader, so the init in onCreate also serves
	 * AppsAdapter.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
