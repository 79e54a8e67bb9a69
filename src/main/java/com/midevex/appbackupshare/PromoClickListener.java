/*
 * Reads ApplicationList.appsList when the tile is tapped, not when the listener is built, so a
 * feed fetched later is used. The index must be in range by then, and the url goes to whatever app
 * handles ACTION_VIEW.
 */
package com.midevex.appbackupshare;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the url of one entry of ApplicationList.appsList, the promo entry shown on the tapped tile.
 */
class PromoClickListener implements View.OnClickListener {
	PromoClickListener(ApplicationList activity,int index){
		this.activity=activity;
		this.index=index;
	}
	final ApplicationList activity;
	private final int index;
	@Override
	public final void onClick(View v) {
		String url=ApplicationList.appsList.get(index).getAppUrl();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
