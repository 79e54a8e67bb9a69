// Stand-in for the ads SDK's banner AdView: a plain grey slot of the ad's size. It fetches and shows
// no ad; the SDK is not served here and ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public final class AdView extends View {
	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFFBDBDBD);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner requested for " + adUnitId);
	}

	/**
	 * Only logs in this stub; the SDK's AdView releases its ad here.
	 */
	public void destroy() {
		Log.i("AdView", "banner destroyed for " + adUnitId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.widthDp * density), Math.round(adSize.heightDp * density));
	}
}
