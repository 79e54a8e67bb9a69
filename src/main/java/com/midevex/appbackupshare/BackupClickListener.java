/*
 * Each tap starts a new BackupTask, since an AsyncTask instance can execute only once.
 */
package com.midevex.appbackupshare;

import android.view.View;

final class BackupClickListener implements View.OnClickListener {
	BackupClickListener(ApplicationList activity){
		this.activity=activity;
	}
	final ApplicationList activity;
	@Override
	public final void onClick(View v) {		
		BackupTask backupTask=new BackupTask(activity);
		backupTask.execute("");
	}
}
