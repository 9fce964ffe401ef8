/*
 * Downloads an XML catalogue of apps and turns it into the content of a HouseApps screen.
 * getCPXmlData requests hostUrl plus the cp_xml_file resource. On success the body is decoded as
 * UTF-8 and parsed by getDomElement, and each Apps element is read field by field through
 * getValue. Featured entries fill the header views, the others become AppInfo items added to the
 * activity's appList, and entries for the running app's own package are skipped. If no featured
 * entry was read, the first list item moves into the header and the rest go to an AppsAdapter. The
 * activity passed in must be a HouseApps, since every callback casts it.
 */
package com.lorrovan.crosspromote;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovan.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CrossPromoteXml {

	/**
	 * Static state written by each response: appNodes holds the last parsed Apps list, and
	 * currentPackage holds the package of the entry being read.
	 */
	static NodeList appNodes = null;
	static String currentPackage = null;

	private static void loadFeaturedIcon(final Activity activity, String imgUrl,
			final ImageView iconView) {
		// The progress bar is shown when the load starts and hidden on completion, failure or
		// cancellation, so it is visible only while the icon is loading.
		HouseApps.imageLoader.displayImage(activity.getResources().getString(
				R.string.serverImageFolder)
				+ imgUrl, iconView, ((HouseApps) activity).options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						((HouseApps) activity).progressBar
								.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						((HouseApps) activity).progressBar
								.setVisibility(View.GONE);
						iconView.setImageBitmap(loadedImage);

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						((HouseApps) activity).progressBar
								.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						((HouseApps) activity).progressBar
								.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * hostUrl is joined to the cp_xml_file string with no separator, so one of them must
	 * supply the slash.
	 */
	public static void getCPXmlData(final Activity activity,
			String hostUrl) {
		try {
			final ImageView featuredAppIcon = (ImageView) activity
					.findViewById(R.id.featuredAppIcon);
			final TextView featuredAppDesc = (TextView) activity
					.findViewById(R.id.featuredAppDesc);
			final TextView featuredAppTitle = (TextView) activity
					.findViewById(R.id.featuredAppTitle);
			final TextView featuredRatings = (TextView) activity
					.findViewById(R.id.featuredRatings);
			AsyncHttpClient client = new AsyncHttpClient();
			// serverTimeOut must be a decimal integer string. Otherwise parseInt throws, the outer
			// catch logs the error and no request is sent.
			client.setTimeout(Integer.parseInt(activity.getResources()
					.getString(R.string.serverTimeOut)));
			client.get(hostUrl
					+ activity.getResources().getString(R.string.cp_xml_file),
					new AsyncHttpResponseHandler() {

						// Failure, retry and start are ignored, so a failed request leaves the
						// header and the list unchanged.
						@Override
						public void onFailure(int statusCode,
								Header[] headers, byte[] rawResponse,
								Throwable error) {

						}

						@Override
						public void onRetry(int retryNo) {

						}

						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(int statusCode,
								Header[] headers, byte[] rawResponse) {
							try {
								// If parsing fails, getDomElement returns null, this call throws
								// NullPointerException and the catch at the end logs it, leaving
								// the screen unfilled.
								CrossPromoteXml.appNodes = CrossPromoteXml
										.getDomElement(
												new String(rawResponse,
														"UTF-8"))
										.getElementsByTagName("Apps");

								// loop through all app nodes
								boolean foundFeatured = false;
								for (int i = 0; i < CrossPromoteXml.appNodes
										.getLength(); i++) {
									// An entry whose numbers do not parse is skipped, and the
									// rest are still read.
									try {
										Element e = (Element) CrossPromoteXml.appNodes
												.item(i);

										CrossPromoteXml.currentPackage = CrossPromoteXml
												.getValue(e, "Package");

										// An entry whose package equals the running app's own
										// package is left out of both the header and the list.
										if (CrossPromoteXml.currentPackage != null
												&& !activity
														.getPackageName()
														.equals(CrossPromoteXml.currentPackage)) {
											// Every Featured entry rewrites the header, so the
											// last one read wins. A missing Featured tag reads as
											// not featured here but then fails parseInt in the
											// else branch, which drops the entry.
											if (CrossPromoteXml.getValue(e,
													"Featured").equals("1")) {
												((HouseApps) activity).featured_package_name = CrossPromoteXml
														.getValue(e, "Package");
												featuredAppTitle
														.setText(CrossPromoteXml
																.getValue(e, "Title")
																.toString());
												featuredAppDesc
														.setText(CrossPromoteXml
																.getValue(e, "Desc")
																.toString());
												// An unparsable Rating throws after the title and
												// description are already set, and foundFeatured
												// stays false. The fallback below may then overwrite
												// them with the first list item.
												featuredRatings
														.setText(Float
																.parseFloat(CrossPromoteXml
																		.getValue(e,
																				"Rating"))
																+ "/5.0 Rating");
												CrossPromoteXml
														.loadFeaturedIcon(
																activity,
																CrossPromoteXml
																		.getValue(e,
																				"Icon"),
																featuredAppIcon);
												foundFeatured = true;
											} else {
												AppInfo ai = new AppInfo();
												ai.setPackageName(CrossPromoteXml.currentPackage);
												ai.setTitle(CrossPromoteXml
														.getValue(e, "Title"));
												ai.setDesc(CrossPromoteXml.getValue(
														e, "Desc"));
												ai.setRating(Float
														.parseFloat(CrossPromoteXml
																.getValue(e,
																		"Rating")));
												ai.setUrl(CrossPromoteXml.getValue(
														e, "Url"));
												ai.setIcon(CrossPromoteXml.getValue(
														e, "Icon"));
												ai.setFree(Integer
														.parseInt(CrossPromoteXml
																.getValue(e, "Free")) == 1);
												ai.setFeatured(Integer
														.parseInt(CrossPromoteXml
																.getValue(e,
																		"Featured")) == 1);

												((HouseApps) activity).appList
														.add(ai);
											}
										}
									} catch (NumberFormatException ex) {
										ex.printStackTrace();
									}
								}

								// Example: with entries A and B, neither featured, A fills the
								// header and is removed, which leaves only B for the list.
								if (!foundFeatured
										&& ((HouseApps) activity).appList
												.size() > 0) {
									((HouseApps) activity).featured_package_name = ((HouseApps) activity).appList
											.get(0).getPackageName();
									featuredAppTitle
											.setText(((HouseApps) activity).appList
													.get(0).getTitle());
									featuredAppDesc
											.setText(((HouseApps) activity).appList
													.get(0).getDesc());
									featuredRatings
											.setText(((HouseApps) activity).appList
													.get(0).getRating()
													+ "/5.0 Rating");
									CrossPromoteXml
											.loadFeaturedIcon(
													activity,
													((HouseApps) activity).appList
															.get(0).getIcon(),
													featuredAppIcon);
									((HouseApps) activity).appList.remove(0);
								}

								// An adapter is set only when at least one app remains, so an
								// empty result leaves the list as it was.
								if (((HouseApps) activity).appList.size() > 0) {
									((HouseApps) activity).greatAppsList
											.setAdapter(new AppsAdapter(
													activity,
													((HouseApps) activity).appList));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Getting XML DOM element
	 * 
	 * @param xml
	 *            XML string
	 * */
	public static Document getDomElement(String xml) {
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Coalescing merges CDATA into the surrounding text, so getElementValue reads the whole
		// value from a single first child. For example, text abc followed by a CDATA section def
		// reads as abcdef.
		dbf.setCoalescing(true);
		try {
			// Turns off external entity expansion. If the parser rejects these features, parsing
			// goes ahead with its defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		}
		try {

			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);

		} catch (ParserConfigurationException e) {
			Log.e("Error: ", e.getMessage());
			return null;
		} catch (SAXException e) {
			Log.e("Error: ", e.getMessage());
			return null;
		} catch (IOException e) {
			Log.e("Error: ", e.getMessage());
			return null;
		}

		return doc;

	}

	/**
	 * Getting node value
	 * 
	 * @param elem
	 *            element
	 */
	@SuppressWarnings("unused")
	public final static String getElementValue(Node elem) {
		// Returns the node value of the first child only. That is the text for a text child and
		// null when that child is an element; a null or childless node gives an empty string.
		Node child;
		if (elem != null) {
			if (elem.hasChildNodes()) {
				for (child = elem.getFirstChild(); child != null; child = child
						.getNextSibling()) {
					if (child != null)
						return child.getNodeValue();
				}
			}
		}
		return "";
	}

	/**
	 * Getting node value
	 * 
	 * @param item
	 *            element
	 * @param str
	 *            tag name
	 */
	public static String getValue(Element item, String str) {
		// Searches all descendants, so a matching tag nested deeper in the entry also counts; only
		// the first match in document order is read.
		NodeList n = item.getElementsByTagName(str);
		return getElementValue(n.item(0));
	}
}
