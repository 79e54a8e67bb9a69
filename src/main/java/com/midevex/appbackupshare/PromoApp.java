/*
 * Holds one promotional entry for the exit dialog: its name goes under a tile and its bitmap
 * becomes the tile image, with a URL kept alongside.
 */
package com.midevex.appbackupshare;

import android.graphics.Bitmap;

public final class PromoApp {
	private String appName;
	private String appUrl;
	public final String getAppName() {
		return this.appName;
	}
	public final String getAppUrl() {
		return this.appUrl;
	}
	public final Bitmap getImage() {
		return this.image;
	}
	public final void setAppName(String appName) {
		this.appName = appName;
	}
	public final void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public final void setImage(Bitmap image) {
		this.image=image;
	}
	private Bitmap image;
}
