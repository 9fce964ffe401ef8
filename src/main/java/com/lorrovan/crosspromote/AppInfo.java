/*
 * A plain holder of one promoted app's fields, each set and read through accessors that do no
 * checks.
 */
package com.lorrovan.crosspromote;

/**
 * One promoted app as read from the promotion XML.
 */
public class AppInfo {

	private String packageName;
	private String title;
	private String desc;
	/**
	 * A primitive float, so an app whose rating is never set reads 0.0 rather than null.
	 */
	private float rating;
	private String url;
	private String icon;
	/**
	 * free and featured are false until set; HouseAppsTest shows a free app labelled Free and a
	 * paid one Paid.
	 */
	private boolean free;
	private boolean featured;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public void setFeatured(boolean featured) {
		this.featured = featured;
	}
}
