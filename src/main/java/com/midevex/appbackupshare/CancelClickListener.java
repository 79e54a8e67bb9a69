/*
 * Closes the exit dialog and keeps the activity running; it needs activity.dialog from
 * onBackPressed.
 */
package com.midevex.appbackupshare;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	CancelClickListener(ApplicationList activity){
		this.activity=activity;
	}
	final ApplicationList activity;
	@Override
	public final void onClick(View v) {
		
	activity.dialog.dismiss();
	}	

}
