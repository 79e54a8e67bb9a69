/*
 * Dismisses the exit dialog before finishing the activity, so the dialog isn't left on a closing
 * window.
 */
package com.midevex.appbackupshare;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	ExitClickListener(ApplicationList activity){
		this.activity=activity;
	}
	final ApplicationList activity;
	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();
	}	

}
