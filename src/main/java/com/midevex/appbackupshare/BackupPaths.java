/*
 * Computed once, when the class loads, from the external storage directory; the tests read and
 * clear this same folder.
 */
package com.midevex.appbackupshare;

import android.os.Environment;

/**
 * Where backups and shared copies go. The path has no trailing slash, since callers append "/" and
 * the file name.
 */
final class BackupPaths {
	static final String backupPath = Environment.getExternalStorageDirectory().getPath() + "/AppBackupShare";

	private BackupPaths() {
	}
}
