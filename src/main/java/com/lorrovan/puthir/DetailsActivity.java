/*
 * Shows one entry at a time from a JSON array, rendering its Tamil text in a WebView and its
 * answer in a sliding drawer; the asset file is named by the launching intent. onCreate loads the
 * array and builds the side drawer list, interleaving native ads only when an ad is ready and
 * nothing has been purchased. It then wires the buttons and swipes and shows the first entry.
 * Every navigation path funnels through loadQuestion and the shared currentIndex, and
 * next/previous wrap around at both ends. Any touch or back press closes an open answer drawer
 * first.
 */
package com.lorrovan.puthir;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrovan.ads.mopub.DeviceType;
import com.lorrovan.puthir.adapter.QuestionAdapter;
import com.lorrovan.puthir.util.AdReadyChecker;
import com.lorrovan.puthir.util.SwipeGestureListener;
import com.lorrovan.puthir.util.TamilConverter;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.io.InputStream;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends IAPBaseActivity implements View.OnTouchListener {

	Button nextButton, prevButton, prevPageButton, nextPageButton, handleButton;

	SlidingDrawer slidingDrawer;
	TextView titleView, contentView;
	WebView questionView;
	/**
	 * Parsed entries; each element is expected to carry "item_title" and "answer", plus "author"
	 * for the ponmozhi list, as read by loadQuestion and shareQuestion.
	 */
	JSONArray questions;
	private GestureDetector gestureDetector;
	/**
	 * Only created on the ad branch of setupDrawerList; its position mapping is needed there
	 * because ads shift list rows.
	 */
	private MoPubAdAdapter adAdapter;
	private RequestParameters adRequestParameters;
	private LayoutType layoutType;
	DrawerLayout drawerLayout;
	ListView drawerList;
	Toolbar toolbar;
	/**
	 * Index into questions of the entry on screen, shared by the buttons, swipes, drawer clicks
	 * and sharing.
	 */
	int currentIndex = 0;
	Typeface font = null;
	/**
	 * Only assigned by showLast.
	 */
	int itemCount;
	RelativeLayout swipeArea = null;
	QuestionAdapter listAdapter = null;

	private enum LayoutType {
		LINEAR, GRID
	}

	private String adUnitId = null;
	/**
	 * Native ad assets requested with every ad load in setupDrawerList.
	 */
	final EnumSet<RequestParameters.NativeAdAsset> adAssets = EnumSet.of(
			RequestParameters.NativeAdAsset.TITLE,
			RequestParameters.NativeAdAsset.TEXT,
			RequestParameters.NativeAdAsset.MAIN_IMAGE,
			RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

	/**
	 * Fades the question in over 3000 ms each time a new entry is loaded.
	 */
	private void fadeInView(WebView webView) {
		Animation animFadein = AnimationUtils.loadAnimation(this.getBaseContext(),
				android.R.anim.fade_in);
		animFadein.setDuration(3000);
		webView.startAnimation(animFadein);
	}

	/**
	 * Builds plain-text share content from the current entry: title, then a space and the answer,
	 * then the author, each included only when its key exists.
	 */
	private void shareQuestion() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String sub = null;
		String ans = "";
		String author = "";
		try {
			JSONObject jsonObject = questions.getJSONObject(currentIndex);
			if (jsonObject != null) {
				if (jsonObject.has("item_title"))
					sub = jsonObject.getString("item_title");
				if (jsonObject.has("answer"))
					ans = " " + jsonObject.getString("answer");
				if (jsonObject.has("author"))
					author = jsonObject.getString("author");
			}
		} catch (JSONException e) {
			// A JSON failure still lets the chooser open with whatever fields were read before the
			// error.
			e.printStackTrace();
		}
		sub += ans + author + " #TamilPuthir - https://goo.gl/adXCIG";
		sharingIntent.putExtra(Intent.EXTRA_TEXT, sub);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Steps back one entry, wrapping from the first to the last: with 10 entries at index 0,
	 * currentIndex becomes 10 and the pre-decrement loads index 9.
	 */
	private void showPrevious() {

		slidingDrawer.close();
		if (currentIndex <= questions.length()) {
			// wrap around to the last item
			if (currentIndex == 0) {
				currentIndex = questions.length();
			}
			loadQuestion(--currentIndex);
		}
	}

	/**
	 * Advances one entry, wrapping to 0 after the last: with 10 entries at index 9, 10 < 10 fails
	 * and index 0 is loaded.
	 */
	private void showNext() {
		slidingDrawer.close();
		if (currentIndex + 1 < questions.length()) {

			loadQuestion(++currentIndex);
		} else {
			currentIndex = 0;
			loadQuestion(currentIndex);
		}
	}

	/**
	 * Jumps to the first entry, closing the answer drawer so the previous answer isn't left
	 * showing.
	 */
	private void showFirst() {
		slidingDrawer.close();
		currentIndex = 0;
		loadQuestion(currentIndex);

	}

	/**
	 * Jumps to the last entry; with 10 entries this loads index 9.
	 */
	private void showLast() {
		slidingDrawer.close();
		itemCount = questions.length();
		currentIndex = itemCount - 1;
		loadQuestion(currentIndex);
	}

	/**
	 * Reports whether a package is installed by asking the package manager for its info, treating
	 * NameNotFoundException as not installed.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Renders entry index as an HTML page and sets its answer text, then returns index so callers
	 * can store it in currentIndex. The number shown is 1-based, so index 0 displays "1.".
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	int loadQuestion(int index) {
		try {
			// Hides the ad while a new entry is shown.
			showAd(false, null);
			final String mimeType = "text/html";
			final String encoding = "charset=UTF-8";
			String questions_font = "Bamini";
			// The ponmozhi list also shows the author, in bold, with the whole paragraph in red.
			String img_name = getIntent().getStringExtra("img_name");
			// The @font-face url is relative, so it only resolves because the page is loaded with
			// the asset folder as its base URL below.
			String style = "<style> @font-face {font-family: 'bamini'; src: url('fonts/Bamini.ttf');}body { font-family: 'bamini';} "
					+ "p{padding-left:40px; padding-right:30px; font-size:20px; line-height: 1.5; }" + "</style>";
			String question = "";
			if (img_name.equals("ponmozhi"))
				question = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" + style
						+ "<head><body> " + "<p><font color=\"red\"><small>" + (index + 1) + ".</small> "
						+ TamilConverter.convertToTamil(questions_font, questions.getJSONObject(index).getString("item_title"))
						+ "<b>" + TamilConverter.convertToTamil(questions_font, questions.getJSONObject(index).getString("author"))
						+ "</b></font> </p> " + "</body></html>";
			else
				question = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" + style
						+ "<head><body> " + "<p><small>" + (index + 1) + ".</small> "
						+ TamilConverter.convertToTamil(questions_font, questions.getJSONObject(index).getString("item_title"))
						+ "</p> " + "</body></html>";

			questionView.setVerticalScrollBarEnabled(true);

			questionView.setBackgroundColor(Color.TRANSPARENT);

			// Software layering for the WebView's drawing, alongside its transparent background
			// and fade.
			questionView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
			questionView.loadUrl("file:///android_asset/img.html");
			// The asset base URL lets fonts/Bamini.ttf in the style load from the app's assets.
			questionView.loadDataWithBaseURL("file:///android_asset/", question, mimeType, encoding, null);
			fadeInView(questionView);

			contentView.setText(TamilConverter.convertToTamil(questions_font,
					questions.getJSONObject(index).getString("answer")));
			contentView.setTypeface(font);

		} catch (JSONException e) {
			// A missing key or out-of-range index is only logged; the previous content stays and
			// index is still returned.
			e.printStackTrace();
		}
		return index;
	}

	/**
	 * Gives the drawer a plain list adapter right after parsing; setupDrawerList later replaces it
	 * with a new one.
	 */
	void setupListAdapter() {
		listAdapter = new QuestionAdapter(this, questions);
		drawerList.setAdapter(listAdapter);

	}

	/**
	 * Chooses between an ad-backed and a plain drawer list. With ads, clicked row positions
	 * include ad rows, so they are mapped back to entry indexes before loading.
	 */
	void setupDrawerList() {
		listAdapter = new QuestionAdapter(this, questions);

		if (AdReadyChecker.isReadyToShowAd(DetailsActivity.this) && !PurchaseStatus.isPurchased) {
			drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					drawerLayout.closeDrawer(Gravity.START);

					// Converts a row position that counts ads into the entry's position in
					// questions.
					int originalPosition = adAdapter.getOriginalPosition(position);
					currentIndex = loadQuestion(originalPosition);
				}
			});

			adAdapter = new MoPubAdAdapter(DetailsActivity.this, listAdapter,
					new MoPubNativeAdPositioning.MoPubServerPositioning());
			// Binds the native ad layout's title, call-to-action and privacy icon views for
			// rendering ads among the rows.
			ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_list_item)
					.titleId(R.id.native_title)
					.callToActionId(R.id.native_cta)
					.privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
					.build();

			MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

			adAdapter.registerAdRenderer(adRenderer);

			drawerList.setAdapter(adAdapter);

			layoutType = LayoutType.LINEAR;
			adRequestParameters = new RequestParameters.Builder().desiredAssets(adAssets).build();
			// Ads are placed at positions supplied by the ad server, per MoPubServerPositioning.
			adAdapter.loadAds(adUnitId, adRequestParameters);

		} else {
			drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					drawerLayout.closeDrawer(Gravity.START);
					// Without ads, row positions equal entry indexes.
					currentIndex = loadQuestion(position);
				}
			});
			drawerList.setAdapter(listAdapter);

		}

	}

	/**
	 * Closes an open answer drawer on any touch before normal dispatch, so tapping anywhere
	 * dismisses the answer.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (slidingDrawer.isOpened())
			slidingDrawer.animateClose();
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Sets up the toolbar as the action bar and links it to the navigation drawer, which starts
	 * open so the list is shown first.
	 */
	public void init() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		drawerLayout.openDrawer(Gravity.START);
		ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
				this, /* host Activity */
				drawerLayout, /* DrawerLayout object */
				toolbar, /* Toolbar */
				R.string.navigation_drawer_open, /* "open drawer" description */
				R.string.navigation_drawer_close /* "close drawer" description */
		) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);
		// Syncs the toolbar's drawer indicator with the drawer's current open state.
		drawerToggle.syncState();
	}

	/**
	 * Reads the whole asset named by the "file_name" extra into a UTF-8 string, returning null on
	 * any failure.
	 */
	public String loadJSONFromAsset() {
		String json = null;
		try {
			String file_name = getIntent().getStringExtra("file_name");
			InputStream is = getAssets().open(file_name);
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	/**
	 * Back first closes an open answer drawer; only when it is already closed does it leave the
	 * screen.
	 */
	public void onBackPressed() {
		if (slidingDrawer.isOpened())
			slidingDrawer.animateClose();
		else
			super.onBackPressed();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.details);
		// Chooses the phone or tablet native ad unit for the drawer list.
		if (DeviceType.isMobile(this)) {
			adUnitId = this.getString(R.string.mopub_mobile_native);
		} else {
			adUnitId = this.getString(R.string.mopub_tablet_native);
		}

		init();
		// Called here on the UI thread, so this runs at once and questions is parsed before
		// setupDrawerList and loadQuestion use it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					questions = new JSONArray(loadJSONFromAsset());
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs even when parsing throws, so the drawer always gets an adapter.
					setupListAdapter();
				}
			}
		});
		adContainer = (RelativeLayout) findViewById(R.id.adContainer);

		showAd(true, adContainer);
		setupDrawerList();
		// Swipes on the question and swipe area are routed to this detector; only the swipe
		// callback acts.
		gestureDetector = new GestureDetector(this, new SwipeGestureListener(this,
				new SwipeGestureListener.GestureCallback() {

					@Override
					public void onDoubleTap() {

					}

					@Override
					public void onScroll() {

					}

					@Override
					public void onSingleTap() {

					}

					@Override
					public void refreshList() {

					}

					@Override
					public void onSwipe(int direction, float x, float y) {

						// Direction code 3 advances and 4 goes back.
						if (direction == 3)
							showNext();
						else if (direction == 4)
							showPrevious();

					}
				}));

		String file_name = getIntent().getStringExtra("file_name");
		if (file_name.equals("pazhamozhi.json") || file_name.equals("ponmozhi.json")) {
			// these lists have no answers, so move the answer drawer off screen
			Display display = getWindowManager().getDefaultDisplay();
			// Translating by the full display height pushes the drawer below the visible screen.
			int height = display.getHeight();
			SlidingDrawer answerDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
			answerDrawer.animate().translationY(height);

		}

		swipeArea = (RelativeLayout) findViewById(R.id.swipeArea);

		swipeArea.setOnTouchListener(new SwipeTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}

			public boolean onSwipeRight() {
				showPrevious();
				return super.onSwipeRight();
			}

			public boolean onSwipeLeft() {
				showNext();
				return super.onSwipeLeft();
			}

			public boolean onSwipeBottom() {
				return super.onSwipeBottom();
			}
		});

		// Shared Tamil font used by the title, the drawer handle and the answer text.
		font = Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");
		questionView = (WebView) findViewById(R.id.question);
		questionView.setOnTouchListener(this);
		titleView = (TextView) findViewById(R.id.title);

		String text = getIntent().getStringExtra("title_name");
		titleView.setText(TamilConverter.convertToTamil("Bamini", text));
		titleView.setTypeface(null, Typeface.BOLD);
		titleView.setTypeface(font);

		titleView.setTextColor(Color.parseColor("#000000"));
		nextButton = (Button) findViewById(R.id.nextBt);
		prevButton = (Button) findViewById(R.id.preBt);
		prevPageButton = (Button) findViewById(R.id.pre1Bt);
		nextPageButton = (Button) findViewById(R.id.nex1Bt);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
		handleButton = (Button) findViewById(R.id.handle);
		// The handle label goes through the same Bamini conversion as the entry text.
		handleButton.setText(TamilConverter.convertToTamil("Bamini",
				getString(R.string.answer)));
		handleButton.setTextColor(Color.parseColor("#000000"));
		handleButton.setTypeface(font);
		handleButton.setTag(1);
		contentView = (TextView) findViewById(R.id.content);
		try {
			// Must follow the view lookups above, since loadQuestion writes to questionView and
			// contentView.
			loadQuestion(currentIndex);

			nextButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					showNext();
				}
			});
			prevButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					showPrevious();
				}
			});
			prevPageButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// At the first entry this only closes the answer drawer instead of reloading
					// the same entry.
					if (currentIndex == 0) {
						if (slidingDrawer.isOpened())
							slidingDrawer.animateClose();
					} else
						showFirst();
				}
			});
			nextPageButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// At the last entry this only closes the answer drawer instead of reloading
					// it.
					if (currentIndex == questions.length() - 1) {
						if (slidingDrawer.isOpened())
							slidingDrawer.animateClose();
					} else
						showLast();
				}
			});

			// A long press shows a short toast and then opens the share chooser for the current
			// entry.
			questionView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Toast.makeText(DetailsActivity.this, "Loading...", Toast.LENGTH_SHORT).show();
					shareQuestion();
					return true;
				}
			});
			questionView.setLongClickable(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_vidukathai_q, menu);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Share uses the same text as the long-press share; the other item opens the privacy
		// policy page in a browser.
		if (id == R.id.shareBt) {
			shareQuestion();

		} else if (id == R.id.PrivBt) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://privacy.example/PrivacyPolicy.php?app=TP"));
			startActivity(browserIntent);
		}
		// Returning the superclass result lets the base activity handle other items, such as the
		// home button.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Touches on the question WebView go to the gesture detector, so swipes there navigate too.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Touches not consumed by a child also close an open answer drawer.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (slidingDrawer.isOpened())
			slidingDrawer.animateClose();
		return super.onTouchEvent(event);
	}
}
